/*
 * Displays one e-wallet trade record. The caller puts a TillPlusRecordTradeInfo.InnerData into an
 * Option, onHandleIntent reads it back, and onInitView passes it to bindData. bindData fills in
 * the amount, status, times, bank and order id. The status decides which extras appear: a tips
 * icon while processing, an error line on failure, and a prefix on the confirm time. Tapping the
 * tips icon opens an explanatory dialog.
 */
package com.belvitix.fund.activity.fund.till;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;

public class TradeDetailActivity extends BaseActivity {

    private Option mOption;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_amount)
    PYTextView mTvAmount;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMessage;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_create_amount)
    TextView mTvCreateAmount;
    @BindView(R.id.tv_confirm_time)
    TextView mTvConfirmTime;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;

    @Override
    public int getLayoutId() {
        return R.layout.activity_till_plus_trade_detail;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(Option.class);
    }

    @Override
    protected void onInitView(View rootView) {
        // Without an Option or its data, nothing is bound and the layout keeps its default
        // content.
        if (mOption != null && mOption.mInnerData != null) {
            bindData(mOption.mInnerData);
        }
    }

    private void bindData(TillPlusRecordTradeInfo.InnerData data) {
        // DecimalUtil formats the trade amount into the money_tag template, and a "¥" span of size
        // 14 is appended.
        MultiSpanUtil.create(StringUtil.getString(R.string.money_tag, DecimalUtil.format(data.getTradeAmount())))
                .append("¥")
                .setTextSize(14)
                .into(mTvAmount);
        mTvTitle.setText("e钱包 | " + data.getTitleDetail());
        mTvStatus.setText(data.getStatusDesc(true));
        mTvErrorMessage.setText(data.getErrorMessage());
        ViewUtil.setTextViewDrawable(mTvStatus, data.getStatusIcon(), 0, 0, 0);
        // The tips icon follows isPorcessing(), while the error line below and the confirm-time
        // prefix are decided by comparing getStatusIcon() with specific drawable ids.
        ViewUtil.setViewsVisible(data.isPorcessing() ? View.VISIBLE : View.GONE, mIvTips);
        ViewUtil.setViewsVisible(data.getStatusIcon() == R.mipmap.ic_fail_small ? View.VISIBLE : View.GONE, mTvErrorMessage);
        // A processing record shows its confirm date prefixed with "预计"; for every other icon the
        // date is shown as returned.
        if (data.getStatusIcon() == R.mipmap.ic_processing_small) {
            mTvConfirmTime.setText("预计" + data.getOrderConfirmDate());
        } else {
            mTvConfirmTime.setText(data.getOrderConfirmDate());
        }
        // getOrderCreatedOn() is a long timestamp, rendered at minute precision, so seconds are
        // dropped.
        mTvCreateTime.setText(TimeUtil.longToTimeStr(data.getOrderCreatedOn(), "yyyy-MM-dd HH:mm"));
        // The same trade amount appears a second time here, in the money_yuan template.
        mTvCreateAmount.setText(StringUtil.getString(R.string.money_yuan, DecimalUtil.format(data.getTradeAmount())));
        mTvBank.setText(BankUtil.concatBankNameAndCard(data.getBankName(), data.getBankCardNo()));
        mTvOrder.setText(data.getOrderId());
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }


    /**
     * Bound to iv_tips, which bindData shows only while the trade is processing. The dialog shows
     * a fixed explanation with its positive button text set.
     */
    @OnClick(R.id.iv_tips)
    void showTipsDialog() {
        PYAlertDialog.create(getContext(), null, "您的e钱包转入订单已提交，银行正在处理中，稍后您可在APP【资产】栏目中的【现金】-【交易记录】查看订单状态。", 16, null).setPositiveText("我知道了").show();
    }

    /**
     * mInnerData is package-private so the activity reads it directly; setInnerData returns this
     * for chaining.
     */
    public static class Option extends BaseActivityOption<Option> {
        TillPlusRecordTradeInfo.InnerData mInnerData;

        public Option setInnerData(TillPlusRecordTradeInfo.InnerData innerData) {
            mInnerData = innerData;
            return this;
        }
    }
}
