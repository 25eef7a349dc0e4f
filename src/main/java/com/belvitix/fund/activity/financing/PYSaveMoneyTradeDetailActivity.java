/*
 * Shows one wallet trade record: amount, title, status with icon, error text, confirm date,
 * creation time, amount in yuan, bank card and order id. The record arrives as Option.mInnerData,
 * which onHandleIntent reads from the intent and onInitView binds once. No network call is made.
 * Several views depend on the status icon resource: the fail icon reveals the error text, and the
 * processing icon prefixes the confirm date with 预计.
 */
package com.belvitix.fund.activity.financing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYSaveMoneyTradeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_amount)
    PYTextView mTvAmount;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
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
    /**
     * Set in onHandleIntent. When it or its record is null, every view keeps its layout default.
     */
    private Option mOption;


    @Override
    public void onHandleIntent(Intent intent) {
        mOption = getActivityOption(Option.class);
    }

    @Override
    protected void onInitView(View rootView) {
        // bindData runs only when both the option and its record are present.
        if (mOption != null && mOption.mInnerData != null) {
            bindData(mOption.mInnerData);
        }
    }

    /**
     * Fills every view from the record. The trade amount is formatted twice, once into money_tag
     * and once into money_yuan. The creation time, a long, is shown to the minute as yyyy-MM-dd
     * HH:mm.
     */
    private void bindData(TillPlusRecordTradeInfo.InnerData mInnerData) {
        // money_tag already leads with "¥"; append marks that sign (it adds no text) for its own
        // text size of 14.
        MultiSpanUtil.create(StringUtil.getString(R.string.money_tag, DecimalUtil.format(mInnerData.getTradeAmount())))
                .append("¥").setTextSize(14)
                .into(mTvAmount);
        // The title is the fixed prefix "e钱包 | " followed by the record's detail title.
        mTvTitle.setText("e钱包 | " + mInnerData.getTitleDetail());
        //交易状态
        mTvStatus.setText(mInnerData.getStatusDesc(true));
        mTvErrorMsg.setText(mInnerData.getErrorMessage());
        // The icon id set here is compared with R.mipmap ids below. The error text and the 预计
        // prefix therefore appear only when getStatusIcon returns exactly ic_fail_small or
        // ic_processing_small.
        ViewUtil.setTextViewDrawable(mTvStatus, mInnerData.getStatusIcon(), 0, 0, 0);
        // The tip icon is visible only while isPorcessing is true; otherwise it is removed from
        // layout with GONE.
        ViewUtil.setViewsVisible(mInnerData.isPorcessing() ? View.VISIBLE : View.GONE, mIvTips);
        //交易失败原因
        ViewUtil.setViewsVisible(mInnerData.getStatusIcon() == R.mipmap.ic_fail_small ? View.VISIBLE : View.GONE, mTvErrorMsg);
        //预计到账
        if (mInnerData.getStatusIcon() == R.mipmap.ic_processing_small) {
            mTvConfirmTime.setText("预计"+mInnerData.getOrderConfirmDate());
        } else {
            mTvConfirmTime.setText(mInnerData.getOrderConfirmDate());
        }
        //申请时间
        mTvCreateTime.setText(TimeUtil.longToTimeStr(mInnerData.getOrderCreatedOn(),"yyyy-MM-dd HH:mm"));
        //申请金额
        mTvCreateAmount.setText(StringUtil.getString(R.string.money_yuan,DecimalUtil.format(mInnerData.getTradeAmount())));
        //付款银行卡
        mTvBank.setText(BankUtil.concatBankNameAndCard(mInnerData.getBankName(),mInnerData.getBankCardNo()));
        //订单编号
        mTvOrder.setText(mInnerData.getOrderId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_save_money_trade_detail;
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    /**
     * Carries the trade record into this screen. The field is package-private, so code in this
     * package can fill it before launch.
     */
    public static class Option extends BaseActivityOption<Option> {
        TillPlusRecordTradeInfo.InnerData mInnerData;
    }
}
