/*
 * Shows the summary of a group purchase and forwards it to the React Native purchase page. The buy
 * screen fills a FundGroupBuyConfirmOption, which onHandleIntent reads back through
 * getActivityOption. onInitView fills the name, amount and card rows from the option. The confirm
 * button sends only the group detail JSON under "portfolioDetail", so the amount and card name
 * shown here are not part of what is sent on.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 组合购买确认: shows the group, amount and card chosen on PYFundGroupBuyActivity; confirming
 * continues on the React Native group purchase page with the group detail, where the order is
 * paid.
 */
public class PYFundGroupBuyConfirmActivity extends BaseActivity {

    private FundGroupBuyConfirmOption mOption;

    @Override
    public void onHandleIntent(Intent intent) {
        // The activity closes when the option is absent or setDetail was never called, since
        // detailJson is set only there.
        mOption = getActivityOption(FundGroupBuyConfirmOption.class);
        if (mOption == null || mOption.detailJson == null) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fundgroup_buy_confirm;
    }

    @Override
    protected void onInitView(View root) {
        bindCloseEvent();
        ((TextView) findViewById(R.id.tv_fund_name)).setText(mOption.poName);
        ((TextView) findViewById(R.id.tv_amount)).setText(StringUtil.getString(R.string.money_tag, DecimalUtil.format(mOption.amount)));
        ((TextView) findViewById(R.id.tv_bank_info)).setText(mOption.cardName);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map is built on each click, and the purchase page receives the detail as a
                // string, not as an object.
                HashMap<String, String> rnParams = new HashMap<>();
                rnParams.put("portfolioDetail", mOption.detailJson);
                RnRouterMain.gotoYMPortfolioPurchase(getContext(), rnParams);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Builder-style option: each setter returns this so the calls can be chained, as purchase() on
     * the buy screen does.
     */
    public static class FundGroupBuyConfirmOption extends BaseActivityOption<FundGroupBuyConfirmOption> {
        /** The detail travels as JSON, the form the purchase page takes. */
        private String detailJson;
        private String poName;
        private String amount;
        private String cardName;

        public FundGroupBuyConfirmOption setDetail(YMFundGroupDetail detail) {
            // The JSON and the name are both taken from the one detail, so they always describe
            // the same group.
            this.detailJson = GsonUtil.INSTANCE.toString(detail);
            this.poName = detail.getPoName();
            return this;
        }

        public FundGroupBuyConfirmOption setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public FundGroupBuyConfirmOption setCardName(String cardName) {
            this.cardName = cardName;
            return this;
        }
    }
}
