/*
 * A developer popup for switching the app's backend server and toggling debug options;
 * showPopupWindow does nothing unless BuildConfig.CONFIG_SERVER is set. The constructor fills in
 * install and wakeup attribution data and the push token, then wires each button and switch.
 * Picking a server row, or typing a custom address, goes through updateServer. updateServer
 * persists the address, reinitialises HttpUrlUtil and RetrofitClient, then refreshes the list so
 * the row matching HttpUrlUtil.getHost() is highlighted. Another action wipes preferences, logs
 * the user out and restarts MainActivity in a fresh task.
 */
package com.belvitix.fund.widget.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainActivity;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.fund.database.table.DB;
import com.belvitix.fund.dev.window.WindowService;
import com.belvitix.fund.api.manager.AppSettingManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYIPInputDialog;
import com.belvitix.fund.widget.dialog.SimpleDialogButtonClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupServerDevTool extends BasePopupWindow {
    /**
     * Static, so it is read from LogHelper once per process and shared by every popup instance;
     * showPopupWindow re-reads LogHelper itself rather than trusting this copy.
     */
    private static boolean isOpenLog = LogHelper.isOpenLog();
    /**
     * Only the switch below writes this flag. Because it is static, the choice outlives the popup
     * and is restored into the switch by each new instance.
     */
    public static boolean useReleasedUpdate;

    private SwitchCompat useReleasedUpdateButton;
    private SwitchCompat openLog;

    private TextView tvWakeupData;
    private TextView tvInstallData;
    private TextView tvTPNSToken;
    private LinearLayout llTPNSToken;
    private TextView title;
    private RecyclerView mRecyclerView;
    private InnerAdapter mInnerAdapter;
    /**
     * Built once by initItemInfos and handed to InnerAdapter, which keeps displaying this same
     * list; later refreshes only change the isSelected flags on its elements.
     */
    private List<InnerSelectionItemInfo> mItemInfos;

    private TextView btnToWeb;
    private TextView btnOpenHttpLog;
    private TextView btnLogin;
    private TextView btnCheckX5;
    private TextView btnClearData;


    /**
     * Every findViewById here depends on the content view supplied by onCreateContentView, which
     * is available once super(context) returns.
     */
    public PopupServerDevTool(Context context) {
        super(context);

        initOpenStall();
        initTPNS();

        mRecyclerView = findViewById(R.id.list);
        title = findViewById(R.id.title);
        openLog = findViewById(R.id.open_log);
        useReleasedUpdateButton = findViewById(R.id.use_released_update);
        btnToWeb = findViewById(R.id.btnToWeb);
        // The stored value is applied before the listener is attached further down, so restoring
        // it does not count as a user toggle.
        useReleasedUpdateButton.setChecked(useReleasedUpdate);

        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Confirming only dismisses this popup; the positive handler does nothing else.
                PYAlertDialog.create(getContext(), "警告", "该功能会强行跳转登录页，请确认是否继续。"
                        , 18, new SimpleDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        dismiss(false);
                        return true;
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        btnCheckX5 = findViewById(R.id.btnCheckX5);
        btnCheckX5.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        btnClearData = findViewById(R.id.btnClearData);
        btnClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onClearData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // As with the release-update switch, the state is set before the listener exists, so
        // LogHelper.setOpenLog is not called during setup.
        openLog.setChecked(isOpenLog);

        openLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // LogHelper and the static copy are updated together so a popup built later starts
                // from the same value.
                LogHelper.setOpenLog(isChecked);
                isOpenLog = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        useReleasedUpdateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useReleasedUpdate = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        btnToWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                PYIPInputDialog.create(getContext(), 2131886552, 0, 18, new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(@NonNull String address) {
                        // The entered address is only checked, not opened
                        if (address.startsWith("https://")) {

                        } else if (address.startsWith("http://")) {

                        }
                        // The popup closes whatever was typed, including text with neither prefix.
                        dismiss(false);
                        return true;
                    }
                }).setHintText("示例：http://www.baidu.com")
                        .setInputType(InputType.TYPE_CLASS_TEXT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        btnOpenHttpLog = findViewById(R.id.NetLogMonitor);
        btnOpenHttpLog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // From Android O onward a service started from the background must be started as a
                // foreground service; older versions use a plain startService. Both use the
                // application context, so the service does not hold onto this popup's context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppContext.getAppContext().startForegroundService(new Intent(AppContext.getAppContext(), WindowService.class));
                } else {
                    AppContext.getAppContext().startService(new Intent(AppContext.getAppContext(), WindowService.class));
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs last because it writes the current server into the title view found above and marks
        // the matching row before any adapter exists.
        initItemInfos();
    }

    /**
     * The wakeup line is filled synchronously from stored settings. The install line is filled
     * later, from the OpenInstallManager callback.
     */
    private void initOpenStall() {
        tvWakeupData = findViewById(R.id.tv_wakeup_data);
        tvInstallData = findViewById(R.id.tv_install_data);

        // The stored bind data is parsed into a map so both lines share generateOpenInstallText's
        // format.
        final String wakeupDataText = generateOpenInstallText(SettingUtil.getOpenInstallWakeupChannelCode(),
                OpenInstallManager.parseBindData(SettingUtil.getOpenInstallWakeupBindData()));
        tvWakeupData.setText(wakeupDataText);

        OpenInstallManager.getInstall(new OpenInstallManager.OnGetInstallDataListener() {
            @Override
            public void onGet(String channelCode, @NonNull Map<String, String> bindData) {
                final String installDataText = generateOpenInstallText(channelCode, bindData);
                tvInstallData.setText(installDataText);
            }

            @Override
            public void onError(String message) {
                // On error the failure is only logged, so the install view keeps whatever text the
                // layout gave it.
                Logger.t(PopupServerDevTool.class.getSimpleName()).i("getInstall error = %s", message);
            }
        });
    }

    private void initTPNS() {
        tvTPNSToken = findViewById(R.id.tv_token);
        llTPNSToken = findViewById(R.id.ll_tpns_token);

        // An empty or null token shows an empty label. Otherwise the token gets a copy hint
        // appended, but only the bare token is placed on the clipboard.
        final String token = XGPushConfig.getToken(MainApplication.getInstance());
        tvTPNSToken.setText(TextUtils.isEmpty(token)? "" : token + "（复制）");
        llTPNSToken.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClipboardManager clipboardManager = ContextCompat.getSystemService(getContext(), ClipboardManager.class);
                ClipData mClipData = ClipData.newPlainText("Label", token);
                // If the clipboard service is unavailable nothing is copied and no toast is shown.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(mClipData);
                    UIHelper.toastSafely("复制腾讯推送 ID 成功");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns "无" only when both the channel code is empty and the map is empty. Otherwise every
     * part ends with a comma: code "abc" with {k=v} gives "channelCode=abc,k=v,". An empty code
     * with that map gives "channelCode=,k=v,", and a null code is appended as "null".
     */
    private String generateOpenInstallText(String channelCode, @NonNull Map<String, String> bindData) {
        if (TextUtils.isEmpty(channelCode) && bindData.isEmpty()) {
            return "无";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("channelCode=").append(channelCode).append(",");
        for (Map.Entry<String, String> entry : bindData.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
        }
        return builder.toString();
    }

    /**
     * The body text is highlighted by appending styled runs through MultiSpanUtil. The last run is
     * struck through. Only the positive button leads to toClearData.
     */
    private void onClearData() {
        PYAlertDialog.create(getContext(),
                MultiSpanUtil
                        .create("【危险】")
                        .append("危险").setTextColor(Color.RED).setTextSize(16).getSpannableStringBuilder()
                , MultiSpanUtil
                        .create("该操作会删除APP的所有数据，包括但不限于：数据库和SharePerference，如果需要测试全新的APP或者各种首次打开什么的，请毫不犹豫的清除~\n否则建议不要乱点。。。（其实只是吓吓你哈哈哈）")
                        .append("所有").setTextColor(Color.RED)
                        .append("数据库").setTextColor(Color.RED)
                        .append("SharePerference").setTextColor(Color.RED)
                        .append("（其实只是吓吓你哈哈哈）").setDeleteLine(true).getSpannableStringBuilder(),
                18, new DialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked() {
                        toClearData();
                        return true;
                    }

                    @Override
                    public boolean onNegativeClicked() {
                        return true;
                    }
                }).setPositiveText("清除（慎点）").setPositiveColor(Color.RED)
                .show();
    }

    /**
     * Preferences are cleared and the user logged out before the restart, so MainActivity starts
     * against the emptied state.
     */
    private void toClearData() {
        AppSettingManager.clearAllPreference();
        UserInfoManager.get().logout();
        Intent intent = new Intent(getContext(), MainActivity.class);
        // NEW_TASK is required when the context is not an Activity, and CLEAR_TASK, which only
        // works together with NEW_TASK, drops the existing back stack so the app reopens from a
        // single fresh MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }

    private void initItemInfos() {
        // The list is created only on the first call; later calls reuse it and only update the
        // selection. The last entry has a null server, and the click handler tells it apart by its
        // key 21 to ask for an address.
        if (mItemInfos == null) {
            mItemInfos = new ArrayList<>();
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_40), HttpUrlUtil.SERVER_ADDR_40, 16));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_test), HttpUrlUtil.SERVER_ADDR_TEST, 17));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_feng_bao_jia), HttpUrlUtil.SERVER_ADDR_FBJ, 18));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_feng_bao_jia_outer), HttpUrlUtil.SERVER_ADDR_FBJ_OUTER, 24));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_tong_gou), HttpUrlUtil.SERVER_ADDR_TONGGOU, 19));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_tong_gou_outer), HttpUrlUtil.SERVER_ADDR_TONGGOU_OUTER, 25));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_release), "https://www.release-server.example", 20));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_heng_sheng_test_40), HttpUrlUtil.SERVER_ADDR_HENG_SHENG_TEST_40, 32));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.server_heng_sheng_test_feng_bao_jia), HttpUrlUtil.SERVER_ADDR_HENG_SHENG_TEST_FBJ, 33));
            mItemInfos.add(new InnerSelectionItemInfo(StringUtil.getString(R.string.custom), null, 21));
        }
        // Marks only the first row whose server equals the current host and sets no flags to
        // false. Clearing earlier selections is left to the item click handler. A custom address
        // matches no row, so nothing new is highlighted for it.
        final String currServer = HttpUrlUtil.getHost();
        for (InnerSelectionItemInfo itemInfo : mItemInfos) {
            if (TextUtils.equals(itemInfo.server, currServer)) {
                itemInfo.setSelected(true);
                break;
            }
        }
        // Uses the popup's context class name, so it shows which screen opened the tool.
        title.setText("当前服务器：" + HttpUrlUtil.getPublicUrl()
                + "\n当前页面：" + getContext().getClass().getSimpleName());
    }

    @Override
    public void showPopupWindow() {
        // When the build flag is off the method returns before super.showPopupWindow(), so the
        // popup never appears.
        if (!BuildConfig.CONFIG_SERVER)
            return;
        // Re-syncs the switch in case logging was toggled elsewhere since this popup was built.
        openLog.setChecked(LogHelper.isOpenLog());
        // Runs before the window is shown, so the list already reflects the current host when it
        // becomes visible.
        updateAdapter();
        super.showPopupWindow();
    }

    /**
     * The first call creates the adapter, layout manager and click listener. Each later call
     * re-runs initItemInfos against the shared list and asks the adapter to rebind.
     */
    private void updateAdapter() {
        if (mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter(getContext(), mItemInfos);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mInnerAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener<InnerSelectionItemInfo, InnerAdapter.InnerViewHolder>() {
                @Override
                public void onItemClick(InnerAdapter.InnerViewHolder holder, View v, int position, final InnerSelectionItemInfo data) {
                    // A row with a fixed server switches immediately. The custom row has no server
                    // and opens the input dialog instead, and the switch then happens in
                    // showInputDlg.
                    if (StringUtil.noEmpty(data.server)) {
                        updateServer(getContext(), data.server);
                    } else if (data.clickKey == 21) {
                        // Custom entry has no fixed server, ask for an address
                        showInputDlg(getContext(), false);
                    }
                    // Clears every flag before marking the tapped row, so exactly one row is
                    // selected after a tap.
                    for (InnerSelectionItemInfo itemInfo : mItemInfos) {
                        itemInfo.setSelected(false);
                    }
                    data.setSelected(true);
                }

                @Override
                public void onItemClick(View view, int position, InnerSelectionItemInfo data) {

                }
            });
            mRecyclerView.setAdapter(mInnerAdapter);
        } else {
            // Refreshes selection flags and the title from the current host before rebinding rows.
            initItemInfos();
            mInnerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_server_dev_tool);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in over 500 ms; the dismiss animation below runs the same 0..1 range in reverse.
        return getTranslateVerticalAnimation(1f, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 500);
    }

    /**
     * The boolean parameter is not read in this method.
     */
    private void showInputDlg(final Context activity, boolean clearOnPause) {
        PYIPInputDialog.create(activity, 2131886552, 0, 18, new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(@NonNull String address) {
                if (!address.startsWith("https://") && !address.startsWith("http://"))
                    address = "http://" + address;
                // The address is saved through DB before switching, and the toast reads
                // getPublicUrl after updateServer so it shows the new prefix.
                DB.get().saveAddress(address);
                updateServer(activity, address);
                UIHelper.toast("更新成功，当前请求地址前缀为：" + HttpUrlUtil.getPublicUrl());
                return true;
            }
        }).setHintText("示例：10.88.2.54")
                .setMessage(R.string.editServer)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .show();
    }

    /**
     * The order matters. The setting is persisted first, then HttpUrlUtil is reinitialised, then
     * RetrofitClient.setInvalidate runs after the host has changed. Only then is the list
     * refreshed, because initItemInfos reads HttpUrlUtil.getHost() to choose the highlighted row.
     */
    private void updateServer(Context context, String address) {
        SettingUtil.setServerAddr(address);
        HttpUrlUtil.initServerAddress(address);
        RetrofitClient.setInvalidate();
        updateAdapter();
    }

    /**
     * One row of the server list. title and server are fixed at construction, a null server means
     * the row has no fixed address, and isSelected is the only mutable state.
     */
    private static class InnerSelectionItemInfo {
        final String title;
        final String server;
        final int clickKey;
        boolean isSelected;

        InnerSelectionItemInfo(String title, String server, int clickKey) {
            this.title = title;
            this.server = server;
            this.clickKey = clickKey;
        }

        void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * A single-type adapter: every position returns view type 0 and inflates the same item layout.
     */
    private static class InnerAdapter extends BaseRecyclerViewAdapter<InnerSelectionItemInfo> {

        InnerAdapter(@NonNull Context context, @NonNull List<InnerSelectionItemInfo> mList) {
            super(context, mList);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View root, int viewType) {
            return new InnerViewHolder(root, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_server_dev_item;
        }

        @Override
        protected int getViewType(int position, @NonNull InnerSelectionItemInfo o) {
            return 0;
        }

        private class InnerViewHolder extends BaseRecyclerViewHolder<InnerSelectionItemInfo> {
            private TextView mTextView = findViewById(R.id.text);

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
            }

            @Override
            public void onBindData(InnerSelectionItemInfo data, int position) {
                // Only the text colour shows selection, so rows differ only by whether isSelected
                // is set when they are bound.
                mTextView.setTextColor(UIHelper.getColor(data.isSelected ? R.color.colorPrimaryDark : R.color.gray_66));
                mTextView.setText(data.title);
            }
        }
    }
}
