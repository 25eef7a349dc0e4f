/*
 * Assigns PYFundAipSuccessFragment's view fields from the inflated layout and forwards clicks on
 * the check button and the service link to the fragment's onClick. All lookups happen in the
 * constructor, so a layout missing one of these ids fails when the binding is made, not later when
 * the field is used. view0 and view1 keep the two click targets only so that unbind can detach
 * their listeners. unbind then nulls every field it set.
 */
package com.belvitix.fund.activity.fund;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.TextView;
import com.belvitix.fund.R;

/**
 * ButterKnife binding of PYFundAipSuccessFragment, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYFundAipSuccessFragment_ViewBinding implements Unbinder {
    private PYFundAipSuccessFragment target;
    private View view0;
    private View view1;

    public PYFundAipSuccessFragment_ViewBinding(final PYFundAipSuccessFragment target, View source) {
        this.target = target;
        View view;
        // Each lookup message names its field, so a missing or wrongly typed view reports which
        // field failed.
        target.tvFundNameCode = Utils.findRequiredViewAsType(source, R.id.tv_fund_name_code, "field 'tvFundNameCode'", TextView.class);
        target.tvApplyNo = Utils.findRequiredViewAsType(source, R.id.tv_apply_no, "field 'tvApplyNo'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvPayCycle = Utils.findRequiredViewAsType(source, R.id.tv_pay_cycle, "field 'tvPayCycle'", TextView.class);
        target.tvChargeType = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tvChargeType'", TextView.class);
        target.tvUseCard = Utils.findRequiredViewAsType(source, R.id.tv_use_card, "field 'tvUseCard'", TextView.class);
        target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", Button.class);
        target.tvTakeEffect = Utils.findRequiredViewAsType(source, R.id.tv_take_effect, "field 'tvTakeEffect'", TextView.class);
        // btn_check is looked up again as a plain View to attach the click, separately from the
        // btnCheck field set above.
        view = Utils.findRequiredView(source, R.id.btn_check, "method 'onClick'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_wechat_service has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'onClick'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYFundAipSuccessFragment target = this.target;
        // target serves as the bound flag: it is nulled right after this check, so a second unbind
        // lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvFundNameCode = null;
        target.tvApplyNo = null;
        target.tvAmount = null;
        target.tvPayCycle = null;
        target.tvChargeType = null;
        target.tvUseCard = null;
        target.btnCheck = null;
        target.tvTakeEffect = null;
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
