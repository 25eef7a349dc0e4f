/*
 * Shows the outcome of a combination redemption in which some funds failed. getBundle packs a
 * CombRedeem under "comb_redeem", newInstance attaches that bundle, and onGetArguments reads it
 * back. initViews then builds one row per fund into either the success list or the failure list.
 * The cancel button leads to the asset screen, and loadNetData has nothing to fetch.
 */
package com.belvitix.fund.activity.fund.combination;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.CombRedeem;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;

/**
 * 组合赎回部分失败: lists the funds whose redemption went through and those that failed, with the
 * reason. A fund with no fail reason counts as redeemed.
 */
public class PYCombRedeemPartFailFragment extends BaseFragment {

    private CombRedeem mCombRedeem;

    public static PYCombRedeemPartFailFragment newInstance(Bundle bundle) {
        PYCombRedeemPartFailFragment fragment = new PYCombRedeemPartFailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Bundle getBundle(CombRedeem combRedeem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("comb_redeem", combRedeem);
        return bundle;
    }

    @Override
    protected void onGetArguments(Bundle bundle) {
        mCombRedeem = bundle.getParcelable("comb_redeem");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comb_redeem_part_fail;
    }

    @Override
    protected void initViews() {
        setTitleText(R.string.comb_redeem_part_failed);
        ((TextView) findViewById(R.id.tv_tip)).setText(R.string.comb_redeem_part_failed);
        // A null CombRedeem or an empty fund list leaves both lists empty. The title, tip and
        // button still show.
        if (mCombRedeem != null && !ToolUtil.isListEmpty(mCombRedeem.getList())) {
            LinearLayout llSuccess = findViewById(R.id.ll_redeem_success);
            LinearLayout llFailed = findViewById(R.id.ll_redeem_failed);
            for (CombRedeem.ListBean bean : mCombRedeem.getList()) {
                // Each fund gets its own row, inflated with no parent and then added to exactly
                // one of the two lists.
                View view = View.inflate(getContext(), R.layout.item_fund_invest, null);
                ((TextView) view.findViewById(R.id.tv_fund_title)).setText(String.format("%s（%s）", bean.getFUND_NAME(), bean.getFUND_CODE()));
                TextView tvRight = view.findViewById(R.id.tv_fund_percent);
                // An empty or null reason counts as success: the row shows the redeemed share
                // count and goes to the success list. Otherwise the row shows the reason text and
                // goes to the failure list.
                if (TextUtils.isEmpty(bean.getFAIL_REASON())) {
                    tvRight.setText(StringUtil.getString(R.string.fund_share_unit, DecimalUtil.format(bean.getFUND_SHARE())));
                    llSuccess.addView(view);
                } else {
                    tvRight.setText(bean.getFAIL_REASON());
                    llFailed.addView(view);
                }
            }
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the asset screen instead of going back to the redemption form.
                ActivityLauncher.startToMyAssetActivity(getLifecycleActivity());
            }
        });
    }

    @Override
    protected void loadNetData() {
    }
}
