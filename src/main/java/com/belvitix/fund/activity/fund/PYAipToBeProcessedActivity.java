/*
 * Shows the user's pending automatic investment plans in a pull-to-refresh list, and lets the user
 * stop or continue each plan after entering a trade password. Every refresh runs loadData, which
 * fetches the plans and posts them to the shared UnhandleAipLiveData. The observer added in
 * onInitView hands them to onChange, which refills aipList; the ListAdapter reads that list
 * directly. Stop and continue requests that get a non-null response trigger another refresh.
 * needRefresh reloads the list in onResume after the user returns from the risk test.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.livedata.UnhandleAipLiveData;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.AipToBeProcessed;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.LoadMoreAdapter;
import com.belvitix.fund.widget.LoadMoreRecycleView;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理定投
 */

public class PYAipToBeProcessedActivity extends BaseActivity {
    @BindView(R.id.list_view)
    LoadMoreRecycleView listView;
    @BindView(R.id.tv_go_to_aip)
    PYTextView tvGoToAip;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mRotateHeaderWebViewFrame;
    @BindView(R.id.btn_risk_test)
    TextView btnRiskTest;
    //因点击按钮修改风险，需要自动刷新
    private boolean needRefresh = false;
    /**
     * The same list object is held by ListAdapter. onChange changes its contents in place and then
     * notifies the adapter, so assigning a new list here would leave the adapter reading the old
     * one.
     */
    private ArrayList<AipToBeProcessed> aipList;
    private ListAdapter mAdapter;

    /**
     * When needLoadData is true, onInitView starts a refresh 300 ms after setup. When it is false,
     * the list shows only what UnhandleAipLiveData already holds.
     */
    public static void start(Context context, boolean needLoadData) {
        Intent intent = new Intent(context, PYAipToBeProcessedActivity.class);
        intent.putExtra("needLoad", needLoadData);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set by the risk-test button. It is cleared before the refresh is posted, so
        // a later resume does not reload again unless the button is tapped again.
        if (needRefresh) {
            needRefresh = false;
            mRotateHeaderWebViewFrame.post(new Runnable() {
                @Override
                public void run() {
                    mRotateHeaderWebViewFrame.autoRefresh();
                }
            });
        }
    }

    @Override
    protected void onInitView(View rootView) {
        mRotateHeaderWebViewFrame.disableWhenHorizontalMove(true);
        mRotateHeaderWebViewFrame.setLastUpdateTimeRelateObject(this);
        // A pull-down is allowed only while listView is scrolled to its top. A pull and each
        // autoRefresh call in this class both reach onRefreshBegin, and so loadData.
        mRotateHeaderWebViewFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        // The list must exist before the adapter is built, because the adapter keeps this exact
        // instance.
        aipList = new ArrayList<>();
        mAdapter = new ListAdapter(this, listView, aipList);
        listView.setAdapter(mAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Paging is off: loadData fetches the whole pending list in one request.
        listView.setLoadMoreEnable(false);
        mAdapter.setListener(new ListAdapter.Listener() {
            @Override
            public void onStopClicked(AipToBeProcessed aip) {
                if (aip == null) {
                    return;
                }
                showTradePwdDlg(aip, true);
            }

            @Override
            public void onGoOnClicked(final AipToBeProcessed aip) {
                if (aip == null) {
                    return;
                }
                // If FundUtil.isHightRiskFund counts both the fund's risk code and the customer's
                // risk code as high, the user must first confirm a warning that names the fund and
                // its risk level. If either code is not high, the password dialog opens at once.
                boolean originRiskHigh = FundUtil.isHightRiskFund(aip.getFUND_RISK());
                boolean userRiskHigh = FundUtil.isHightRiskFund(aip.getCUST_RISK());
                if (originRiskHigh && userRiskHigh) {
                    String riskLevel = FundUtil.getFundRiskLevel(aip.getFUND_RISK());
                    PYAlertDialog.create(PYAipToBeProcessedActivity.this, null,
                            getString(R.string.aip_handle_go_on_tip, aip.getFUND_NAME(), riskLevel), 18, new DialogButtonClickListener() {
                                @Override
                                public boolean onPositiveClicked() {
                                    showTradePwdDlg(aip, false);
                                    return true;
                                }

                                @Override
                                public boolean onNegativeClicked() {
                                    return true;
                                }
                            })
                            .setPositiveText(R.string.go_on_aip)
                            .setNegativeText(R.string.cancel)
                            .show();
                } else {
                    showTradePwdDlg(aip, false);
                }
            }
        });
        // The observer is tied to this activity's lifecycle, so values arrive only while the
        // activity is active. When observing starts, the latest value already held is delivered.
        UnhandleAipLiveData.get().observe(this, new Observer<List<AipToBeProcessed>>() {
            @Override
            public void onChanged(List<AipToBeProcessed> aipToBeProcesseds) {
                onChange(aipToBeProcesseds);
            }
        });
        // The null check skips the refresh if the bound fields were cleared before the delayed
        // runnable runs.
        boolean needLoad = getIntent().getBooleanExtra("needLoad", false);
        if (needLoad) {
            mRotateHeaderWebViewFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRotateHeaderWebViewFrame != null) {
                        mRotateHeaderWebViewFrame.autoRefresh();
                    }
                }
            }, 300);
        }
    }

    /**
     * isStop chooses the request made after the password is confirmed: true sends agreementStop
     * and false sends agreementContinue. The entered text is passed on unchanged as the trade
     * password.
     */
    private void showTradePwdDlg(final AipToBeProcessed aip, final boolean isStop) {
        PYPasswordInputDialog.create(getContext(),
                R.string.input_trade_pwd, 0, 18, new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(String input) {
                        if (isStop) {
                            stopAip(aip, input);
                        } else {
                            goOnAip(aip, input);
                        }
                        return true;
                    }
                }).show();
    }

    /**
     * The plan is identified to the server by its application serial number, change type and
     * business type. On a non-null response the server's message is shown as a toast, whatever it
     * says. The list is then refreshed and PasswordUpgradePopManager.showDialog is called.
     */
    private void stopAip(AipToBeProcessed aip, String tradePwd) {
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .agreementStop(aip.getAPPSHEET_SERIALNO(), aip.getCHGTYPE(), aip.getBUSITYPE(), tradePwd)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(this, true, true) {
                    @Override
                    public void onNext(ObjectData objectData) {
                        if (objectData == null) {
                            return;
                        }
                        UIHelper.toast(objectData.getErrorMessage());
                        mRotateHeaderWebViewFrame.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRotateHeaderWebViewFrame != null) {
                                    mRotateHeaderWebViewFrame.autoRefresh();
                                }
                            }
                        });
                        PasswordUpgradePopManager.showDialog(PYAipToBeProcessedActivity.this);
                    }
                });
    }

    private void goOnAip(AipToBeProcessed aip, String tradePwd) {
        // riskFlag is "1" only when FUND_RISK equals "05" exactly. For example, a FUND_RISK of
        // "04" or null gives "0", because "05".equals(null) is false.
        String riskFlag = "05".equals(aip.getFUND_RISK()) ? "1" : "0";
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .agreementContinue(aip.getAPPSHEET_SERIALNO(), aip.getCHGTYPE(), aip.getBUSITYPE(), riskFlag, tradePwd)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(this, true, true) {
                    @Override
                    public void onNext(ObjectData objectData) {
                        if (objectData == null) {
                            return;
                        }
                        UIHelper.toast(objectData.getErrorMessage());
                        mRotateHeaderWebViewFrame.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRotateHeaderWebViewFrame != null) {
                                    mRotateHeaderWebViewFrame.autoRefresh();
                                }
                            }
                        });
                        PasswordUpgradePopManager.showDialog(PYAipToBeProcessedActivity.this);
                    }
                });
    }


    private void loadData() {
        // Before fetching, the adapter takes the user's current risk level, which chooses the
        // header wording and whether rows offer continue. Without user info, the previous level is
        // kept.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo != null) {
            if (mAdapter != null) {
                mAdapter.updateRiskLevel(userInfo.getFundRisk());
            }
        }
        // Results go through the shared live data rather than straight to the adapter, so onChange
        // is the only place the list changes. A null response, null data or null rows posts null,
        // which onChange turns into an empty list.
        RetrofitClient.getRestful().create(YMFundGroupApis.class)
                .getUnhandledAip()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ListData<AipToBeProcessed>>(false) {
                    @Override
                    public void onNext(ListData<AipToBeProcessed> listData) {
                        if (listData == null || listData.getData() == null || listData.getData().getRows() == null) {
                            UnhandleAipLiveData.get().postValue(null);
                        } else {
                            UnhandleAipLiveData.get().postValue(listData.getData().getRows());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRotateHeaderWebViewFrame.refreshComplete();
                        if (null == listView.getEmptyView()) {
                            listView.setEmptyView(llEmpty);
                        }
                    }
                });
    }

    /**
     * A null list empties the shared list through the adapter. Otherwise aipList's contents are
     * replaced in place. The risk-test button shows only while at least one plan is pending: 0
     * rows hide it and 2 rows show it.
     */
    private void onChange(List<AipToBeProcessed> list) {
        if (list == null) {
            mAdapter.clearList();
            return;
        }
        aipList.clear();
        aipList.addAll(list);
        mAdapter.notifyChanged();
        if (aipList.size() <= 0) {
            btnRiskTest.setVisibility(View.GONE);
        } else {
            btnRiskTest.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aip_to_be_processed;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @OnClick({R.id.tv_go_to_aip, R.id.btn_risk_test})
    public void onViewClicked(View view) {
        // Going to the plan screen closes this one. Opening the risk test keeps this screen and
        // sets needRefresh, so onResume reloads the list when the user comes back.
        switch (view.getId()) {
            case R.id.tv_go_to_aip:
                ActivityLauncher.startToFundAipPlanActivity(getContext());
                finish();
                break;
            case R.id.btn_risk_test:
                ActivityLauncher.startToRiskTestActivity(getContext());
                needRefresh = true;
                break;
        }
    }

    /**
     * Renders a header tip above one row per pending plan, using the list it was given without
     * copying it. riskLevel is read at construction and replaced by updateRiskLevel. It picks the
     * header wording, and whether rows show continue or only stop.
     */
    static class ListAdapter extends LoadMoreAdapter {
        private ArrayList<AipToBeProcessed> values;
        private Listener listener;
        private final LayoutInflater mLayoutInflater;
        /**
         * Set when the header holder is created. Until then initHeaderText returns without doing
         * anything.
         */
        private TextView tvHeader;
        /**
         * Stays 0 when no user info is available at construction.
         */
        private int riskLevel;
        private int colorBlack;
        private int colorBlue;

        ListAdapter(Context context, LoadMoreRecycleView recyclerView, ArrayList<AipToBeProcessed> values) {
            super(recyclerView);
            this.values = values;
            mLayoutInflater = LayoutInflater.from(context);
            UserInfo user = UserInfoManager.get().getUserInfo();
            if (user != null) {
                riskLevel = user.getFundRisk();
            }
            colorBlack = ContextCompat.getColor(context, R.color.common_black);
            colorBlue = ContextCompat.getColor(context, R.color.common_blue);
        }

        void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public DefaultHolder onCreateViewHolder(ViewGroup parent) {
            View view = mLayoutInflater.inflate(R.layout.layout_aip_to_be_processed_item, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public DefaultHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View headerView = mLayoutInflater.inflate(R.layout.header_aip_to_be_processed, parent, false);
            tvHeader = headerView.findViewById(R.id.tv_aip_handle_tip);
            initHeaderText();
            return new DefaultHolder(headerView);
        }

        /**
         * notifyDataSetChanged rebinds the rows, so their buttons follow the new level.
         */
        private void updateRiskLevel(int riskLevel) {
            this.riskLevel = riskLevel;
            notifyDataSetChanged();
        }

        private void initHeaderText() {
            if (tvHeader == null) {
                return;
            }
            Context context = mLayoutInflater.getContext();
            // Example: with riskLevel 1 and 3 pending plans, the stop tip is formatted with that
            // level's text and 3. Any other level uses the general tip with the same two
            // arguments.
            String text = riskLevel == 1 ? context.getString(R.string.aip_handle_stop_tip,
                    UserInfoManager.getRiskLevelText(riskLevel), values.size())
                    : context.getString(R.string.aip_handle_tip, UserInfoManager.getRiskLevelText(riskLevel), values.size());
            tvHeader.setText(text);
        }

        @Override
        public void onBindListViewHolder(DefaultHolder holder, int position) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            final AipToBeProcessed item = values.get(position);
            Context context = mLayoutInflater.getContext();
            listViewHolder.tvName.setText(item.getFUND_NAME());

            // Only the last four characters of the deposit account are shown; for example,
            // "12345678" shows "5678". An empty or null account is passed on to the format as it
            // is.
            String cardNumber = item.getDEPOSIT_ACCT();
            String show4Card = "";
            if (!TextUtils.isEmpty(cardNumber)) {
                int length = cardNumber.length();
                show4Card = cardNumber.substring(length - 4);
            } else {
                show4Card = cardNumber;
            }
            listViewHolder.tvCard.setText(context.getString(R.string.fund_aip_plan_card,
                    item.getCHANNEL_NAME(), show4Card));

            String amountRange;
            // Plans with SAVE_PLAN_FLAG 6 have a range, shown as the lower amount, " - ", then the
            // upper amount, each formatted by DecimalUtil; the same flag shows the smart tag
            // below. All other plans show the single INVEST_AMOUNT.
            if (item.getSAVE_PLAN_FLAG() == 6) {
                amountRange = DecimalUtil.format(item.getINVEST_AMOUNT_DOWN()) + " - "
                        + DecimalUtil.format(item.getINVEST_AMOUNT_UP());
            } else {
                amountRange = DecimalUtil.format(item.getINVEST_AMOUNT());
            }
            // amountRange is used as a format argument and is also appended again with its own
            // colour and text size.
            MultiSpanUtil.create(R.string.fund_aip_plan_handle_date, item.getPERIOD_REMARK(), amountRange)
                    .append(amountRange).setTextColorFromRes(R.color.color_black1).setTextSize(14)
                    .into(listViewHolder.tvAmount);

            // The next-date line shows "--" in both places; this line uses no date from the item.
            MultiSpanUtil.create(R.string.fund_aip_plan_next_date, "--")
                    .append("--").setTextColorFromRes(R.color.color_black1).setTextSize(14)
                    .into(listViewHolder.tvDate);
            ViewUtil.setViewsVisible(item.getSAVE_PLAN_FLAG() == 6 ? View.VISIBLE : View.GONE, listViewHolder.tvTagSmartAip);
            // With riskLevel 1, the continue button is hidden and stop turns blue; otherwise both
            // buttons show and stop is black. Both branches set visibility and colour because
            // RecyclerView reuses holders, which would otherwise keep a previous row's state.
            if (riskLevel == 1) {
                listViewHolder.tvAip.setVisibility(View.GONE);
                listViewHolder.tvEnd.setTextColor(colorBlue);
            } else {
                listViewHolder.tvAip.setVisibility(View.VISIBLE);
                listViewHolder.tvEnd.setTextColor(colorBlack);
            }
            // Click handlers are set again on every bind, so a reused holder acts on the item now
            // at this position and not on the one it showed before.
            if (listener != null) {
                listViewHolder.tvAip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onGoOnClicked(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listViewHolder.tvEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onStopClicked(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        /**
         * Counts data rows only. The header is handled apart from these rows, because
         * hasHeaderView returns true.
         */
        @Override
        public int getAdapterItemCount() {
            return values.size();
        }

        /**
         * Empties the shared list, so the activity's aipList becomes empty too.
         */
        public void clearList() {
            values.clear();
            notifyChanged();
        }

        /**
         * The header is rewritten after the rows, because its text includes values.size().
         */
        void notifyChanged() {
            notifyDataSetChanged();
            initHeaderText();
        }

        /**
         * Its fields are filled by ButterKnife.bind through
         * PYAipToBeProcessedActivity$ListAdapter$ListViewHolder_ViewBinding.
         */
        class ListViewHolder extends DefaultHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_card)
            TextView tvCard;
            @BindView(R.id.tv_amount)
            TextView tvAmount;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_end)
            TextView tvEnd;
            @BindView(R.id.tv_aip)
            TextView tvAip;
            @BindView(R.id.tv_tag_smart)
            PYTextView tvTagSmartAip;

            ListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Each method receives the item of the row whose button was tapped.
         */
        interface Listener {
            void onStopClicked(AipToBeProcessed aip);

            void onGoOnClicked(AipToBeProcessed aip);
        }

        @Override
        public boolean hasHeaderView() {
            return true;
        }
    }
}
