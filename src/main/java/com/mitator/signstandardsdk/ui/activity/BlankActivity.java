/*
 * Runs as a screenless dispatcher that picks a flow from the "key_sign_type" extra. Types 0 and 3
 * fetch order info, type 1 selects a file to sign, type 2 fetches a preview URL, and type 4 opens
 * the standalone visit confirmation. The presenter answers through the IView callbacks in this
 * class. Each path ends by starting the next activity through ActivityUtil and/or finishing, and
 * reports outcomes through Base.callBackListener. The class shares state with other screens
 * through Base's static fields orderNo, userOrderStatus and the stored order info.
 */
package com.mitator.signstandardsdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.activity.web.ContractPreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.FilePreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.FileSignActivity;
import com.mitator.signstandardsdk.ui.activity.web.PreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.RiskRevealReadActivity;
import com.mitator.signstandardsdk.ui.activity.web.RiskRevealSignFinancialActivity;
import com.mitator.signstandardsdk.ui.activity.web.SaleServiceAgreementActivity;
import com.mitator.signstandardsdk.ui.activity.web.SupplementPreviewActivity;
import com.mitator.signstandardsdk.ui.contract.BlankContract;
import com.mitator.signstandardsdk.ui.presenter.BlankPresenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.SpUtil;

import java.util.List;

/**
 * 空activity，主要是处理各种逻辑
 */
public class BlankActivity extends BaseMvpActivity<BlankContract.IView, BlankContract.IPresenter> implements BlankContract.IView {
    /**
     * Order state that triggers polling when the user entered with status 10022.
     */
    private static final int TTDOrderTempStatus = 10001;
    /**
     * Number of order-info retries already scheduled; reset to 0 when types 0 and 3 start.
     */
    private int count = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_blank;
    }


    /**
     * Read in getIntentExtras and defaults to 0 when the extra is absent; initView and the
     * callbacks branch on it.
     */
    private int signType;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        signType = getIntent().getIntExtra("key_sign_type", 0);

    }

    @Override
    public void initView() {
        super.initView();
        // Any value outside 0 to 4 matches no case, so no request is sent and the activity stays
        // open.
        switch (signType) {
            case 0:
            case 3:
                count = 0;
                mPresenter.getOrderInfo(Base.orderNo);
                break;
            case 1:
                SignFileParam signFileParam = (SignFileParam) getIntent().getSerializableExtra("key_sign_param");
                mPresenter.selectFile(signFileParam);
                break;
            case 2:
                PreviewFileParam previewFileParam = (PreviewFileParam) getIntent().getSerializableExtra("key_preview_param");
                mPresenter.getPrivewFileUrl(previewFileParam);
                break;
            case 4:
                soleVisit();
                break;
        }

    }


    @Override
    public BlankContract.IPresenter initPresenter() {
        return new BlankPresenter();
    }

    @Override
    public void getOrderInfo(OrderInfo orderInfo) {
        // Polls every 3000 ms while the order is still in 10001. The first response (count 0)
        // schedules retries until count reaches 3, so the fourth response with that state reports
        // a mismatch with its signed list and closes. The Handler posts to this thread's looper.
        if (Base.userOrderStatus == 10022 && orderInfo.getState() == TTDOrderTempStatus) {
            if (count < 3) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        mPresenter.getOrderInfo(Base.orderNo);
                    }
                }, 3000);
            } else {
                Base.callBackListener.orderStatusNoMatch(orderInfo.getState(), OrderInfo.getSignedList(orderInfo));
                finish();
            }
            return;
        }
        /**
         * 当用户进入App时，订单已经产生了签署记录
         */
        if (signType == 0 && Base.userOrderStatus != orderInfo.getState()) {
            List<ResultInfo> signedList = OrderInfo.getSignedList(orderInfo);
            if (signedList != null && signedList.size() > 0) {
                Base.callBackListener.orderStatusNoMatch(orderInfo.getState(), signedList);
            } else {
                Base.callBackListener.orderStatusNoMatch(orderInfo.getState(), null);
            }
            finish();
            return;
        }
        /**
         * 将订单信息保存，后续交互需要获取此对象
         */
        Base.setOrderInfo(orderInfo);
        // The bundle carries the target screen under "class" plus the agreement flag that next()
        // checks.
        Bundle bundle = new Bundle();
        //SPUtil.get从本地读取缓存结果
        bundle.putBoolean("isConfirmSaleServiceAgreement", SpUtil.get("isConfirmSaleServiceAgreement" + Base.orderNo, false));
        switch (orderInfo.getState()) {
            //理财师签署中
            case 10003:
                bundle.putSerializable("class", ContractPreviewActivity.class);
                next(bundle);
                break;
            //风险揭示投资者签署确认
            case 10022:
                bundle.putSerializable("class", RiskRevealReadActivity.class);
                next(bundle);
                break;
            //投资者签署中
            case 10024:
                // Forcing the flag true makes next() skip fetching the sale service agreement for
                // this state.
                bundle.putBoolean("isConfirmSaleServiceAgreement", true);
                bundle.putSerializable("class", RiskRevealSignFinancialActivity.class);
                next(bundle);
                break;
            //采访尾点确认
            case 10027:
                bundle.putBoolean("isConfirmSaleServiceAgreement", true);
                bundle.putSerializable("class", OrderVisitComfirmActivity.class);
                next(bundle);
                break;
            //处理中的补签操作
            case 11001:
                // The supplement screen receives a sign count of 0 and the current order state.
                bundle.putInt("sign_times", 0);
                bundle.putInt("order_status", orderInfo.getState());
                bundle.putSerializable("class", SupplementPreviewActivity.class);
                next(bundle);
                break;
            default:
                /**
                 * 订单状态异常
                 */
                if (signType == 0) {
                    Base.callBackListener.onError(3, "订单状态异常");
                    finish();
                } else {
                    next(new Bundle());
                }
        }
    }

    //跳转下一步
    private void next(Bundle bundle) {
        // Type 3 always opens FilePreviewActivity and ignores the "class" target.
        if (signType == 3) {
            ActivityUtil.next(BlankActivity.this, FilePreviewActivity.class, bundle);
            finish();
        } else {
            // When the agreement is already confirmed, the target class is started directly.
            // Otherwise the activity stays open until the presenter returns the agreement through
            // getSaleServiceAgreement with this same bundle.
            if (bundle.getBoolean("isConfirmSaleServiceAgreement", false)) {
                ActivityUtil.next(BlankActivity.this, (Class) bundle.getSerializable("class"), bundle);
                finish();
            } else {
                //获取协议
                mPresenter.getSaleServiceAgreement(Base.orderNo, bundle);
            }
        }
    }

    //独立采访消息点
    private void soleVisit() {
        // The standalone visit has no order, so the shared order number is cleared before the
        // visit code and user number are forwarded.
        Base.orderNo = null;
        Bundle bundle = new Bundle();
        bundle.putString("param_visit_code", getIntent().getStringExtra("param_visit_code"));
        bundle.putString("param_user_no", getIntent().getStringExtra("param_user_no"));
        ActivityUtil.next(BlankActivity.this, OrderVisitComfirmActivity.class, bundle);
        finish();
    }

    @Override
    public void onError(String msg) {
        // An empty message closes the screen without notifying the host.
        if (!TextUtils.isEmpty(msg)) {
            Base.callBackListener.onError(1, msg);
        }
        finish();
    }

    //获取到服务协议后执行
    @Override
    public void getSaleServiceAgreement(Bundle bundle, SaleServiceAgreement saleServiceAgreement) {
        // With no agreement text the target screen opens directly. Otherwise the agreement screen
        // opens with the bundle, which still carries the "class" target.
        if (saleServiceAgreement == null || TextUtils.isEmpty(saleServiceAgreement.getSaleServiceProtocol())) {
            ActivityUtil.next(BlankActivity.this, (Class) bundle.getSerializable("class"), bundle);
        } else {
            bundle.putParcelable("saleServiceAgreement", saleServiceAgreement);
            ActivityUtil.next(BlankActivity.this, SaleServiceAgreementActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void selectFile(FileInfo fileInfo, SignFileParam signFileParam) {
        // Sign type "1" is refused when the investor state is "1", and sign type "2" when the
        // planner state is "1"; the host receives error code 1.
        if (fileInfo.getInvestorState().equals("1") && signFileParam.getSignType().equals("1")) {
            Base.callBackListener.onError(1, "投资者已签署");
            finish();
            return;
        }
        if (fileInfo.getPlannerState().equals("1") && signFileParam.getSignType().equals("2")) {
            Base.callBackListener.onError(1, "理财师已签署");
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileInfo", fileInfo);
        bundle.putSerializable("signFileParam", signFileParam);
        ActivityUtil.next(BlankActivity.this, FileSignActivity.class, bundle);
        finish();
    }

    @Override
    public void getPrivewFileUrlSuccess(String tempUrl, String btnTxt, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", tempUrl);
        // Button text and title are put only when non-empty, so PreviewActivity sees the keys
        // absent otherwise.
        if (!TextUtils.isEmpty(btnTxt)) {
            bundle.putSerializable("btnTxt", btnTxt);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putSerializable("title", title);
        }
        ActivityUtil.next(this, PreviewActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    //按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host is told about the back key, and the default key handling still runs afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
