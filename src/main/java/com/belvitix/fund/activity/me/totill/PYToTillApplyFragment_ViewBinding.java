/*
 * Connects the fragment's fields and clicks to the inflated view. The constructor looks up both
 * TextViews and both clickable views, and sends each click through a debouncing listener into
 * target.onClick. unbind reverses every step and works only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.belvitix.fund.activity.me.totill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYToTillApplyFragment_ViewBinding implements Unbinder {
    private PYToTillApplyFragment target;

    private View btnExchangeRecordView;
    private View tvWechatServiceView;

    public PYToTillApplyFragment_ViewBinding(PYToTillApplyFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, and the quoted text
        // names the field in that message.
        target.mTvExchangeMsg = Utils.findRequiredViewAsType(source, R.id.tv_exchange_msg, "field 'mTvExchangeMsg'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_exchange_record, "method 'onClick'");
        btnExchangeRecordView = view;
        // The debouncing listener drops a click that comes right after another, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat_service, "method 'onClick'");
        tvWechatServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PYToTillApplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvExchangeMsg = null;
        target.mTvTip = null;

        // The listeners are cleared so the views no longer reference the fragment after unbinding.
        btnExchangeRecordView.setOnClickListener(null);
        btnExchangeRecordView = null;
        tvWechatServiceView.setOnClickListener(null);
        tvWechatServiceView = null;
    }
}
