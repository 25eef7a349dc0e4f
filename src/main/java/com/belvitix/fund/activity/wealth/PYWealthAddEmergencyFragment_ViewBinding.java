/*
 * Binds the form's views to the fragment's fields, using ButterKnife's helpers for lookup and
 * click wiring. The constructor finds each required view by id and casts it to its field type. It
 * attaches a debouncing listener to four views (relation row, region row, next button, delete
 * label), each forwarding to onViewClicked. unbind reverses this and must run only once.
 */
package com.belvitix.fund.activity.wealth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYWealthAddEmergencyFragment_ViewBinding implements Unbinder {
    private PYWealthAddEmergencyFragment target;

    /**
     * Kept so that unbind can detach the click listeners after the fragment's fields have been
     * cleared.
     */
    private View rlRelationClickView;
    private View llProvinceClickView;
    private View btnNextClickView;
    private View tvDeleteClickView;

    public PYWealthAddEmergencyFragment_ViewBinding(final PYWealthAddEmergencyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout; the quoted field name goes into that message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mRlInputName = Utils.findRequiredViewAsType(source, R.id.rl_input_name, "field 'mRlInputName'", RelativeLayout.class);
        target.mTvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'mTvRelation'", TextView.class);
        target.mTvRelationSe = Utils.findRequiredViewAsType(source, R.id.tv_relation_se, "field 'mTvRelationSe'", TextView.class);
        target.mTvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'mTvProvince'", TextView.class);
        // Clickable views are found as plain Views first, so the same reference can be cast into
        // the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.rl_relation, "field 'mRlRelation' and method 'onViewClicked'");
        target.mRlRelation = Utils.castView(view, R.id.rl_relation, "field 'mRlRelation'", RelativeLayout.class);
        rlRelationClickView = view;
        // DebouncingOnClickListener drops quick repeat taps, so one tap on save or delete does not
        // fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
        target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mEtCard'", EditText.class);
        target.mLlInputCard = Utils.findRequiredViewAsType(source, R.id.ll_input_card, "field 'mLlInputCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_province, "field 'mLlProvince' and method 'onViewClicked'");
        target.mLlProvince = Utils.castView(view, R.id.ll_province, "field 'mLlProvince'", RelativeLayout.class);
        llProvinceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'mEtProvince'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        btnNextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
        target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        tvDeleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYWealthAddEmergencyFragment target = this.target;
        // A second call throws because target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mEtName = null;
        target.mRlInputName = null;
        target.mTvRelation = null;
        target.mTvRelationSe = null;
        target.mTvProvince = null;
        target.mRlRelation = null;
        target.mEtPhone = null;
        target.mLlPhone = null;
        target.mEtCard = null;
        target.mLlInputCard = null;
        target.mLlProvince = null;
        target.mEtProvince = null;
        target.mBtnNext = null;
        target.mTvDelete = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer point back to it.
        rlRelationClickView.setOnClickListener(null);
        rlRelationClickView = null;
        llProvinceClickView.setOnClickListener(null);
        llProvinceClickView = null;
        btnNextClickView.setOnClickListener(null);
        btnNextClickView = null;
        tvDeleteClickView.setOnClickListener(null);
        tvDeleteClickView = null;
    }
}
