/*
 * Wires PYTestApiActivity's views into its fields and connects two buttons to its addParams and
 * request methods. The constructor looks up each view in the source tree and throws if one is
 * missing. unbind reverses all of it by nulling the fields and detaching both listeners. The two
 * clickable views are kept in view0 and view1 only so unbind can reach them again.
 */
package com.belvitix.fund.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belvitix.fund.R;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;

/**
 * ButterKnife binding of PYTestApiActivity, written in the form the annotation processor gives:
 * every view is required, clicks go through a debouncing listener, unbind() may run once.
 */
public class PYTestApiActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what marks the binding as cleared.
     */
    private PYTestApiActivity target;
    private View view0;
    private View view1;

    public PYTestApiActivity_ViewBinding(final PYTestApiActivity target, View source) {
        this.target = target;
        View view;
        target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTvUrl'", TextView.class);
        target.mEdApi = Utils.findRequiredViewAsType(source, R.id.ed_api, "field 'mEdApi'", PYEditText.class);
        target.mBtnAddParams = Utils.findRequiredViewAsType(source, R.id.btn_add_params, "field 'mBtnAddParams'", PYButton.class);
        target.mLlParams = Utils.findRequiredViewAsType(source, R.id.ll_params, "field 'mLlParams'", LinearLayout.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", PYTextView.class);
        // btn_add_params is looked up a second time for its click handler, although it is also
        // stored in mBtnAddParams.
        view = Utils.findRequiredView(source, R.id.btn_add_params, "method 'addParams'");
        view0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addParams();
            }
        });
        // btn_test has no field on the activity, so this listener is its only binding.
        view = Utils.findRequiredView(source, R.id.btn_test, "method 'request'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.request();
            }
        });
    }

    @Override
    public void unbind() {
        PYTestApiActivity target = this.target;
        // A second call throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvUrl = null;
        target.mEdApi = null;
        target.mBtnAddParams = null;
        target.mLlParams = null;
        target.mTvResult = null;
        // Removing the listeners drops the reference the views hold to the activity through the
        // anonymous classes.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
    }
}
