/*
 * Shows one automatic investment plan, read as a parcelable FundAipPlan from the launching intent:
 * its fund, bank account, totals, schedule and reference index, with the plan's past investment
 * records listed below. Pause, resume and stop each ask for a password in a dialog and then send a
 * request. The request's result handler updates the plan's status in place and posts
 * FundAipModifyEvent. The activity is on the event bus from onCreate to onDestroy, so it receives
 * its own event in onEvent, reloads the plan from the server and rebinds every view. A
 * password-upgrade event only sets a flag, and the dialog for it is shown on the next onResume.
 */
package com.belvitix.fund.activity.fund.smartaip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.fund.PYFundDetailActivity;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.manager.PasswordUpgradePopManager;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundAipPlanState;
import com.belvitix.fund.model.FundAipRecord;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.widget.recycleview.LinearLayoutColorDivider;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FundSmartAipDetailActivity extends BaseActivity {
    @BindView(R.id.tv_fund_name)
    TextView mTvFundName;
    @BindView(R.id.tv_tag)
    PYTextView mTvTag;
    @BindView(R.id.tv_bank_info)
    TextView mTvBankInfo;
    @BindView(R.id.ll_aip_detail)
    LinearLayout mLlAipDetail;
    @BindView(R.id.tv_total_aip_amount)
    PYTextView mTvTotalAipAmount;
    @BindView(R.id.tv_total_aip_count)
    PYTextView mTvTotalAipCount;
    @BindView(R.id.tv_sign_date)
    TextView mTvSignDate;
    @BindView(R.id.tv_amount_per_term)
    TextView mTvAmountPerTerm;
    @BindView(R.id.tv_deductions_date)
    TextView mTvDeductionsDate;
    @BindView(R.id.tv_next_deductions_date)
    TextView mTvNextDeductionsDate;
    @BindView(R.id.tv_reference)
    TextView mTvReference;
    @BindView(R.id.rv_aip_list)
    RecyclerView mRvAipList;
    @BindView(R.id.btn_pause)
    TextView btnPause;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.ll_aip_btn)
    LinearLayout llAipBtn;
    @BindView(R.id.tv_empty)
    View mEmptyView;
    @BindView(R.id.divider_aip)
    View mDividerAip;
    /**
     * Built in initAipHandler, which onInitView runs before the buttons can be used; its onSuccess
     * hides the button row and posts the refresh event, and it keeps the inherited error handling.
     */
    private OnHttpResultHandler<String> aipStopHandler;//智能定投终止专用handler
    /**
     * Serves both pause and resume, so its callbacks work out what happened from the plan's status
     * when the response arrives, not from which request was sent.
     */
    private OnHttpResultHandler<String> aipHandler;//智能定投修改（暂停/重启）专用handler
    /**
     * Set from the intent extra, replaced by loadAipPlan, and its STATUS is changed in place by
     * both handlers; every other method reads it, so it must be non-null once onInitView has
     * passed its check.
     */
    private FundAipPlan mFundAipPlan;

    /**
     * Set by onPasswordUpgradeEvent and cleared in onResume after the dialog is shown, so several
     * events before one resume still show the dialog once.
     */
    private boolean needShowPasswordUpgradeDialog;

    /**
     * Also receives the events this activity posts after its own pause, resume and stop, so every
     * successful change ends in a reload here.
     */
    @Subscribe
    public void onEvent(FundAipModifyEvent event) {
        loadAipPlan();
    }

    @Subscribe
    public void onPasswordUpgradeEvent(NeedShowPasswordUpgradeEvent event) {
        needShowPasswordUpgradeDialog = true;
    }

    //加载计划
    private void loadAipPlan() {
        // Queries by the current plan's fund code and plan number and keeps only the first plan
        // returned.
        addRequest(RequestManager.get().getFundApiPlan(mFundAipPlan.getFUND_CODE(), mFundAipPlan.getBUY_PLAN_NO(), new SimpleResponseResultListener<ArrayList<FundAipPlan>>() {
            @Override
            public void onSuccess(ArrayList<FundAipPlan> fundAipPlans) {
                // A null or empty result leaves the old plan and its views unchanged.
                if (fundAipPlans != null && !fundAipPlans.isEmpty()) {
                    mFundAipPlan = fundAipPlans.get(0);
                    bindData();
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super, so no further event reaches either subscriber once
        // teardown begins.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after showing, so coming back to the screen later does not
        // repeat the dialog.
        if (needShowPasswordUpgradeDialog) {
            PasswordUpgradePopManager.showDialog(getContext());
            needShowPasswordUpgradeDialog = false;
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The plan comes only from this extra; if the extra is missing the field stays null, and
        // onInitView then closes the screen.
        mFundAipPlan = intent.getParcelableExtra("fundAipPlan");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers both subscribers until onDestroy unregisters.
        EventBusUtil.register(this);
    }

    @Override
    protected void onInitView(View parentView) {
        // Without a plan nothing can be shown or requested, so the screen closes before any view
        // is touched.
        if (mFundAipPlan == null) {
            finish();
            return;
        }
        // Handlers must exist before pause, resume or stop can fire; the views are bound at once
        // from the intent's plan, while the records load in their own request.
        initAipHandler();
        bindData();
        loadRecordList();
    }

    private void loadRecordList() {
        //底部记录加载
        addRequest(RequestManager.get().getFundApiPlanRecord(mFundAipPlan.getFUND_CODE(), mFundAipPlan.getBUY_PLAN_NO(), new SimpleResponseResultListener<ArrayList<FundAipRecord>>() {
            @Override
            public void onSuccess(ArrayList<FundAipRecord> list) {
                handleEmptyView(mRvAipList, list, mEmptyView);
                if (!ToolUtil.isListEmpty(list)) {
                    // The divider is shown only when there are records; INVISIBLE keeps its space
                    // in the layout.
                    ViewUtil.setViewsVisible(View.VISIBLE, mDividerAip);
                    onLoadData(list);
                } else {
                    ViewUtil.setViewsVisible(View.INVISIBLE, mDividerAip);
                }
            }

            @Override
            public void onError(int httpCode, String msg) {
                super.onError(httpCode, msg);
                // A failed load is shown the same way as an empty list.
                handleEmptyView(mRvAipList, null, mEmptyView);
                ViewUtil.setViewsVisible(View.INVISIBLE, mDividerAip);
            }
        }));
    }

    private void onLoadData(ArrayList<FundAipRecord> list) {
        if (list != null && list.size() > 0) {
            RecycleListAdapter adapter = new RecycleListAdapter(getContext(), list);
            // Adds a divider between rows using the shared colour, height and margin resources.
            mRvAipList.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.color_divider, R.dimen.divider_height, 1, R.dimen.divider_margin));
            // The list's own vertical scrolling is turned off, so it does not scroll apart from
            // the rest of the screen.
            mRvAipList.setLayoutManager(new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvAipList.setAdapter(adapter);
        }
    }

    /**
     * Runs on first show and again after every reload, so each view is set in both branches of
     * every check rather than relying on its earlier state.
     */
    private void bindData() {
        mTvFundName.setText(getString(R.string.fund_buy_name, mFundAipPlan.getFUND_NAME(), mFundAipPlan.getFUND_CODE()));
        String bank_account = mFundAipPlan.getDEPOSIT_ACCT();
        // Shows only the last four characters of the deposit account; an account ending in 6789
        // appears after the channel name as 尾号6789.
        String before4Number = bank_account.substring(bank_account.length() - 4);
        mTvBankInfo.setText(String.format("%1$s（尾号%2$s）", mFundAipPlan.getCHANNEL_NAME(), before4Number));

        String carousel_content = DecimalUtil.format(mFundAipPlan.getTOTAL_INVEST_AMOUNT());
        // Each stat is built as label, newline, value; the value passed again to append is the
        // part that gets the larger size and darker colour.
        MultiSpanUtil.create("累计定投(元)\n" + carousel_content)
                .append(carousel_content)
                .setTextSize(16)
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvTotalAipAmount);
        MultiSpanUtil.create("已投期数\n" + mFundAipPlan.getINVEST_TIMES())
                .append(mFundAipPlan.getINVEST_TIMES())
                .setTextSize(16)
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvTotalAipCount);


        // Same label-then-value pattern, with colour only and no size change.
        MultiSpanUtil.create("签约日期：" + mFundAipPlan.getOPER_DATE())
                .append(mFundAipPlan.getOPER_DATE())
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvSignDate);

        // The formatted lower and upper per-term bounds, joined by " - " and followed by 元.
        String border = DecimalUtil.format(mFundAipPlan.getINVEST_AMOUNT_DOWN()) + " - " + DecimalUtil.format(mFundAipPlan.getINVEST_AMOUNT_UP()) + "元";
        MultiSpanUtil.create("每期定投：" + border)
                .append(border)
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvAmountPerTerm);

        MultiSpanUtil.create("扣款日期：" + mFundAipPlan.getPERIOD_REMARK())
                .append(mFundAipPlan.getPERIOD_REMARK())
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvDeductionsDate);

        MultiSpanUtil.create("下次扣款：" + mFundAipPlan.getNEXT_INVEST_DATE())
                .append(mFundAipPlan.getNEXT_INVEST_DATE())
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvNextDeductionsDate);

        // Index and line value, then the range prefixed by 级差, separated by two spaces each.
        String referenceStr = mFundAipPlan.getREFERENCE_INDEX() + "  " + mFundAipPlan.getREFERENCE_LINE()
                + "  级差" + mFundAipPlan.getRANGE();
        MultiSpanUtil.create("参考指数：" + referenceStr)
                .append(referenceStr)
                .setTextColorFromRes(R.color.color_black1)
                .into(mTvReference);

        //判断计划的状态（正常、暂停）
        if (mFundAipPlan.isNormal()) {
            // A normal plan offers pause; any other status, paused included, offers resume.
            btnPause.setText(getString(R.string.pause));
            ivPause.setImageResource(R.mipmap.ic_suspend_blue);
        } else {
            btnPause.setText(getString(R.string.resume));
            ivPause.setImageResource(R.mipmap.ic_recovery_blue);
        }

        //判断计划是否已经终止
        if (mFundAipPlan.isStop()) {
            // A stopped plan hides the button row; the else branch shows it again, because
            // bindData runs again after every reload.
            llAipBtn.setVisibility(View.GONE);
        } else {
            llAipBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_aip_detail)
    void toDetail() {
        // Opens the fund's own detail screen by its fund code.
        ActivityLauncher.startToFundDetailActivity(getContext(), new PYFundDetailActivity.FundDetailOption().setFundCode(mFundAipPlan.getFUND_CODE()));
    }

    /**
     * Pause/resume and stop both go through the password dialog before any request; modify opens
     * the edit screen with the current plan object directly.
     */
    @OnClick({R.id.ll_modify, R.id.ll_pause, R.id.ll_stop})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pause:
                showPassWord(new SimpleCallback<String>() {
                    @Override
                    public void onCall(String password) {
                        pauseAndRestore(password);
                    }
                });
                break;
            case R.id.ll_modify:
                ActivityLauncher.startToAipEditActivity(getContext(), mFundAipPlan);
                break;
            case R.id.ll_stop:
                stop();
                break;
            default:
                break;
        }
        // Reports every click to the analytics helper after handling, including ids that fall to
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //暂停与恢复
    private void pauseAndRestore(String password) {
        Request<String> request = null;
        //如果计划是“正常”状态，则可以暂停
        if (mFundAipPlan.isNormal()) {
            // The label and icon switch before the request is sent, so the button already offers
            // the opposite action; aipHandler's onError resets them from the unchanged status if
            // the request fails.
            btnPause.setText(getString(R.string.resume));
            ivPause.setImageResource(R.mipmap.ic_recovery_blue);
            request = RequestManager.get().fundAipPause(mFundAipPlan.getTRANSACTION_ACCOUNT_ID(), mFundAipPlan.getBRANCH_CODE(), mFundAipPlan.getBUY_PLAN_NO(), mFundAipPlan.getCHANNEL_ID(), mFundAipPlan.getDEPOSIT_ACCT(), password, aipHandler);
        } else if (mFundAipPlan.isPause()) {
            //如果计划是“暂停”状态，则可以继续
            btnPause.setText(getString(R.string.pause));
            ivPause.setImageResource(R.mipmap.ic_suspend_blue);
            // Resume also sends whether the fund's risk level fits the user and whether the fund
            // counts as high risk, both worked out by FundUtil from FUND_RISK_LEVEL.
            request = RequestManager.get().fundAipResume(mFundAipPlan.getTRANSACTION_ACCOUNT_ID(), mFundAipPlan.getBRANCH_CODE(), mFundAipPlan.getBUY_PLAN_NO(), mFundAipPlan.getCHANNEL_ID(), mFundAipPlan.getDEPOSIT_ACCT(), password, FundUtil.isRiskFit(mFundAipPlan.getFUND_RISK_LEVEL()), FundUtil.isHightRiskFund(mFundAipPlan.getFUND_RISK_LEVEL()), aipHandler);
        } else {
            // A status that is neither normal nor paused changes nothing and sends no request.
            return;
        }
        addRequest(request, true);
    }

    private void showPassWord(final SimpleCallback<String> callback) {
        PYPasswordInputDialog.createDefault(getContext(), new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String password) {
                // With a null callback, confirming the dialog sends nothing.
                if (callback != null) {
                    callback.onCall(password);
                }
                return true;
            }
        }).show();
    }

    //终止计划
    private void stop() {
        // The password dialog is the only step before the stop request, whose result goes to
        // aipStopHandler.
        showPassWord(new SimpleCallback<String>() {
            @Override
            public void onCall(String password) {
                Request<String> request = RequestManager.get().fundAipStop(mFundAipPlan.getTRANSACTION_ACCOUNT_ID(), mFundAipPlan.getBRANCH_CODE(), mFundAipPlan.getBUY_PLAN_NO(), mFundAipPlan.getCHANNEL_ID(), mFundAipPlan.getDEPOSIT_ACCT(), password, aipStopHandler);
                addRequest(request, true);
            }
        });
    }

    private void initAipHandler() {
        aipHandler = new SimpleResponseResultListener<String>() {
            @Override
            public void onSuccess(String tip) {
                UIHelper.toast(tip);
                // Flips the status: N becomes P, and any other status becomes N.
                if (FundAipPlanState.N.key().equals(mFundAipPlan.getSTATUS())) {
                    mFundAipPlan.setSTATUS(FundAipPlanState.P.key());
                } else {
                    mFundAipPlan.setSTATUS(FundAipPlanState.N.key());
                }
                // This activity's onEvent then reloads the plan, so the views are rebound from
                // server data rather than from the status set just above.
                EventBusUtil.post(new FundAipModifyEvent());

                // The password-upgrade dialog is shown after every successful pause or resume.
                PasswordUpgradePopManager.showDialog(getContext());
            }

            @Override
            public void onError(int httpCode, String msg) {
                super.onError(httpCode, msg);
                // On failure the status is unchanged, so the label is reset to match it, undoing
                // the early switch in pauseAndRestore.
                if (mFundAipPlan.isNormal()) {
                    btnPause.setText(getString(R.string.pause));
                    ivPause.setImageResource(R.mipmap.ic_pause);
                } else {
                    btnPause.setText(getString(R.string.resume));
                    ivPause.setImageResource(R.mipmap.ic_open);
                }
            }
        };
        aipStopHandler = new SimpleResponseResultListener<String>() {
            @Override
            public void onSuccess(String tip) {
                UIHelper.toast(tip);
                // Hides the row at once; the reload the event triggers then rebinds, and isStop
                // sets the row's visibility again.
                llAipBtn.setVisibility(View.GONE);
                mFundAipPlan.setSTATUS(FundAipPlanState.N.key());
                EventBusUtil.post(new FundAipModifyEvent());

                PasswordUpgradePopManager.showDialog(getContext());
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_aip_detail;
    }

    @Override
    public void onLoginSuccess(UserInfo info) {

    }

    @Override
    public void onLoginOut() {

    }

    //适配器
    static class RecycleListAdapter extends BaseRecyclerViewAdapter<FundAipRecord> {

        RecycleListAdapter(Context mContext, List<FundAipRecord> mList) {
            super(mContext, mList);
        }

        @Override
        protected int getViewType(int position, FundAipRecord fundAipRecord) {
            // Every row uses one type, so a single layout serves all records.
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

        class ListViewHolder extends BaseRecyclerViewHolder<FundAipRecord> {
            TextView tvDate;
            TextView tvAmount;
            TextView tvState;

            ListViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                // Each view is looked up once per holder and reused on every bind.
                tvDate = this.findViewById(R.id.tv_date);
                tvAmount = this.findViewById(R.id.tv_amount);
                tvState = this.findViewById(R.id.tv_state);
            }

            @Override
            public void onBindData(FundAipRecord data, int position) {
                tvDate.setText(data.getINVEST_DATE());
                // The amount is formatted by DecimalUtil and put into the money_yuan_string
                // resource; the state text comes from the record, given the context.
                tvAmount.setText(StringUtil.getString(R.string.money_yuan_string, DecimalUtil.format(data.getINVEST_AMOUNT())));
                tvState.setText(data.getInvestState(getContext()));
            }
        }
    }
}
