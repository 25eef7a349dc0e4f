/*
 * Connects the layout's views to PYFundTillActivity. The constructor looks up each required view
 * by id and assigns it to the activity's field. For the seven clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses all of this by nulling
 * the activity's fields and detaching each stored listener; it may run only once.
 */
package com.belvitix.fund.activity.cashaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.TrendView;
import com.belvitix.ui.widget.textview.PYTextView;

public class PYFundTillActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private PYFundTillActivity target;

    /**
     * Each view that gets a click listener is kept in one of these fields so unbind can detach
     * that listener later.
     */
    private View view2131298176;
    private View view2131297140;
    private View view2131298590;
    private View view2131296515;
    private View view2131296517;
    private View view2131296450;
    private View view2131298549;

    public PYFundTillActivity_ViewBinding(PYFundTillActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast to the field's
        // type, stored, and then given its listener.
        view = Utils.findRequiredView(source, R.id.tv_total_assets_text, "field 'tvTotalAssetsText' and method 'onViewClicked'");
        target.tvTotalAssetsText = Utils.castView(view, R.id.tv_total_assets_text, "field 'tvTotalAssetsText'", TextView.class);
        view2131298549 = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvFreezeAmount = Utils.findRequiredViewAsType(source, R.id.tv_freeze_amount, "field 'tvFreezeAmount'", PYTextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", PYTextView.class);
        target.tvTotalYesterdayEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_yesterday_earnings, "field 'tvTotalYesterdayEarnings'", PYTextView.class);
        target.tvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
        target.tvThousandIncome = Utils.findRequiredViewAsType(source, R.id.tv_thousand_income, "field 'tvThousandIncome'", TextView.class);
        target.tvSevenDaysPercent = Utils.findRequiredViewAsType(source, R.id.tv_seven_days_percent, "field 'tvSevenDaysPercent'", TextView.class);
        target.ftvFund = Utils.findRequiredViewAsType(source, R.id.ftv_fund, "field 'ftvFund'", TrendView.class);
        target.tvIntroDesc = Utils.findRequiredViewAsType(source, R.id.tv_intro_desc, "field 'tvIntroDesc'", TextView.class);
        target.tvHintText1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_1, "field 'tvHintText1'", TextView.class);
        target.tvHintText2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_2, "field 'tvHintText2'", TextView.class);
        target.tvHintText3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_text_3, "field 'tvHintText3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_warn, "field 'tvWarn' and method 'onViewClicked'");
        target.tvWarn = Utils.castView(view, R.id.tv_warn, "field 'tvWarn'", PYTextView.class);
        view2131298590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // llNotice is declared as a plain View, so no cast is needed.
        target.llNotice = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice'");
        // From here on, the views only take clicks: no activity field is set, only the stored
        // reference and the listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view2131296450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
        view2131298176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zc, "method 'onViewClicked'");
        view2131296515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zr, "method 'onViewClicked'");
        view2131296517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_intro, "method 'onViewClicked'");
        view2131297140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing this.target, so the fields can still be
        // nulled; a second call finds null and throws.
        PYFundTillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTotalAssetsText = null;
        target.tvFreezeAmount = null;
        target.tvTotalAmount = null;
        target.tvTotalYesterdayEarnings = null;
        target.tvTotalEarnings = null;
        target.tvThousandIncome = null;
        target.tvSevenDaysPercent = null;
        target.ftvFund = null;
        target.tvIntroDesc = null;
        target.tvHintText1 = null;
        target.tvHintText2 = null;
        target.tvHintText3 = null;
        target.tvWarn = null;
        target.llNotice = null;

        // Detaching the listeners drops the activity reference they captured, and nulling the
        // stored fields releases the views.
        view2131298549.setOnClickListener(null);
        view2131298549 = null;
        view2131298590.setOnClickListener(null);
        view2131298590 = null;
        view2131296450.setOnClickListener(null);
        view2131296450 = null;
        view2131298176.setOnClickListener(null);
        view2131298176 = null;
        view2131296515.setOnClickListener(null);
        view2131296515 = null;
        view2131296517.setOnClickListener(null);
        view2131296517 = null;
        view2131297140.setOnClickListener(null);
        view2131297140 = null;
    }
}
