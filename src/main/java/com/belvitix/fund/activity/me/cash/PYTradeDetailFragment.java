/*
 * Shows the detail of one trade, looked up by an id passed in the fragment arguments.
 * onGetArguments reads the id, and loadNetData requests the record for that id. The request's
 * success callback hands the result to bindData. bindData picks one of two layouts from the
 * record's state. State 4 shows the failure cause and hides the progress row; every other state
 * shows the progress row and fills in its dates.
 */
package com.belvitix.fund.activity.me.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.model.TradeDetailInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;

public class PYTradeDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_name)
    TextView mTvSubName;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_cause)
    TextView mTvCause;
    @BindView(R.id.iv_apply)
    ImageView mIvApply;
    @BindView(R.id.iv_audit)
    ImageView mIvAudit;
    @BindView(R.id.progress_4)
    View mProgress4;
    @BindView(R.id.iv_success)
    ImageView mIvSuccess;
    @BindView(R.id.tv_apply_title)
    TextView mTvApplyTitle;
    @BindView(R.id.tv_apply_date)
    TextView mTvApplyDate;
    @BindView(R.id.tv_audit_title)
    TextView mTvAuditTitle;
    @BindView(R.id.tv_success_title)
    TextView mTvSuccessTitle;
    @BindView(R.id.tv_success_date)
    TextView mTvSuccessDate;
    @BindView(R.id.rv_progress)
    RelativeLayout mRvProgress;
    @BindView(R.id.tv_failure_cause)
    TextView mTvFailureCause;

    public static PYTradeDetailFragment newInstance(Bundle bundle) {
        PYTradeDetailFragment fragment = new PYTradeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the argument bundle under the key "id". onGetArguments reads the id back under that
     * same key, so the two keys must stay equal.
     */
    public static Bundle getBundle(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        return bundle;
    }

    private String id;

    @Override
    protected void onGetArguments(Bundle bundle) {
        super.onGetArguments(bundle);
        // The default is null, so a missing key and an empty string both fail the isEmpty check
        // and call back().
        id = bundle.getString("id", null);
        if (TextUtils.isEmpty(id)) {
            back();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadNetData() {
        // The listener only overrides onSuccess, which passes the parsed TradeDetailInfo to
        // bindData; every other callback keeps the proxy's default behaviour.
        addRequest(RequestManager.get().getTradeDetailRequest(id, new SimpleResponseListenerProxy<TradeDetailInfo>() {

            @Override
            public void onSuccess(TradeDetailInfo o) {
                bindData(o);
            }
        }), true);
    }

    private void bindData(TradeDetailInfo o) {
        // A null result changes no views, so every view keeps the state set by the layout.
        if (o == null) return;
        // The visibility of all three views is set on every call, so rebinding a record whose
        // state changed swaps the layouts correctly.
        boolean isError = o.getState() == 4;
        ViewUtil.setViewsVisible(isError ? View.GONE : View.VISIBLE, mRvProgress);
        ViewUtil.setViewsVisible(isError ? View.VISIBLE : View.GONE, mTvFailureCause);
        ViewUtil.setViewsVisible(isError ? View.VISIBLE : View.GONE, mTvCause);
        if (isError) {
            bindErrorData(o);
        } else {
            bindSuccessData(o);
        }
    }

    private void bindErrorData(TradeDetailInfo o) {
        // The full text is the label, a line break, then the error message; the chained append of
        // the label text gives that part the red colour resource.
        MultiSpanUtil.create("失败原因：\n" + o.getErrorMessage())
                .append("失败原因：").setTextColorFromRes(R.color.colorTextRed)
                .into(mTvFailureCause);
        mTvSubName.setVisibility(View.VISIBLE);
        mTvSubName.setText(o.getTime());
        // Both branches format the amount the same way and prefix it with "- ".
        mTvAmount.setText("- " + DecimalUtil.format(o.getAmount()));
    }

    private void bindSuccessData(TradeDetailInfo o) {
        mTvSubName.setVisibility(View.GONE);
        mTvAmount.setText("- " + DecimalUtil.format(o.getAmount()));
        // The apply-date view is filled from getAduitTime, not from a separate apply time.
        mTvApplyDate.setText(o.getAduitTime());
        mTvSuccessDate.setText(o.getSuccessTime());

        // States 1 and 3 switch the success icon, the success title colour and the last progress
        // segment to blue. Other states only turn the segment gray and leave the icon and title as
        // the layout set them.
        if (o.getState() == 1 || o.getState() == 3) {
            mIvSuccess.setImageResource(R.mipmap.ic_trade_detail_success);
            mTvSuccessTitle.setTextColor(UIHelper.getColor(R.color.fund_blue));
            mProgress4.setBackgroundColor(UIHelper.getColor(R.color.fund_blue));
        } else {
            mProgress4.setBackgroundColor(UIHelper.getColor(R.color.color_gray));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_detail;
    }
}
