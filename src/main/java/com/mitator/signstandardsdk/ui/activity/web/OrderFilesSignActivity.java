/*
 * Shows the files of order Base.orderNo that one user must sign together, makes sure the required
 * documents have been read, and polls the server until a batch signature is done. initView starts
 * getFilesAndState(0). Each response is reordered by sort, given read marks from riskSets and
 * otherSets, and shown in the adapter; 500 ms later processData decides whether to poll again
 * every 3 s, report success, or show the failure dialog. RxBus events add object keys to the two
 * read sets or, with action 0 on the "order_files_sign" tag, start polling after a submit. The
 * sign button checks for unread required files, loads the user's config into Base, and opens a
 * signing panel picked by Base.isIsOrg().
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.http.retrofit.HttpDataResutl;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.OnRecyclerViewClickListener;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.adapter.OrderFileAdapter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.widget.LoadingDialog;
import com.mitator.signstandardsdk.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderFilesSignActivity extends BaseActivity implements IBaseLoadingDialogView {

    private LinearLayout btnHandWrite;

    private TextView btnSign;
    private TextView tvwTips;
    private RecyclerView recyclerView;
    private OrderFileAdapter mAdapter;
    /**
     * Shared with mAdapter; it is only changed in place (clear and addAll), so the adapter always
     * sees the current contents.
     */
    private List<FileInfoEx> mList = new ArrayList<>();
    /**
     * Comma-separated ids; split on "," when onSignBatchSuccess is reported.
     */
    private String fileIds;
    private String userNo;
    private CustomDialog mDialog;
    /**
     * File ids pinned to the start of the list by sort; only files with fileType above 3 are
     * matched against this array and bottomFiles.
     */
    private String[] topFiles;
    private String[] bottomFiles;
    /**
     * Object keys of risk disclosures read during this activity's life; never cleared, so read
     * marks are applied again after every reload.
     */
    private Set<String> riskSets = new HashSet<>();
    /**
     * Object keys of ordinary files reported read; applied only when all files must be read.
     */
    private Set<String> otherSets = new HashSet<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_files_sign;
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        userNo = getIntent().getStringExtra("param_user_no");
        fileIds = getIntent().getStringExtra("param_file_id");
        topFiles = getIntent().getStringArrayExtra("param_top_file_id");
        bottomFiles = getIntent().getStringArrayExtra("param_bottom_file_id");
    }


    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvwTips = (TextView) findViewById(R.id.tvwTips);
        btnHandWrite = (LinearLayout) findViewById(R.id.btnHandWrite);
        btnSign = (TextView) findViewById(R.id.btnSign);
        Utils.setBtnDrawable(btnSign, this);

        // The adapter is built on mList itself, so updListState only has to notify it of changes.
        mAdapter = new OrderFileAdapter(this, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setListener(listener);

        btnSign.setOnClickListener(new SignListener());

        // Source 0 is the first load; only this call passes the activity to getFiles, and an empty
        // or failed result then ends the screen.
        getFilesAndState(0);
    }

    @Subscribe(tags = {@Tag("order_files_sign")})
    public void onSignSuccess(Integer action) {
        // Any action other than 0 is ignored.
        if (action != 0)
            return;

        showLoadingDialog("正在签署");
        // Source 2 marks polling after a submit, so processData reports success once every file
        // leaves state 1.
        getFilesAndState(2);
    }

    @Subscribe(tags = {@Tag("order_file_readed")})
    public void onFileReaded(FileInfoEx fileInfoEx) {
        // Only records the key; the list is refreshed when the "order_file_readed_complate" event
        // arrives.
        String key = JSON.parseObject(fileInfoEx.getFileUrl(), OssRemoteFile.class).getObjectKey();
        otherSets.add(key);
    }

    @Subscribe(tags = {@Tag("order_file_readed_complate")})
    public void onExitReaded(Integer action) {
        refreshOtherFileState();
        updListState();
    }

    @Subscribe(tags = {@Tag("risk_investor_read")})
    public void onReadRiskLeveal(RiskReveal reveal) {
        // The key is taken from the RiskReveal's materialValue JSON, the same way readRiskLeveal
        // matched it against the file's fileUrl.
        String key = JSON.parseObject(reveal.getMaterialValue(), OssRemoteFile.class).getObjectKey();
        riskSets.add(key);

        refreshRiskState();
        updListState();
    }

    private void refreshOtherFileState() {

        // When reading every file is not required, ordinary files never get riskState 1;
        // SignListener does not check them in that mode either.
        if (!Base.isSignBatchWithNeedReadAllFiles()) {
            return;
        }

        if (mList == null || mList.size() == 0)
            return;

        for (FileInfoEx f :
                mList) {
            // Files of type 1 are left to refreshRiskState and riskSets.
            if (f.getFileType() == 1) {
                continue;
            } else {
                String objKey = JSON.parseObject(f.getFileUrl(), OssRemoteFile.class).getObjectKey();
                if (otherSets.contains(objKey)) {
                    // riskState only ever moves to 1 here; nothing resets it to 0.
                    f.setRiskState(1);
                }
            }
        }
    }

    /**
     * 阅读完风险揭示书后，刷新风险揭示书
     */
    private void refreshRiskState() {

        // Marks type-1 files whose fileUrl object key is in riskSets; other types are left alone.
        if (mList == null || mList.size() == 0)
            return;

        for (FileInfoEx f :
                mList) {
            if (f.getFileType() == 1) {
                String objKey = JSON.parseObject(f.getFileUrl(), OssRemoteFile.class).getObjectKey();
                if (riskSets.contains(objKey)) {
                    f.setRiskState(1);
                }
            }
        }
    }

    /**
     * Redraws the whole list, since several rows may have changed state.
     */
    private void updListState() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取风险揭示书url后跳转到阅读界面
     */
    private void readRiskLeveal(FileInfoEx fileInfoEx) {
        // The object key of this file is matched against each risk entry of the order.
        OssRemoteFile ossRemoteFileSaved = JSON.parseObject(fileInfoEx.getFileUrl(), OssRemoteFile.class);

        // Loads the order again to find the RiskReveal that matches this file, because the preview
        // screen takes that object as "data" along with type 1.
        HttpMethod.getOrderInfo(this, Base.orderNo, new HttpCallback() {
            @Override
            public void onNext(Object data) {
                if (data == null) {
                    return;
                }

                List<OrderInfo> orderInfos = (List<OrderInfo>) data;
                RiskReveal coruntValue = null;

                if (orderInfos.size() > 0) {
                    // Only the first order is checked; if its userNo differs from the signer's,
                    // the error is reported and the activity closes.
                    if (!orderInfos.get(0).getUserNo().equals(userNo)) {
                        Base.callBackListener.onError(-1, "签署UserNo与创建订单UserNo不一致");
                        finish();
                        return;
                    }

                    List<RiskReveal> riskReveals = orderInfos.get(0).getRisks();

                    if (riskReveals != null && riskReveals.size() > 0) {
                        for (int i = 0; i < riskReveals.size(); i++) {
                            String key = JSON.parseObject(riskReveals.get(i).getMaterialValue(), OssRemoteFile.class).getObjectKey();
                            // Stops at the first risk entry whose material key equals the file's
                            // key.
                            if (key.equals(ossRemoteFileSaved.getObjectKey())) {
                                coruntValue = riskReveals.get(i);
                                break;
                            }
                        }
                    }
                }

                // No order, no risks or no matching key all arrive here, and the activity is
                // closed.
                if (coruntValue == null) {
                    Base.callBackListener.onError(-1, "未查询到该文件，请稍后重试");
                    finish();
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("url", JSON.parseObject(coruntValue.getMaterialValue(), OssRemoteFile.class).getUrl());
                bundle.putString("title", fileInfoEx.getFileName());
                bundle.putString("btnTxt", "进入投资者声明确认");
                bundle.putInt("type", 1);
                bundle.putParcelable("data", coruntValue);
                ActivityUtil.next(OrderFilesSignActivity.this, PreviewActivity.class, bundle);
            }
        });
    }

    private void previewFile(FileInfoEx fileInfoEx) {
        // A remote file is identified by bucket name and object key.
        OssRemoteFile ossRemoteFileSaved = JSON.parseObject(fileInfoEx.getFileUrl(), OssRemoteFile.class);

        // Asks the server for a viewable URL for the file; a null result is ignored silently.
        HttpMethod.getFileUrl(OrderFilesSignActivity.this, ossRemoteFileSaved.getBucketName(), ossRemoteFileSaved.getObjectKey(), new HttpCallback() {
            @Override
            public void onNext(Object data) {
                if (data == null) {
                    return;
                }

                PreviewEntity entity = (PreviewEntity) data;
                if (!TextUtils.isEmpty(entity.getUrl())) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("url", entity.getUrl());
                    bundle.putSerializable("title", fileInfoEx.getFileName());
                    ActivityUtil.next(OrderFilesSignActivity.this, PreviewActivity.class, bundle);
                } else {
                    // An empty URL shows a toast and stays on this screen.
                    showMsg("查询浏览url失败");
                }
            }
        });
    }

    /**
     * @param source 0:初始化加载  1：重试  2:签署成功提交
     */
    private void getFilesAndState(final int source) {
        // The response bean is a map holding "signState", the order-level state that processData
        // combines with source; the list holds the files.
        HttpMethod.getFiles(source == 0 ? OrderFilesSignActivity.this : null, Base.orderNo, fileIds, new HttpCallback() {
            @Override
            public void onNext(Object data) {
                if (data != null) {
                    HttpDataResutl httpDataResutl = (HttpDataResutl) data;
                    if (httpDataResutl.getList() != null && httpDataResutl.getList().size() != 0) {
                        // Throws if "signState" is missing, because a null Integer would be
                        // unboxed.
                        int state = (Integer) ((HashMap) httpDataResutl.getBean()).get("signState");

                        setFilesAndState(httpDataResutl.getList(), state, source);
                    } else {
                        // An empty result ends the activity only on the initial load; during
                        // retries or a submit polling stops and the loading dialog is dismissed.
                        if (source == 0) {
                            Base.callBackListener.onError(-1, "未获取到待签署文件");
                            finish();
                        } else {
                            loadingDialogDismiss();
                        }
                    }
                } else {
                    if (source == 0) {
                        Base.callBackListener.onError(-1, "未获取到待签署文件");
                        finish();
                    } else {
                        loadingDialogDismiss();
                    }
                }
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                if (source == 0) {
                    // A failed first load reports code 1 with the server code, while an empty
                    // first load reports -1.
                    Base.callBackListener.onError(1, code);
                    finish();
                } else {
                    // Failed polls stop polling without closing, so the user keeps the current
                    // list.
                    loadingDialogDismiss();
                }
            }
        });
    }

    private void setFilesAndState(List<FileInfoEx> files, int state, int source) {
        // Replaces the contents rather than the reference, which keeps the adapter bound to mList.
        mList.clear();
        mList.addAll(sort(files));

        // The files from the server are new objects, so read marks from the two sets are applied
        // again before the list is drawn.
        refreshRiskState();
        refreshOtherFileState();
        updListState();

        final int state2 = state;
        final int source2 = source;
        // 延迟后再处理签署状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processData(state2, source2);
            }
        }, 500);
    }

    /**
     * 置顶加底部文件重新排序
     */
    private List<FileInfoEx> sort(List<FileInfoEx> files) {
        // Result order: files in topFiles order, then every file of type 3 or lower in server
        // order, then files in bottomFiles order.
        List<FileInfoEx> list = new ArrayList<>();

        // Null or empty input gives an empty list, which isComplate then treats as not complete.
        if (files == null || files.size() == 0)
            return list;

        // An id listed in both arrays, or twice in one, adds that file more than once.
        if (topFiles != null && topFiles.length > 0) {
            for (String fileId : topFiles) {
                for (FileInfoEx f :
                        files) {
                    // Low types are left out here and added as a block in the middle loop.
                    if (f.getFileType() <= 3)
                        continue;

                    if (fileId.equals(f.getFileId())) {
                        list.add(f);
                    }
                }
            }
        }

        for (FileInfoEx f :
                files) {
            // A file above type 3 whose id is in neither array never reaches the list.
            if (f.getFileType() <= 3)
                list.add(f);
        }

        if (bottomFiles != null && bottomFiles.length > 0) {
            for (String fileId : bottomFiles) {
                for (FileInfoEx f :
                        files) {
                    if (f.getFileType() <= 3)
                        continue;

                    if (fileId.equals(f.getFileId())) {
                        list.add(f);
                    }
                }
            }
        }
        // Example: A(type 2), B(type 4, id "b"), C(type 5, id "c"), D(type 4, id "d") with
        // topFiles ["c"] and bottomFiles ["b"] gives [C, A, B], and D is dropped.
        return list;
    }

    private void processData(int state, int source) {

        // Called before the branch because isComplate also changes the tip text and hides the
        // hand-write button.
        boolean isComplate = isComplate();

        // Polls while signState is 1, except after a submit once every file is already signed.
        if (((source != 2) && state == 1)
                || (source == 2 && !isComplate && state == 1)) {

            showLoadingDialog("正在签署");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Source 0 moves to 1 and later sources stay as they are; example: a first
                    // load with signState 1 polls with source 1 every 3 s until signState changes.
                    getFilesAndState(source == 0 ? 1 : 2);
                }
            }, 3000);

        } else {
            loadingDialogDismiss();

            // Every file has left state 1.
            if (isComplate) {
                if (source == 0) {
                    // Files already signed when the screen opened are only shown, with no success
                    // callback.
                    return;
                }

                // Reached after a retry (source 1) or a submit (source 2); reports the original
                // fileIds and closes.
                Base.callBackListener.onSignBatchSuccess(userNo, Base.orderNo, fileIds.split(","));
                finish();
            } else {
                // Server state 2 with unsigned files left shows the failure list, but not on the
                // first load.
                if (state == 2) {
                    if (source != 0)
                        showFailedDialog();
                }
            }

        }
    }

    /**
     * Complete means the list is not empty and no file is in state 1.
     */
    private boolean isComplate() {
        if (mList == null || mList.size() == 0)
            return false;

        boolean isComplete = true;
        for (FileInfoEx f :
                mList) {
            if (f.getState() == 1) {
                isComplete = false;
                break;
            }
        }

        // Side effect: switches the screen to the "already signed" look.
        if (isComplete) {
            tvwTips.setText("您已签署以下文件：");
            btnHandWrite.setVisibility(View.GONE);
        }

        return isComplete;
    }

    /**
     * Handles the sign button: checks that required files were read, loads the signer's config,
     * then opens the signing panel.
     */
    class SignListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Each exit path calls trackViewOnClick itself, because returning early skips the call
            // at the end.
            if (mList == null || mList.size() == 0) {
                showMsg("没有待签署文件");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int count = 0;

            for (FileInfoEx fileInfoEx :
                    mList) {

                // A file blocks signing if it is unsigned, not marked read, and is either a risk
                // disclosure (type 1) or any file when reading all files is required; one match is
                // enough.
                if (fileInfoEx.getState() == 1
                        && fileInfoEx.getRiskState() == 0
                        && (fileInfoEx.getFileType() == 1 || Base.isSignBatchWithNeedReadAllFiles())) {
                    count++;
                    break;
                }
            }

            if (count > 0) {
                // The message depends on the same read-all setting used in the check.
                showMsg(Base.isSignBatchWithNeedReadAllFiles() ? "请先阅读完所有文件内容" : "请先确认风险揭示书内容");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The user config is stored in Base first because toPanelActivity picks its target
            // from Base.isIsOrg().
            HttpMethod.getUserConifg(OrderFilesSignActivity.this, userNo, new HttpCallback() {
                @Override
                public void onNext(Object data) {
                    HashMap<String, Object> map = (HashMap<String, Object>) data;

                    String signPassword = (String) map.get("signPassword");
                    Base.setUserNo(userNo);
                    Base.setIsOrg((Boolean) map.get("isOrg"));
                    // Only whether a sign password exists is kept, not its value.
                    Base.existPwd(!TextUtils.isEmpty(signPassword));
                    Base.setSignatureImage((String) map.get("signatureImage"));

                    toPanelActivity();
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        // This tag equals the one onSignSuccess subscribes to.
        bundle.putString("rxbug_tag", "order_files_sign");
        bundle.putString("title", "文件批量签署");
        bundle.putString("content", "尊敬的投资者，请确认您已阅读所有文件，并提交此次签署。");
        bundle.putBoolean("financial", false);
        bundle.putString("param_file_id", fileIds);
        bundle.putString("param_user_no", userNo);

        // Organisation users get ContractAgencySealActivity and others get
        // ContractWebviewPanelActivity.
        ActivityUtil.next(this,
                Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class,
                bundle, false);
    }

    /**
     * Chooses where a tapped row goes from its type, signed state, read state and the read-all
     * setting.
     */
    private OnRecyclerViewClickListener listener = new OnRecyclerViewClickListener() {
        @Override
        public void onItemClick(View view, Object data, int position) {
            super.onItemClick(view, data, position);
            final FileInfoEx fileInfoEx = (FileInfoEx) data;

            // An unsigned, unread risk disclosure goes through readRiskLeveal so the investor
            // confirmation flow can open.
            if (fileInfoEx.getFileType() == 1
                    && fileInfoEx.getState() == 1
                    && fileInfoEx.getRiskState() == 0) {
                readRiskLeveal(fileInfoEx);
            } else {

                if (!Base.isSignBatchWithNeedReadAllFiles()) {
                    previewFile(fileInfoEx);
                    return;
                }

                // Signed files and risk disclosures open alone; other unsigned files open in
                // PreviewAllActivity.
                if (fileInfoEx.getState() == 2 || fileInfoEx.getFileType() == 1) {
                    previewFile(fileInfoEx);
                } else {

                    List<FileInfoEx> list = new ArrayList<>();
                    int selectIndex = -1;
                    // position indexes mList, the adapter's own list.
                    String key = JSON.parseObject(mList.get(position).getFileUrl(), OssRemoteFile.class).getObjectKey();

                    for (FileInfoEx f : mList) {

                        // Only unsigned files that are not risk disclosures are passed to the
                        // multi-file preview.
                        if (f.getFileType() == 1
                                || f.getState() == 2) {
                            continue;
                        }

                        list.add(f);
                        if (selectIndex == -1 && key.equals(JSON.parseObject(f.getFileUrl(), OssRemoteFile.class).getObjectKey())) {
                            // Example: mList [R(type 1), X(state 2), Y, Z]; tapping Z at position
                            // 3 gives list [Y, Z] and index 1.
                            selectIndex = list.size() - 1;
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("files", (ArrayList<FileInfoEx>) list);
                    bundle.putInt("index", selectIndex);

                    ActivityUtil.next(OrderFilesSignActivity.this, PreviewAllActivity.class, bundle);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        backClick();
    }

    @Override
    public void backClick() {

        // An empty list counts as all signed, so back then leaves without asking.
        boolean isAllSigned = true;
        for (FileInfoEx fileInfoEx :
                mList) {
            if (fileInfoEx.getState() == 1) {
                isAllSigned = false;
                break;
            }
        }

        if (isAllSigned) {
            Base.callBackListener.onBack();
            finish();
        } else {
            // Any file still in state 1 asks for confirmation before leaving.
            showBackDialog("文件");
        }
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // One LoadingDialog is reused for the screen's whole life; repeated polls only change its
        // text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setText(msg);
        // The user cannot dismiss the dialog while polling runs; only loadingDialogDismiss closes
        // it.
        mLoadingDialog.setCancelable(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void loadingDialogDismiss() {
        hideWaitDialog();
    }

    private void showFailedDialog() {
        // 类型为4的文件逐个列出，其他类型只列出第一个
        StringBuffer buffer = new StringBuffer();
        // Becomes true after the first unsigned file whose type is not 4 is listed.
        boolean containsUser = false;
        for (FileInfoEx fileInfoEx :
                mList) {

            if (fileInfoEx.getState() == 1) {
                // Example: unsigned P(type 2), Q(type 3), S(type 4), T(type 4) give the lines "P",
                // "S", "T".
                if (fileInfoEx.getFileType() != 4) {
                    if (containsUser) {
                        continue;
                    }
                    containsUser = true;
                }

                buffer.append(fileInfoEx.getFileName());
                buffer.append("\n");
            }
        }

        // trim removes the newline after the last name.
        showDialog(String.format("以下文件签署失败：\n%1$s", buffer.toString().trim()),
                "继续签署", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {

                        // "Continue" only closes the dialog and leaves the list as it is.
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "退出签署", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // "Exit" reports code 4 to the caller and closes the activity.
                        Base.callBackListener.onError(4, "批量签署异常结束");
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, false);
    }

    /**
     * type is placed into the contract_back_dialog_tips string.
     */
    private void showBackDialog(String type) {
        showDialog(getString(R.string.contract_back_dialog_tips, type),
                "确认", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming reports onBack and closes; cancelling only closes the dialog.
                        Base.callBackListener.onBack();
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, false);
    }

    private void showDialog(String msg, String positiveMsg, DialogInterface.OnClickListener leftListener,
                            String negativeMsg, DialogInterface.OnClickListener rightListener,
                            boolean cancelable) {
        // Skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // A new dialog is built on each call and kept in mDialog; leftListener is bound to the
        // positive button and rightListener to the negative one.
        mDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(msg)
                .setPositiveButton(positiveMsg, leftListener)
                .setNegativeButton(negativeMsg, rightListener).create();
        // Both calls use the same flag; every caller here passes false, so only a button closes
        // the dialog.
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    protected String setToolbarTitle() {
        return "签约文件";
    }
}
