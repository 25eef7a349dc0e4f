/*
 * Collects a hand-drawn signature and submits it for whichever signing the opener chose through
 * the rxbug_tag extra. A submit tap checks that a signature exists and shows the content
 * confirmation dialog when there is content. It then verifies the signing password when
 * Base.isVerifyPwd() is true, and finally sign() dispatches on the tag either to
 * CommonSignPresenter or straight to HttpMethod. Results come back through the IView callbacks,
 * which post them on RxBus under the same tag and finish the page, while failures re-enable the
 * submit button that sign() disabled. A FinishAcitivtyEvent on the bus closes this page together
 * with the rest of the flow.
 */
package com.mitator.signstandardsdk.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.contract.CommonSignContract;
import com.mitator.signstandardsdk.ui.presenter.CommonSignPresenter;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.widget.SignPanelView;
import com.mitator.signstandardsdk.widget.dialog.CustomDialog;

import java.util.List;

/**
 * 签署面板：手写签名后提交签署。
 * 页面参数 rxbug_tag 决定签署的内容，签署结果以同一个 tag 经 RxBus 发回打开本页的页面：
 * risk_investor_sign / contract_sign / supplement_sign -> OrderInfo，risk_financial_sign -> OrderInfo，
 * file_sign -> FileInfo，order_files_sign -> Integer 0，visit_sign -> OrderVisitEntity
 */
public class ContractWebviewPanelActivity extends BaseMvpActivity<CommonSignContract.IView, CommonSignContract.IPresenter>
        implements CommonSignContract.IView {

    /**
     * Values of the rxbug_tag extra. sign() switches on them, and the result is posted on RxBus
     * with the same string, so the opener must subscribe with exactly this tag.
     */
    public static final String TAG_RISK_INVESTOR_SIGN = "risk_investor_sign";
    public static final String TAG_RISK_FINANCIAL_SIGN = "risk_financial_sign";
    public static final String TAG_CONTRACT_SIGN = "contract_sign";
    public static final String TAG_SUPPLEMENT_SIGN = "supplement_sign";
    public static final String TAG_FILE_SIGN = "file_sign";
    public static final String TAG_ORDER_FILES_SIGN = "order_files_sign";
    public static final String TAG_VISIT_SIGN = "visit_sign";

    /**
     * 订单文件类型(签署接口 fileType)
     */
    private static final int FILE_TYPE_RISK = 1;
    private static final int FILE_TYPE_CONTRACT = 2;
    private static final int FILE_TYPE_SUPPLEMENT = 3;

    /**
     * Tag from the extras; it picks the branch in sign() and is also the RxBus tag of the result
     * post.
     */
    protected String mRxTag;
    protected String mTitle;
    /**
     * Text for the confirmation dialog; when it is empty, onSubmit skips the dialog and goes
     * straight to the password step.
     */
    protected String mContent;
    protected boolean mFinancial;
    /**
     * Used only by the file_sign branch; a null value there fails the submit with a parameter
     * error.
     */
    protected SignFileParam mSignFileParam;
    /**
     * File ids and signer number sent only with order_files_sign.
     */
    protected String mFileIds;
    protected String mUserNo;
    /**
     * Visit code, order number and answers JSON from the visit page, used only for visit_sign.
     */
    protected String mVisitCode;
    protected String mVisitOrderNo;
    protected String mVisitAnswers;

    protected TextView mBtnSubmit;
    protected TextView mTvTips;
    private SignPanelView mSignPanel;
    /**
     * Kept so onDestroy can dismiss them if they are still showing when the activity goes away.
     */
    private CustomDialog mConfirmDialog;
    private CustomDialog mPwdDialog;
    /**
     * Field of the current password dialog; verifyError clears it so the user can type again.
     */
    private EditText mPwdEdit;

    @Override
    public int getLayoutId() {
        return R.layout.sss_activity_sign_panel;
    }

    @Override
    public CommonSignContract.IPresenter initPresenter() {
        return new CommonSignPresenter();
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        // Missing extras are treated as an empty bundle, so every field stays null or false
        // instead of throwing.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        mRxTag = bundle.getString("rxbug_tag");
        mTitle = bundle.getString("title");
        mContent = bundle.getString("content");
        mFinancial = bundle.getBoolean("financial", false);
        // The cast requires that the opener put this extra as a SignFileParam.
        mSignFileParam = (SignFileParam) bundle.getSerializable("signFileParam");
        mFileIds = bundle.getString("param_file_id");
        mUserNo = bundle.getString("param_user_no");
        mVisitCode = bundle.getString("visit_code");
        mVisitOrderNo = bundle.getString("visit_order_no");
        mVisitAnswers = bundle.getString("visit_answers");
    }

    @Override
    protected String setToolbarTitle() {
        return TextUtils.isEmpty(mTitle) ? "签署" : mTitle;
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        mTvTips = findViewById(R.id.sss_tv_sign_tips);
        mBtnSubmit = findViewById(R.id.sss_btn_submit);
        // Host-configured tip text replaces the layout default only when it is non-empty.
        if (!TextUtils.isEmpty(Base.getSignText())) {
            mTvTips.setText(Base.getSignText());
        }
        Utils.setBtnDrawable(mBtnSubmit, this);
        mBtnSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onSubmit();
            }
        });
        // Protected, so a subclass can provide a different signing area; getSignPicture must then
        // read from that area.
        initSignArea();
    }

    /**
     * 签名区域：手写签名板与重写按钮
     */
    protected void initSignArea() {
        mSignPanel = findViewById(R.id.sss_sign_panel);
        findViewById(R.id.sss_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignPanel.clear();
            }
        });
    }

    /**
     * 签名图片(png base64)，还没有签名时为 null
     */
    protected String getSignPicture() {
        // Null before initSignArea has run, otherwise whatever the panel returns; onSubmit treats
        // both null and empty as no signature.
        return mSignPanel == null ? null : mSignPanel.getSignatureBase64();
    }

    protected String getEmptySignHint() {
        return "请先在签名区域内签名";
    }

    /**
     * The HasSignPicEvent built here carries the picture through the dialog and password steps, so
     * the image checked here is the one that reaches sign().
     */
    private void onSubmit() {
        String signPicture = getSignPicture();
        if (TextUtils.isEmpty(signPicture)) {
            showMsg(getEmptySignHint());
            return;
        }
        final HasSignPicEvent event = new HasSignPicEvent(signPicture);
        if (TextUtils.isEmpty(mContent)) {
            onSignConfirmed(event);
            return;
        }
        mConfirmDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(mContent)
                .setPositiveButton("确认签署", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onSignConfirmed(event);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Only the buttons close it, so a stray tap outside cannot silently drop the signing.
        mConfirmDialog.setCanceledOnTouchOutside(false);
        mConfirmDialog.show();
    }

    /**
     * 设置了签署密码且本次还未验证时先验证密码
     */
    private void onSignConfirmed(HasSignPicEvent event) {
        if (Base.isVerifyPwd()) {
            showPwdDialog(event);
        } else {
            sign(event);
        }
    }

    /**
     * A fresh EditText is built on each call. The positive button does not dismiss the dialog
     * itself: the presenter receives the dialog and verifySuccess dismisses it, so a wrong
     * password leaves it open for another try.
     */
    private void showPwdDialog(final HasSignPicEvent event) {
        mPwdEdit = new EditText(this);
        mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdEdit.setHint("请输入签署密码");
        mPwdEdit.setSingleLine(true);
        mPwdDialog = new CustomDialog.Builder(this)
                .setTitle("签署密码验证")
                .setView(mPwdEdit)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pwd = mPwdEdit.getText().toString().trim();
                        // An empty entry shows a hint and keeps the dialog open.
                        if (TextUtils.isEmpty(pwd)) {
                            showMsg("请输入签署密码");
                            return;
                        }
                        // Verification uses Base.getUserNo(), not mUserNo from the extras.
                        mPresenter.verifySignPwd(event, Base.getUserNo(), pwd, dialog);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mPwdDialog.setCanceledOnTouchOutside(false);
        mPwdDialog.show();
    }

    /**
     * 按 rxbug_tag 提交签署
     */
    protected void sign(HasSignPicEvent event) {
        String signPicture = event.getSignPic();
        // Without a tag there is no branch to run and no tag to post under, so the method stops
        // before the button is disabled.
        if (TextUtils.isEmpty(mRxTag)) {
            showMsg("签署参数不正确");
            return;
        }
        // Visit failures are not reported back to this page, so its button stays enabled; the
        // modal loading dialog already blocks repeat taps while a request runs.
        if (!TAG_VISIT_SIGN.equals(mRxTag)) {
            mBtnSubmit.setEnabled(false);
        }
        switch (mRxTag) {
            case TAG_RISK_INVESTOR_SIGN:
                // Order-file signing for the current Base.orderNo. The three tags differ only in
                // fileType, and the presenter answers through signOrderFileSuccess, signFailed or
                // onError.
                mPresenter.signOrderFile(Base.orderNo, signPicture, FILE_TYPE_RISK);
                break;
            case TAG_CONTRACT_SIGN:
                mPresenter.signOrderFile(Base.orderNo, signPicture, FILE_TYPE_CONTRACT);
                break;
            case TAG_SUPPLEMENT_SIGN:
                mPresenter.signOrderFile(Base.orderNo, signPicture, FILE_TYPE_SUPPLEMENT);
                break;
            case TAG_RISK_FINANCIAL_SIGN:
                // Financial risk signing skips the presenter, but its success reuses
                // signOrderFileSuccess, so a null result still shows the data error and re-enables
                // the button.
                HttpMethod.signRiskWithFinancial(this, signPicture, new HttpCallback() {
                    @Override
                    public void onNext(Object data) {
                        signOrderFileSuccess((OrderInfo) data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        signFailed();
                    }
                });
                break;
            case TAG_FILE_SIGN:
                // Checked after the button was disabled above, so signFailed() is needed to enable
                // it again.
                if (mSignFileParam == null) {
                    showMsg("签署参数不正确");
                    signFailed();
                    return;
                }
                mPresenter.signFile(mSignFileParam, signPicture);
                break;
            case TAG_ORDER_FILES_SIGN:
                // Sends the picture wrapped in a one-element JSON array. On success it posts 0,
                // because the callback's data is not passed on.
                HttpMethod.signOrderFiles(this, mUserNo, mFileIds, toSignPicJson(signPicture), new HttpCallback() {
                    @Override
                    public void onNext(Object data) {
                        RxBus.get().post(mRxTag, 0);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        signFailed();
                    }
                });
                break;
            case TAG_VISIT_SIGN:
                // The presenter delivers the result through signVisitFileSuccess.
                mPresenter.visitSure(mVisitCode, mVisitOrderNo, mVisitAnswers, toSignPicJson(signPicture));
                break;
            // Unknown tag: shows an error and re-enables the button that was disabled above.
            default:
                showMsg("签署参数不正确");
                signFailed();
                break;
        }
    }

    /**
     * 签名图片集合(json 数组)
     */
    private static String toSignPicJson(String signPicture) {
        JSONArray array = new JSONArray();
        array.add(signPicture);
        return array.toJSONString();
    }

    /**
     * Posts the order to the opener and finishes. A null order counts as a failure, so the page
     * stays open for a retry.
     */
    @Override
    public void signOrderFileSuccess(OrderInfo orderInfo) {
        if (orderInfo == null) {
            showMsg("数据出错,请重试");
            signFailed();
            return;
        }
        RxBus.get().post(mRxTag, orderInfo);
        finish();
    }

    @Override
    public void signSignalFileSuccess(FileInfo fileInfo) {
        // An empty FileInfo lets the file page report "no data" instead of waiting forever.
        RxBus.get().post(mRxTag, fileInfo != null ? fileInfo : new FileInfo());
        // Finishes in every case, since the post above never sends null.
        finish();
    }

    @Override
    public void signVisitFileSuccess(OrderVisitEntity orderVisitEntity) {
        // Null is replaced by an empty entity, so subscribers such as the visit page always
        // receive a non-null object.
        RxBus.get().post(mRxTag, orderVisitEntity != null ? orderVisitEntity : new OrderVisitEntity());
        finish();
    }

    /**
     * Only undoes the disable done in sign(); the signature and dialogs are left as they are.
     */
    @Override
    public void signFailed() {
        if (mBtnSubmit != null) {
            mBtnSubmit.setEnabled(true);
        }
    }

    @Override
    public void exit() {
        // The event closes every subscribed page of the flow, this one included through
        // finishActivity.
        RxBus.get().post(new FinishAcitivtyEvent());
        finish();
    }

    /**
     * 手写签名不使用印章
     */
    @Override
    public void setSeals(List<Seal> seals) {
    }

    /**
     * Presenter errors only re-enable the button; any message is left to the presenter.
     */
    @Override
    public void onError() {
        signFailed();
    }

    /**
     * Called after the password was accepted: closes the password dialog and continues with the
     * same signature.
     */
    @Override
    public void verifySuccess(HasSignPicEvent event, DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        sign(event);
    }

    /**
     * Wrong password: the dialog stays open with an empty field.
     */
    @Override
    public void verifyError() {
        if (mPwdEdit != null) {
            mPwdEdit.setText("");
        }
    }

    /**
     * Lets any page end the whole flow; the subscription is active because rxBusRegist returns
     * true.
     */
    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (mPwdDialog != null && mPwdDialog.isShowing()) {
            mPwdDialog.dismiss();
        }
        super.onDestroy();
    }
}
