/*
 * Shows the screen that follows a submitted roll-in application. It is configured by a Bundle
 * built with getBundle and read back in onGetArguments. The type value decides two things: whether
 * the tip line is shown, and where the record button leads. For PYT that button opens the cash
 * detail screen; for any other type it routes to the trade record list and finishes the host
 * activity. The optional msg gets a leading newline so it sits on its own line after the success
 * tip text.
 */
package com.belvitix.fund.activity.me.totill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.me.cash.PYCashDetailActivity;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PYToTillApplyFragment extends BaseFragment {
    @BindView(R.id.tv_exchange_msg)
    TextView mTvExchangeMsg;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    private int type;
    private String msg = "";

    public static PYToTillApplyFragment newInstance(Bundle bundle) {
        PYToTillApplyFragment fragment = new PYToTillApplyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keys "type" and "msg" must match the ones read in onGetArguments. ApplyType marks type
     * as one of PYT or FUND.
     */
    public static Bundle getBundle(@ApplyType int type, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("msg", msg);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        this.type = bundle.getInt("type");
        msg = bundle.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            // The newline separates the extra text from the tip, so "abc" becomes "\nabc". An
            // empty value is left unchanged and adds nothing.
            msg = "\n" + msg;
        }
    }

    @Override
    protected void onNoArguments() {
        // Without arguments the fragment acts as a FUND application: the tip stays hidden and the
        // record button goes to the trade record list.
        this.type = ApplyType.FUND;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_to_till_apply;
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.roll_in_apply_success));
        // The tip resource is combined with msg, then the key string is appended and the size and
        // color calls follow before the result is set into mTvExchangeMsg.
        MultiSpanUtil.create(R.string.roll_in_apply_success_tip, msg)
                .append(R.string.roll_in_apply_success_tip_key)
                .setTextSize(14)
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvExchangeMsg);

        if (type == ApplyType.PYT) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        // Runs on every initViews call, after the text and tip visibility are already set.
        PasswordUpgradePopManager.showDialog(getContext());
    }

    @Override
    protected void loadNetData() {

    }

    @OnClick({R.id.btn_exchange_record, R.id.tv_wechat_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_record:
                // back() runs before the branch in both cases. In the PYT branch the cash detail
                // screen is started from the host activity, which stays open; the other branch
                // finishes the host after routing.
                back();
                if (type == ApplyType.PYT) {
                    startActivity(new Intent(getLifecycleActivity(), PYCashDetailActivity.class));
                } else {
                    // The arguments 3 and 0 are passed to RnRouter unchanged and pick the list
                    // shown there.
                    RnRouter.gotoAllTradeRecordList(getContext(), 3, 0);
                    getLifecycleActivity().finish();
                }
                break;
            case R.id.tv_wechat_service:
                // The keyword is copied before the external client opens, so the user can paste it
                // there.
                ToolUtil.copyToClipboard(StringUtil.getString(R.string.wechat_search_key_word));
                ToolUtil.toGoWechatClient();
                break;
        }
        // Click tracking runs after the switch for every click that reaches this method, whichever
        // branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With SOURCE retention the annotation leaves nothing at runtime; it only marks int parameters
     * such as getBundle's type. PYT and FUND are the two values this fragment checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApplyType {
        int PYT = 1;
        int FUND = 2;
    }


}
