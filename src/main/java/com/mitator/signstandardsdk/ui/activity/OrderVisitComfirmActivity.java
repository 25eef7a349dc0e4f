/*
 * Shows a visit with its files and questions, and once every question is answered sends the signer
 * on to a signing page. initData loads the VisitDetail, and showVisitDetail fills the header, the
 * question adapter and the file links before it enables submit. Submitting fetches the signer's
 * configuration, stores it in Base, and opens either the seal page or ContractWebviewPanelActivity
 * with the visit_sign tag and the answers as JSON. The signing page posts its result on RxBus
 * under visit_sign. onVisitSigned then reports it through Base.callBackListener and ends the flow
 * with FinishAcitivtyEvent.
 */
package com.mitator.signstandardsdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.VisitDetail;
import com.mitator.signstandardsdk.http.bean.VisitFileInfoEntity;
import com.mitator.signstandardsdk.http.bean.VisitQuestionEntity;
import com.mitator.signstandardsdk.ui.activity.web.ContractAgencySealActivity;
import com.mitator.signstandardsdk.ui.activity.web.PreviewActivity;
import com.mitator.signstandardsdk.ui.adapter.VisitDetailAdapter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回访确认：展示回访文件与问题，全部作答后签名提交(订单状态 10027 或独立回访)
 */
public class OrderVisitComfirmActivity extends BaseActivity implements IBaseLoadingDialogView {

    /**
     * Reported as the status of visit signing, and used as the fallback state when the signing
     * result carries none.
     */
    private static final int ORDER_VISIT_STATUS = 10027;

    /**
     * mVisitCode and mOrderNo may be replaced from the loaded detail; all three go into the detail
     * request and then to the signing page.
     */
    private String mVisitCode;
    private String mUserNo;
    private String mOrderNo;

    private ListView mListView;
    private TextView mBtnSubmit;
    private TextView mTvTitle;
    private LinearLayout mFilesLayout;

    private VisitDetailAdapter mAdapter;
    private final List<VisitQuestionEntity> mQuestions = new ArrayList<>();
    private final List<VisitFileInfoEntity> mFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.sss_activity_order_visit;
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        mVisitCode = getIntent().getStringExtra("param_visit_code");
        mUserNo = getIntent().getStringExtra("param_user_no");
        // Falls back to the SDK-wide user number when the caller passed none.
        if (TextUtils.isEmpty(mUserNo)) {
            mUserNo = Base.getUserNo();
        }
        // Starts from the global order number; showVisitDetail overrides it when the detail has
        // one.
        mOrderNo = Base.orderNo;
    }

    @Override
    protected String setToolbarTitle() {
        return "回访确认";
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        mListView = findViewById(R.id.sss_visit_list);
        mBtnSubmit = findViewById(R.id.sss_btn_submit);
        View header = LayoutInflater.from(this).inflate(R.layout.sss_visit_file_header, mListView, false);
        mTvTitle = header.findViewById(R.id.sss_visit_title);
        mFilesLayout = header.findViewById(R.id.sss_visit_files);
        // The header is not selectable, so taps on it do not act as list items; it holds the title
        // and file links above the questions.
        mListView.addHeaderView(header, null, false);
        // The adapter shares mQuestions, so showVisitDetail refills that list and notifies instead
        // of creating a new adapter.
        mAdapter = new VisitDetailAdapter(this, mQuestions);
        mListView.setAdapter(mAdapter);

        Utils.setBtnDrawable(mBtnSubmit, this);
        // Disabled until the detail is shown, so nothing can be submitted against an empty
        // question list.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onSubmit();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // HttpEntityFun unwraps the response into a VisitDetail. Every failure path reports to the
        // host and closes the page, because nothing can be shown without the detail.
        RetrofitSerciveFactory.provideComService().getVisitDetail(mVisitCode, mOrderNo, mUserNo)
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<VisitDetail>())
                .subscribe(new BaseSubscriber<VisitDetail>(this) {
                    @Override
                    public void onNext(VisitDetail visitDetail) {
                        super.onNext(visitDetail);
                        // The page may have been closed while the request was running.
                        if (isFinishing()) {
                            return;
                        }
                        if (visitDetail == null || visitDetail.getQuestions() == null) {
                            // Code 2 is reported for unusable data here, and code 1 for request
                            // failures below.
                            Base.callBackListener.onError(2, "回访数据异常");
                            finish();
                            return;
                        }
                        showVisitDetail(visitDetail);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        Base.callBackListener.onError(1, e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNetError(String errorInfo) {
                        super.onNetError(errorInfo);
                        Base.callBackListener.onError(1, errorInfo);
                        finish();
                    }
                });
    }

    private void showVisitDetail(VisitDetail visitDetail) {
        // A visit code from the caller wins over the detail's. An order number from the detail
        // wins over Base.orderNo whenever it is present.
        if (TextUtils.isEmpty(mVisitCode)) {
            mVisitCode = visitDetail.getVisitCode();
        }
        if (!TextUtils.isEmpty(visitDetail.getOrderNo())) {
            mOrderNo = visitDetail.getOrderNo();
        }
        mTvTitle.setText(visitDetail.getTitle());
        // An empty title hides its view instead of leaving a blank line.
        mTvTitle.setVisibility(TextUtils.isEmpty(visitDetail.getTitle()) ? View.GONE : View.VISIBLE);

        mQuestions.clear();
        mQuestions.addAll(visitDetail.getQuestions());
        mAdapter.notifyDataSetChanged();

        // Both the list and the header views are reset, so a repeated load does not duplicate the
        // links.
        mFiles.clear();
        mFilesLayout.removeAllViews();
        if (visitDetail.getFiles() != null) {
            mFiles.addAll(visitDetail.getFiles());
            for (final VisitFileInfoEntity file : mFiles) {
                mFilesLayout.addView(createFileView(file));
            }
        }
        mBtnSubmit.setEnabled(true);
    }

    /**
     * One clickable text per file, with the name wrapped in 《》; a null name shows as empty
     * brackets. The padding is 10dp converted to pixels for the screen density.
     */
    private View createFileView(final VisitFileInfoEntity file) {
        TextView textView = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(0xFF2E6BE6);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText("《" + (file.getFileName() == null ? "" : file.getFileName()) + "》");
        textView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                previewFile(file);
            }
        });
        return textView;
    }

    private void previewFile(final VisitFileInfoEntity file) {
        // The storage reference is used only when the file has a materialValue and both a bucket
        // and a key. Otherwise the direct url is tried, and failing that the user is told the file
        // does not exist.
        OssRemoteFile ossRemoteFile = TextUtils.isEmpty(file.getMaterialValue()) ? null : file.getOssRemoteFile();
        if (ossRemoteFile != null && !TextUtils.isEmpty(ossRemoteFile.getBucketName())
                && !TextUtils.isEmpty(ossRemoteFile.getObjectKey())) {
            // Exchanges the bucket and key for a viewable url before opening the preview.
            HttpMethod.getFileUrl(this, ossRemoteFile.getBucketName(), ossRemoteFile.getObjectKey(), new HttpCallback() {
                @Override
                public void onNext(Object data) {
                    PreviewEntity entity = (PreviewEntity) data;
                    if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                        showMsg("查询浏览url失败");
                        return;
                    }
                    openPreview(entity.getUrl(), file.getFileName());
                }
            });
        } else if (!TextUtils.isEmpty(file.getUrl())) {
            openPreview(file.getUrl(), file.getFileName());
        } else {
            showMsg("文件不存在");
        }
    }

    private void openPreview(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        bundle.putSerializable("title", title);
        ActivityUtil.next(this, PreviewActivity.class, bundle);
    }

    private void onSubmit() {
        // Submit is refused while the adapter holds fewer answers than there are questions. For
        // example, 3 answers to 4 questions shows the hint; the check compares counts only.
        if (mAdapter.getMapData().size() < mQuestions.size()) {
            showMsg("请先回答全部回访问题");
            return;
        }
        // The signer's configuration decides between hand signature and company seal and whether a
        // signing password must be verified first.
        HttpMethod.getUserConifg(this, mUserNo, new HttpCallback() {
            @Override
            public void onNext(Object data) {
                // A null configuration shows a message and leaves the page as it is, so the user
                // can submit again.
                HashMap<String, Object> map = (HashMap<String, Object>) data;
                if (map == null) {
                    showMsg("获取签署配置失败，请稍后重试");
                    return;
                }
                Object signPassword = map.get("signPassword");
                // Stored globally before the signing page opens, because that page reads these
                // settings from Base rather than from extras; isOrg also decides which page opens.
                Base.setUserNo(mUserNo);
                Base.setIsOrg(Boolean.TRUE.equals(map.get("isOrg")));
                // A password counts as set when the value is non-null and its string form is
                // non-empty.
                Base.existPwd(signPassword != null && !TextUtils.isEmpty(String.valueOf(signPassword)));
                Object signatureImage = map.get("signatureImage");
                Base.setSignatureImage(signatureImage == null ? null : String.valueOf(signatureImage));
                toPanelActivity();
            }
        });
    }

    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("rxbug_tag", "visit_sign");
        bundle.putString("title", "回访确认签署");
        // Non-empty content makes the panel show a confirmation dialog before signing.
        bundle.putString("content", "请确认您已如实回答以上回访问题，并提交此次签署。");
        bundle.putString("visit_code", mVisitCode);
        bundle.putString("visit_order_no", mOrderNo);
        // Answers are taken from the adapter at this moment, so edits made after opening the
        // signing page are not sent.
        bundle.putString("visit_answers", mAdapter.getQuestionAnswersJson());
        ActivityUtil.next(this, Base.isIsOrg() ? ContractAgencySealActivity.class : ContractWebviewPanelActivity.class, bundle, false);
    }

    /**
     * Receives the panel's post under visit_sign. It builds one ResultInfo per file from its
     * materialValue, and replaces the url with the file's direct url when one exists.
     */
    @Subscribe(tags = {@Tag("visit_sign")})
    public void onVisitSigned(OrderVisitEntity entity) {
        List<ResultInfo> resultInfos = new ArrayList<>();
        for (VisitFileInfoEntity file : mFiles) {
            ResultInfo resultInfo = ResultInfo.strJsonToBan(file.getMaterialValue());
            if (!TextUtils.isEmpty(file.getUrl())) {
                resultInfo.setUrl(file.getUrl());
            }
            resultInfos.add(resultInfo);
        }
        // Example: a state of 0 in the result is reported as 10027, and any non-zero state is
        // passed through.
        int state = entity.getState() != 0 ? entity.getState() : ORDER_VISIT_STATUS;
        Base.callBackListener.signSuccess(ORDER_VISIT_STATUS, state, resultInfos);
        // Closes this page and every other page of the flow that is subscribed to the event.
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Override
    public void backClick() {
        Base.callBackListener.onBack();
        finish();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    @Override
    public void showLoadingDialog(String msg) {
        showWaitDialog(msg);
    }

    @Override
    public void loadingDialogDismiss() {
        hideWaitDialog();
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }
}
