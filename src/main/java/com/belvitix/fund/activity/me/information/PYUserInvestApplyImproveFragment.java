/*
 * Explains the professional-investor application and, from its button, opens the
 * investor-information detail page and closes this screen.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.rn.RnRouterMain;

/**
 * 申请成为专业投资者：说明申请条件，申请入口进入投资者信息页提交材料。
 * mDesc is bound by PYUserInvestApplyImproveFragment_ViewBinding.
 */
public class PYUserInvestApplyImproveFragment extends BaseFragment {
    TextView mDesc;

    public static PYUserInvestApplyImproveFragment newInstance() {
        return new PYUserInvestApplyImproveFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_apply_improve;
    }

    @Override
    protected void initViews() {
        setTitleText("申请成为专业投资者");
        mDesc.setText(R.string.apply_professional_investor_desc_p8);
        findViewById(R.id.btn_apply_improve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is finished right after pushing the page, so back from that
                // page does not return here.
                RnRouterMain.pushInvestorInfoDetail(getContext());
                finishActivity();
            }
        });
    }

    @Override
    protected void loadNetData() {

    }
}
