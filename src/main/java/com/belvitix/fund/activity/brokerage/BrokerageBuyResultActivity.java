/*
 * Shows the outcome of a brokerage buy order as a success or a failure page. onHandleIntent reads
 * the mode and a tip text from the launching Intent, and onInitView then picks the title, icon,
 * labels and button text from that mode, so the Intent must be handled before the view is set up.
 * The "continue" link only closes the page. The main button posts a close event for the buy, list
 * and detail screens, then opens either the asset page or the brokerage list by mode. The WeChat
 * link copies a search keyword and opens the WeChat client.
 */
package com.belvitix.fund.activity.brokerage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.button.PYButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//委托买入结果
public class BrokerageBuyResultActivity extends BaseActivity {

    @BindView(R.id.tv_result_tips)
    TextView mTvResultTips;
    @BindView(R.id.btn_action)
    PYButton mBtnAction;
    @BindView(R.id.tv_continue_purchase)
    TextView mTvContinuePurchase;
    @BindView(R.id.tv_icon)
    TextView mTvIcon;

    /**
     * Values sent under KEY_RESULT_MODE. onInitView treats any value other than MODE_SUC as a
     * failure, while action() only starts a new screen for these two values.
     */
    public static final int MODE_SUC = 1;
    public static final int MODE_FAIL = 2;
    /**
     * Stays MODE_SUC when the Intent has no mode extra, because getIntExtra returns the default it
     * is given.
     */
    private int mode = MODE_SUC;
    /**
     * Null when the extra is absent, and then the tips view shows empty text.
     */
    private String resultTips;

    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage_buy_result;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mode = intent.getIntExtra(IntentKey.KEY_RESULT_MODE, mode);
        resultTips = intent.getStringExtra(IntentKey.KEY_RESULT_TIPS);
    }

    @Override
    protected void onInitView(View contentView) {
        // Every view text below is chosen by the same test: MODE_SUC picks the success resource,
        // and anything else picks the failure one.
        setTitleText(mode == MODE_SUC ? R.string.invest_success : R.string.invest_failed);
        mTvContinuePurchase.setText(mode == MODE_SUC ? R.string.continue_purchase : R.string.purchase_try_again);
        ViewUtil.setTextViewDrawable(mTvIcon, 0, mode == MODE_SUC ? R.mipmap.ic_fund_buy_success : R.mipmap.ic_fund_buy_failed, 0, 0);
        mTvIcon.setText(mode == MODE_SUC ? R.string.brokerage_buy_success : R.string.fund_comb_buy_failed);
        mBtnAction.setText(mode == MODE_SUC ? R.string.ns_check_detail : R.string.borkerage_bakc_to_list);
        mTvResultTips.setText(resultTips);
        // The password upgrade dialog is only offered after a successful buy.
        if (mode == MODE_SUC) {
            PasswordUpgradePopManager.showDialog(this);
        }
    }

    @OnClick(R.id.tv_continue_purchase)
    void continuePurchase() {
        // Only closes this page, which returns the user to whatever screen is below it in the back
        // stack.
        finish();
    }

    @OnClick(R.id.tv_wechat_service)
    void toGoWechat() {
        // The keyword is put on the clipboard before WeChat is opened, so it is already there to
        // paste once the client comes up.
        ToolUtil.copyToClipboard(StringUtil.getString(R.string.wechat_search_key_word));
        ToolUtil.toGoWechatClient();
    }

    @OnClick(R.id.btn_action)
    void action() {
        // The close event names the three earlier flow screens and is posted before the next
        // screen starts.
        EventBusUtil.post(new CloseActivityEvent(
                PYBrokerageBuyActivity.class,
                PYBrokerageListActivity.class,
                PYBrokerageDetailActivity.class));
        switch (mode) {
            case MODE_SUC://查看详情，跳转到账户--我的资产
                ActivityLauncher.startToMyAssetActivity(this);
                break;
            case MODE_FAIL://返回列表
                ActivityLauncher.startToBrokerageListActivity(this);
                break;
        }
        // Runs for every mode, so the result page never stays in the back stack after the main
        // button.
        finish();
    }

    /**
     * Both login callbacks are required by BaseActivity and do nothing on this page.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * SOURCE retention keeps the annotation out of the class file. The String constants are still
     * compile-time constants that callers use as extra keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentKey {
        String KEY_RESULT_MODE = "mode";
        String KEY_PRODUCT_PUBLISH_ID = "productPublishId";
        String KEY_RESULT_TIPS = "resultTips";
    }
}
