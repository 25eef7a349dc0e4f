/*
 * Shows one regular-investment plan taken from the fragment arguments and lets the user act on it.
 * newInstance packs the FundAipPlan under "aip", onGetArguments unpacks it into mPlan, and
 * initViews and loadNetData both stop early when it is missing. The header comes straight from the
 * plan's fields, while the deduction records are fetched by fund code and plan number into a list
 * that does not scroll itself. Pause, resume and stop go through the password dialog, each sends
 * one request, and they share AipHandler, which broadcasts the change and closes the page.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundAipRecord;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定投-指数定投详情: the plan passed in (fund, card, totals, amount, dates), its deduction records,
 * and modify, pause/resume and stop, each of the last two after the trade password.
 */
public class PYFundAipDetailFragment extends BaseFundFragment implements View.OnClickListener {

    private FundAipPlan mPlan;

    public static PYFundAipDetailFragment newInstance(FundAipPlan plan) {
        Bundle bundle = new Bundle();
        // The key "aip" must match the one read back in onGetArguments.
        bundle.putParcelable("aip", plan);
        PYFundAipDetailFragment fragment = new PYFundAipDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        mPlan = arguments.getParcelable("aip");
    }

    @Override
    protected boolean needToCheckUserLogin() {
        // Returns true, asking the base fragment for its login check on this page.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_aip_detail;
    }

    @Override
    protected void initViews() {
        // A plan missing from the arguments closes the host activity instead of rendering an empty
        // header.
        if (mPlan == null) {
            finishActivity();
            return;
        }
        setTitleText(mPlan.getFUND_NAME());
        ((TextView) findViewById(R.id.tv_fund_name)).setText(getString(R.string.fund_buy_name, mPlan.getFUND_NAME(), mPlan.getFUND_CODE()));
        ((TextView) findViewById(R.id.tv_bank_info)).setText(String.format("%1$s（尾号%2$s）", mPlan.getCHANNEL_NAME(), mPlan.getBANK_NO_LAST4()));
        ((TextView) findViewById(R.id.tv_total_aip_amount)).setText("累计定投(元)\n" + DecimalUtil.format(mPlan.getTOTAL_INVEST_AMOUNT()));
        ((TextView) findViewById(R.id.tv_total_aip_count)).setText("已投期数\n" + mPlan.getINVEST_TIMES());
        ((TextView) findViewById(R.id.tv_sign_date)).setText("签约日期：" + mPlan.getOPER_DATE());
        ((TextView) findViewById(R.id.tv_amount_per_term)).setText("每期定投：" + DecimalUtil.format(mPlan.getINVEST_AMOUNT()) + "元");
        ((TextView) findViewById(R.id.tv_deductions_date)).setText("扣款日期：" + mPlan.getPERIOD_REMARK());
        ((TextView) findViewById(R.id.tv_next_deductions_date)).setText("下次扣款：" + mPlan.getNEXT_INVEST_DATE());
        // The reference line in this layout is always hidden here.
        findViewById(R.id.tv_reference).setVisibility(View.GONE);
        // A stopped plan loses the whole action row, so modify, pause and stop cannot be reached
        // for it.
        findViewById(R.id.ll_aip_btn).setVisibility(mPlan.isStop() ? View.GONE : View.VISIBLE);
        bindPauseText();
        findViewById(R.id.ll_aip_detail).setOnClickListener(this);
        findViewById(R.id.ll_modify).setOnClickListener(this);
        findViewById(R.id.ll_pause).setOnClickListener(this);
        findViewById(R.id.ll_stop).setOnClickListener(this);
    }

    /**
     * The label reads pause only while the plan is normal; every other state shows resume.
     * pauseOrResume picks the request from the plan state on its own, so a plan that is neither
     * normal nor paused shows resume but sends nothing.
     */
    private void bindPauseText() {
        ((TextView) findViewById(R.id.btn_pause)).setText(mPlan.isNormal() ? R.string.pause : R.string.resume);
    }

    @Override
    protected void loadNetData() {
        if (mPlan == null) return;
        addRequest(RequestManager.get().getFundApiPlanRecord(mPlan.getFUND_CODE(), mPlan.getBUY_PLAN_NO(),
                new SimpleResponseListenerProxy<ArrayList<FundAipRecord>>() {
                    @Override
                    public void onSuccess(ArrayList<FundAipRecord> list) {
                        // The response can arrive after the fragment has detached, so the views
                        // are left alone then.
                        if (isFragmentDetach()) return;
                        RecyclerView rvList = findViewById(R.id.rv_aip_list);
                        handleEmptyView(rvList, list, findViewById(R.id.tv_empty));
                        // Vertical scrolling is turned off in the layout manager, so the record
                        // list itself never scrolls.
                        rvList.setLayoutManager(new LinearLayoutManager(getContext()) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        // A new adapter is built from each response rather than updating an
                        // existing one.
                        rvList.setAdapter(new RecordAdapter(getContext(), list));
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_aip_detail:
                ActivityLauncher.startToPYFundDetailActivity(getContext(), mPlan.getFUND_CODE());
                break;
            case R.id.ll_modify:
                ActivityLauncher.startToAipEditActivity(getContext(), mPlan);
                break;
            case R.id.ll_pause:
                // Pause and resume share one button; false sends the password to pauseOrResume,
                // which chooses the request.
                showPassword(false);
                break;
            case R.id.ll_stop:
                showPassword(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPassword(final boolean stop) {
        // The entered password is passed straight to stop or pauseOrResume, so a request is only
        // sent after the user confirms the dialog.
        PYPasswordInputDialog.createDefault(getContext(), new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String password) {
                if (stop) {
                    stop(password);
                } else {
                    pauseOrResume(password);
                }
                return true;
            }
        }).show();
    }

    private void pauseOrResume(String password) {
        Request<String> request;
        // A normal plan is paused and a paused plan is resumed. Resume also sends the risk-fit and
        // high-risk flags worked out from the fund's risk level, which pause does not send. Any
        // other state returns without adding a request.
        if (mPlan.isNormal()) {
            request = RequestManager.get().fundAipPause(mPlan.getTRANSACTION_ACCOUNT_ID(), mPlan.getBRANCH_CODE(), mPlan.getBUY_PLAN_NO(),
                    mPlan.getCHANNEL_ID(), mPlan.getDEPOSIT_ACCT(), password, new AipHandler());
        } else if (mPlan.isPause()) {
            request = RequestManager.get().fundAipResume(mPlan.getTRANSACTION_ACCOUNT_ID(), mPlan.getBRANCH_CODE(), mPlan.getBUY_PLAN_NO(),
                    mPlan.getCHANNEL_ID(), mPlan.getDEPOSIT_ACCT(), password, FundUtil.isRiskFit(mPlan.getFUND_RISK_LEVEL()),
                    FundUtil.isHightRiskFund(mPlan.getFUND_RISK_LEVEL()), new AipHandler());
        } else {
            return;
        }
        // All three plan actions pass true as the second argument to addRequest, while the record
        // load uses the one-argument form.
        addRequest(request, true);
    }

    /**
     * Stop sends the same account, branch, plan, channel and deposit identifiers as pause and
     * makes no state check; the action row is already hidden for stopped plans.
     */
    private void stop(String password) {
        addRequest(RequestManager.get().fundAipStop(mPlan.getTRANSACTION_ACCOUNT_ID(), mPlan.getBRANCH_CODE(), mPlan.getBUY_PLAN_NO(),
                mPlan.getCHANNEL_ID(), mPlan.getDEPOSIT_ACCT(), password, new AipHandler()), true);
    }

    /**
     * A changed plan is posted as FundAipModifyEvent so the plan lists reload; this page closes,
     * since the plan it shows is out of date.
     */
    private class AipHandler extends SimpleResponseListenerProxy<String> {
        @Override
        public void onSuccess(String tip) {
            // The order is: toast the tip text, post the modify event, offer the password-upgrade
            // dialog, then finish. Finishing is skipped once the fragment has detached.
            UIHelper.toast(tip);
            EventBusUtil.post(new FundAipModifyEvent());
            PasswordUpgradePopManager.showDialog(getContext());
            if (!isFragmentDetach()) {
                finishActivity();
            }
        }
    }

    /**
     * A read-only list of past deductions with a single row type.
     */
    static class RecordAdapter extends BaseRecyclerViewAdapter<FundAipRecord> {

        RecordAdapter(Context context, List<FundAipRecord> list) {
            super(context, list);
        }

        @Override
        protected int getViewType(int position, FundAipRecord record) {
            return 0;
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.layout_fund_aip_record;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View view, int viewType) {
            return new ListViewHolder(view, viewType);
        }

        static class ListViewHolder extends BaseRecyclerViewHolder<FundAipRecord> {
            TextView tvDate;
            TextView tvAmount;
            TextView tvState;

            ListViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                tvDate = findViewById(R.id.tv_date);
                tvAmount = findViewById(R.id.tv_amount);
                tvState = findViewById(R.id.tv_state);
            }

            @Override
            public void onBindData(FundAipRecord data, int position) {
                tvDate.setText(data.getINVEST_DATE());
                tvAmount.setText(StringUtil.getString(R.string.money_yuan_string, DecimalUtil.format(data.getINVEST_AMOUNT())));
                // The state text needs a Context, so the record resolves it through the row view's
                // context.
                tvState.setText(data.getInvestState(getContext()));
            }
        }
    }
}
