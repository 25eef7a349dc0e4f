/*
 * Lets the user change an existing investment plan's amount and its cycle, then submits the change
 * to the server. onAttach copies the plan detail and two risk flags from the arguments into
 * fields. initViews shows the cycle, presets the amount and attaches a validator that sets the
 * error text and enables or disables the confirm button. The cycle dialogs overwrite interval,
 * intervalTimeUnit and sendDay. Confirm first checks login, then runs the PayManager password
 * step, whose callback sends updateGroupPlan; on success it shows a toast, posts
 * FundAipModifyEvent and goes back.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.ymmodel.CreateGroupPlanResult;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipDetail;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.dialog.ListDialogItemClickListener;
import com.belvitix.fund.widget.dialog.PYListDialog;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.edit.PYEditText;

public class PYYMFundAipEditFragment extends BaseFundFragment {
    @BindView(R.id.cet_amount)
    PYEditText cetAmount;
    @BindView(R.id.tv_cycle)
    TextView tvCycle;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Plan being edited; it is null when no arguments arrived, and then initViews returns early
     * and nothing is wired.
     */
    private MyFundGroupAipDetail detail;
    /**
     * These five fields start from the plan detail and are sent unchanged unless the cycle picker
     * rewrites interval, intervalTimeUnit and sendDay through initAipLayout.
     */
    private String planId;
    private String paymentMethodId;
    private String interval;
    private String intervalTimeUnit;
    private String sendDay;
    /**
     * Loaded in onAttach from resources; initAipLayout and the dialogs index into them, so dialog
     * positions must line up with these arrays.
     */
    private String[] aipCycleArray;
    private String[] aipWeekArray;
    private String[] aipMonthArray;
    /**
     * The "0" default holds only when there are no arguments; otherwise onAttach overwrites both
     * flags with Bundle.getString, which gives null for a missing key.
     */
    private String isRiskConfirmAgain = "0";
    private String isRiskConfirmHigh = "0";

    public PYYMFundAipEditFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            detail = arguments.getParcelable("detail");
            // Without a detail nothing can be shown or submitted, so the fragment leaves at once;
            // with no arguments at all, detail stays null and initViews sets up nothing.
            if (detail == null) {
                back();
                return;
            }
            this.planId = this.detail.getInvestPlanId();
            this.paymentMethodId = this.detail.getPaymentMethodId();
            this.intervalTimeUnit = this.detail.getIntervalTimeUnit();
            this.interval = this.detail.getInterval();
            this.sendDay = this.detail.getSendDay();
            // The risk flags come straight from the arguments rather than from the plan, and are
            // passed to updateGroupPlan as given.
            this.isRiskConfirmAgain = arguments.getString("isRiskConfirmAgain");
            this.isRiskConfirmHigh = arguments.getString("isRiskConfirmHigh");
        }
        // The arrays load even when there are no arguments, so initAipLayout can still index them.
        aipCycleArray = getResources().getStringArray(R.array.fund_aip_array);
        aipWeekArray = getResources().getStringArray(R.array.fund_aip_week_array);
        aipMonthArray = getResources().getStringArray(R.array.fund_aip_month_array);
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initViews() {
        if (detail == null) {
            return;
        }
        // A plan that already has a time unit gets its label from YMFundUtil.getAipDate; otherwise
        // the first cycle and first day are preselected, which also sets intervalTimeUnit "2",
        // interval "1" and sendDay "1".
        if (!TextUtils.isEmpty(intervalTimeUnit)) {
            tvCycle.setText(YMFundUtil.getAipDate(getLifecycleActivity(), interval, intervalTimeUnit, sendDay));
        } else {
            initAipLayout(0, 0);
        }
        // With no positive increment only the minimum is hinted; otherwise the edit text also
        // enforces the increment and the hint names both values.
        if (detail.getIncreasAmount() <= 0) {
            cetAmount.setSizeableHint(StringUtil.getString(R.string.fund_min_aip, detail.getFixInvestAmount()));
        } else {
            cetAmount.setIncreaseNumber(detail.getIncreasAmount());
            cetAmount.setSizeableHint(StringUtil.getString(R.string.fund_min_aip_buy, detail.getFixInvestAmount(), DecimalUtil.format(detail.getIncreasAmount())));
        }
        // The minimum is parsed from the plan's fixInvestAmount string, and validation results
        // arrive in the listener below.
        cetAmount.setMinNumber(Double.parseDouble(detail.getFixInvestAmount()))
                .setOnInputNumberValidatedListener(new PYEditText.OnInputNumberValidatedListener() {
                    @Override
                    public void onValidated(double minNumber, double increaseNumber, double maxNumber, boolean available, int causeCode) {
                        // 0: valid, -1: below minimum, 1: not a multiple of the increment
                        switch (causeCode) {
                            case 0:
                                tvError.setText(null);
                                break;
                            case -1:
                                tvError.setText("最低定投" + DecimalUtil.format(minNumber) + "元");
                                break;
                            case 1:
                                tvError.setText("组合定投" + DecimalUtil.format(increaseNumber) + "元递增");
                                break;
                        }
                        // The button follows the validator's verdict even for cause codes not
                        // handled above, in which case the error text is left as it was.
                        btnConfirm.setEnabled(available);
                    }
                });
        cetAmount.setText(detail.getTradeAmount());
        // Puts the cursor after the prefilled amount so typing extends it.
        cetAmount.setSelection(detail.getTradeAmount().length());
        // The confirm button is not bound through ButterKnife; its clicks go through
        // ShakeClickUtils to confirmClicked.
        ShakeClickUtils.onClick(findViewById(R.id.btn_confirm), new ShakeClickUtils.OnShakeClickListener() {
            @Override
            public void onClick(View view) {
                confirmClicked();
            }
        });
    }

    /**
     * Builds the cycle label as cycle text plus day text and stores the matching codes; sendDay is
     * the 1-based day index, e.g. position 2 with index 0 gives unit "1", interval "2", sendDay
     * "1". Any other position leaves the three fields unchanged.
     */
    private void initAipLayout(int position, int index) {
        StringBuilder wekDesBuilder = new StringBuilder(aipCycleArray[position]);
        switch (position) {
            case 0:
                wekDesBuilder.append(aipMonthArray[index]);
                intervalTimeUnit = "2";
                interval = "1";
                sendDay = String.valueOf(index + 1);
                break;
            case 1:
                wekDesBuilder.append(aipWeekArray[index]);
                intervalTimeUnit = "1";
                interval = "1";
                sendDay = String.valueOf(index + 1);
                break;
            case 2:
                wekDesBuilder.append(aipWeekArray[index]);
                intervalTimeUnit = "1";
                interval = "2";
                sendDay = String.valueOf(index + 1);
                break;
        }
        tvCycle.setText(wekDesBuilder.toString());
    }

    @OnClick(R.id.ll_cycle)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cycle:
                showSelectCycle();
                break;
        }
    }

    private void confirmClicked() {
        // Both a logged-out user and a logged-in user with no stored user info are sent to login;
        // only the remaining case reaches the password step.
        if (UserInfoManager.get().isLogin()) {
            if (UserInfoManager.get().getUserInfo() == null) {
                ActivityLauncher.startToLoginActivity(getContext());
                return;
            }
        } else {
            ActivityLauncher.startToLoginActivity(getContext());
            return;
        }

        showTradePwdDlg();
    }

    /**
     * The first of two dialogs: picking a cycle opens the day list for that cycle.
     */
    private void showSelectCycle() {
        PYListDialog.create(getLifecycleActivity(),
                R.string.fund_aip_buy_date,
                0,
                aipCycleArray,
                new ListDialogItemClickListener() {
                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel item, int index) {
                        showSelectDate(index);
                        return true;
                    }
                }).show();
    }

    /**
     * Cycle 0 lists month days and every other cycle lists week days; the cycle index is kept in a
     * final local so the day callback can pass both indices to initAipLayout.
     */
    private void showSelectDate(int indexCycle) {
        String[] selectArray, tempArray = null;
        if (indexCycle == 0) {
            tempArray = aipMonthArray;
        } else {
            tempArray = aipWeekArray;
        }
        selectArray = tempArray;
        final int index = indexCycle;
        PYListDialog.create(getLifecycleActivity(),
                R.string.fund_aip_buy_date,
                0,
                selectArray,
                new ListDialogItemClickListener() {
                    @Override
                    public boolean onItemClicked(PYListDialog.DialogListItemModel item, int index2) {
                        initAipLayout(index, index2);
                        return true;
                    }
                }).show();
    }

    private void showTradePwdDlg() {
        // The password result's rsaPay becomes clientNo in the request, and serverNo and messageNo
        // pass through unchanged.
        PayManager.pay(getLifecycleActivity(), new PayManager.PayListener() {
            @Override
            public void payListener(String rsaPay, String code, String serverNo, String messageNo, String messageId) {
                confirmChange(rsaPay, serverNo, messageNo);
            }
        });
    }

    private void confirmChange(String clientNo, String serverNo, String messageNo) {
        // The unformatted amount text is sent, not the displayed one.
        final String amount = cetAmount.getNonFormatText();
        RetrofitClient.getRestful()
                .create(YMFundGroupApis.class)
                .updateGroupPlan(
                        planId,
                        paymentMethodId,
                        amount,
                        String.valueOf(interval),
                        String.valueOf(intervalTimeUnit),
                        isRiskConfirmAgain,
                        isRiskConfirmHigh,
                        String.valueOf(sendDay),
                        null,
                        "1",
                        serverNo,
                        "xbkc",
                        "sgdttj",
                        "3",
                        clientNo,
                        messageNo)
                .compose(this.<ObjectData<CreateGroupPlanResult>>normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<CreateGroupPlanResult>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<CreateGroupPlanResult> data) {
                        UIHelper.toast(R.string.fund_aip_change_success);
                        EventBusUtil.post(new FundAipModifyEvent());
                        back();
                    }
                });
    }

    @Override
    protected void onGetArguments(Bundle args) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ym_aip_item_setting;
    }

    @Override
    protected String getPageName() {
        return "修改定投计划";
    }
}
