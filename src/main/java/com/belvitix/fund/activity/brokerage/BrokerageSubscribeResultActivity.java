/*
 * Shows the outcome of a brokerage subscription as a success or a failure page, built the same way
 * as the buy result page and on the same layout. The mode and tip text come from the Intent in
 * onHandleIntent, and onInitView then chooses the title, icon, labels and button text from the
 * mode. The continue link closes the page. The main button posts a close event for the buy, list
 * and detail screens, then opens the asset page on success or the brokerage list on failure.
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
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.button.PYButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//委托认购结果
public class BrokerageSubscribeResultActivity extends BaseActivity {

    @BindView(R.id.tv_result_tips)
    TextView mTvResultTips;
    @BindView(R.id.btn_action)
    PYButton mBtnAction;
    @BindView(R.id.tv_continue_purchase)
    TextView mTvContinuePurchase;
    @BindView(R.id.tv_icon)
    TextView mTvIcon;

    /**
     * Values read from KEY_RESULT_MODE. Only MODE_SUC counts as success in onInitView, and
     * action() only starts a screen for these two.
     */
    public static final int MODE_SUC = 1;
    public static final int MODE_FAIL = 2;
    /**
     * Stays at MODE_SUC when the extra is missing, because it is passed to getIntExtra as the
     * default.
     */
    private int mode = MODE_SUC;
    private String resultTips;

    @Override
    public int getLayoutId() {
        // Reuses the buy result layout, so the ids bound here must match that layout.
        return R.layout.activity_brokerage_buy_result;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        mode = intent.getIntExtra(IntentKey.KEY_RESULT_MODE, mode);
        resultTips = intent.getStringExtra(IntentKey.KEY_RESULT_TIPS);
    }

    @Override
    protected void onInitView(View contentView) {
        // On failure the title and the icon text (a few lines below) both use
        // fund_comb_subscribe_failed.
        setTitleText(mode == MODE_SUC ? R.string.fund_comb_subscribe_success : R.string.fund_comb_subscribe_failed);
        mTvContinuePurchase.setText(mode == MODE_SUC ? R.string.continue_purchase : R.string.purchase_try_again);
        ViewUtil.setTextViewDrawable(mTvIcon, 0, mode == MODE_SUC ? R.mipmap.ic_fund_buy_success : R.mipmap.ic_fund_buy_failed, 0, 0);
        mTvIcon.setText(mode == MODE_SUC ? R.string.brokerage_subscribe_success : R.string.fund_comb_subscribe_failed);
        mBtnAction.setText(mode == MODE_SUC ? R.string.ns_check_detail : R.string.borkerage_bakc_to_list);
        mTvResultTips.setText(resultTips);
        // The password upgrade dialog appears only after a successful subscription.
        if (mode == MODE_SUC) {
            PasswordUpgradePopManager.showDialog(this);
        }
    }

    @OnClick(R.id.tv_continue_purchase)
    void continuePurchase() {
        finish();
    }

    @OnClick(R.id.btn_action)
    void action() {
        // The close event for the earlier screens is posted before the next screen is started.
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
        // Runs whatever the mode is, so this page is removed from the back stack.
        finish();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * SOURCE retention drops the annotation from the class file, but the constants remain usable
     * as Intent keys.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentKey {
        String KEY_RESULT_MODE = "mode";
        String KEY_PRODUCT_PUBLISH_ID = "productPublishId";
        String KEY_RESULT_TIPS = "resultTips";
    }
}
