/*
 * Lets the user change an existing fixed-investment plan's amount and deduction cycle and day,
 * then submits the change with the trade password. The plan arrives as a parcelable argument read
 * in onAttach, where the picker option lists are also loaded. initViews then prefills the amount
 * and calls setupAipCircle to turn the plan's stored cycle and date into picker indexes, label
 * text and the two request values. Each picker choice goes back through setupAipCircle, so the
 * request values follow the last accepted selection. Confirming opens a password dialog whose
 * result goes to smartAip or confirmChange depending on the plan's save flag, and both end by
 * posting refresh events and going back.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.eventbus.FundAipModifyEvent;
import com.belvitix.fund.eventbus.NeedShowPasswordUpgradeEvent;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 修改定投
 */
public class PYFundAipEditFragment extends BaseFundFragment {

    @BindView(R.id.cet_amount) ClearableEditText cetAmount;
    @BindView(R.id.tv_cycle) TextView tvCycle;
    @BindView(R.id.btn_confirm) Button btnConfirm;

    private FundAipPlan aipPlan;

    /**
     * Stores the plan under the "aip" key, which onAttach reads back, so the plan has to be
     * parcelable.
     */
    public static PYFundAipEditFragment newInstance(FundAipPlan aipPlan) {
        PYFundAipEditFragment fragment = new PYFundAipEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("aip", aipPlan);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The plan and option lists are prepared here because initViews reads aipPlan and
        // setupAipCircle indexes into the lists. initAipCircleData needs resources, so it runs
        // after super.onAttach.
        if (getArguments() != null) {
            aipPlan = getArguments().getParcelable("aip");
        }
        initAipCircleData();
    }

    @Override
    protected void initViews() {
        // The watcher is added before setText so that writing the current amount fires
        // afterTextChanged and sets the confirm button state from the prefilled value; the cursor
        // is then put at the end of that text.
        cetAmount.addTextWatcher(textWatcher);
        String content = aipPlan.getINVEST_AMOUNT() + "";
        cetAmount.setText(content);
        cetAmount.getEditText().setSelection(content.length());

        // CYCLE_DATE is 1-based while picker indexes are 0-based, so a date of 15 becomes index
        // 14. A CYCLE_DATE of 0 gives -1, and setupAipCircle then returns without changing the
        // label or values.
        setupAipCircle(aipPlan.getCYCLE_TERM(), aipPlan.getCYCLE_DATE() - 1);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            btnConfirm.setEnabled(checkBuyEnable());
        }
    };

    /**
     * Confirm is enabled only while the amount field reports enough length; no numeric range is
     * checked here.
     */
    private boolean checkBuyEnable() {
        return cetAmount.isLengthEnough();
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void onGetArguments(Bundle bundle) {

    }

    @Override
    protected void onNoArguments() {

    }

    @Override
    protected String getPageName() {
        return "修改定投计划";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aip_item_setting;
    }

    @OnClick({R.id.ll_cycle, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cycle:
                showAipCirclePicker();
                break;
            case R.id.btn_confirm:
                showTradePwdDlg();
                break;
        }
        // The analytics click is recorded after either action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The first picker column holds the cycle labels, and each second-column list belongs to the
     * cycle at the same index. These lists must stay aligned with fund_aip_array.
     */
    private List<String> mAipOptions1Items = new ArrayList<>();
    private List<List<String>> mAipOptions2Items = new ArrayList<>();
    /**
     * Values sent to the server; they stay null until setupAipCircle accepts a selection.
     */
    private String mAipCycleSelectedValue;
    private String mAipDateSelectedValue;
    /**
     * Current selection, used to preselect the picker; both start at 0.
     */
    private int mAipCycleSelectedIndex = 0;
    private int mAipDateSelectedIndex = 0;

    private void initAipCircleData() {
        String[] aip_array = getResources().getStringArray(R.array.fund_aip_array);
        // The lists are cleared first, so loading again does not append duplicates.
        mAipOptions1Items.clear();
        mAipOptions1Items.addAll(Arrays.asList(aip_array));

        String[] aip_month_array = getResources().getStringArray(R.array.fund_aip_month_array);
        String[] aip_week_array = getResources().getStringArray(R.array.fund_aip_week_array);

        mAipOptions2Items.clear();
        // Cycle index 0 gets the month days, and indexes 1 and 2 both get the week days.
        mAipOptions2Items.add(Arrays.asList(aip_month_array));
        mAipOptions2Items.add(Arrays.asList(aip_week_array));
        mAipOptions2Items.add(Arrays.asList(aip_week_array));
    }

    public void setupAipCircle(int aipCycleSelectedIndex, int aipDateSelectedIndex) {
        // Negative indexes are ignored and the previous selection stays. Indexes must also lie
        // within the option lists, since they are passed straight to get.
        if (aipCycleSelectedIndex < 0 || aipDateSelectedIndex < 0) {
            return;
        }
        // 设置定投周期
        mAipCycleSelectedIndex = aipCycleSelectedIndex;
        mAipDateSelectedIndex = aipDateSelectedIndex;
        // The label is the cycle text followed directly by the chosen date text.
        StringBuilder sb = new StringBuilder(mAipOptions1Items.get(mAipCycleSelectedIndex));
        // The cycle value is the cycle index as a string, so index 1 sends "1".
        mAipCycleSelectedValue = String.valueOf(mAipCycleSelectedIndex);// 定投周期
        List<String> aipDateSelectArray = mAipOptions2Items.get(mAipCycleSelectedIndex);
        if (mAipCycleSelectedIndex == 0) {
            sb.append(aipDateSelectArray.get(mAipDateSelectedIndex));
            // Monthly dates are zero-padded to two digits: index 4 sends "05" and index 14 sends
            // "15".
            mAipDateSelectedValue = String.format(Locale.CHINA, "%02d", mAipDateSelectedIndex + 1);// 定投日期
        } else if (mAipCycleSelectedIndex == 1 || mAipCycleSelectedIndex == 2) {
            sb.append(aipDateSelectArray.get(mAipDateSelectedIndex));
            // Weekly cycles send the unpadded day number, so index 2 sends "3".
            mAipDateSelectedValue = String.valueOf(mAipDateSelectedIndex + 1);// 定投日期
        }
        tvCycle.setText(sb.toString());
        LogHelper.trace(TAG, "mAipCycleSelectedIndex = " + mAipCycleSelectedIndex + ", mAipDateSelectedIndex = "
                + mAipDateSelectedIndex);
        LogHelper.trace(TAG, "mAipCycleSelectedValue = " + mAipCycleSelectedValue + ", mAipDateSelectedValue = "
                + mAipDateSelectedValue);

    }

    private void showAipCirclePicker() {
        // Closes the soft keyboard before the picker opens.
        KeyBoardUtil.close(getLifecycleActivity());
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                // options1 is the cycle column and option2 the date column, and both take the same
                // path as the initial setup.
                setupAipCircle(options1, option2);
            }
        };
        int color = getResources().getColor(R.color.colorPrimary);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), listener).isRestoreItem(true)
                .setTitleText("扣款日期")
                .setTitleColor(Color.BLACK)
                .setCancelColor(color)
                .setSubmitColor(color)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2)
                .setSelectOptions(mAipCycleSelectedIndex, mAipDateSelectedIndex)
                .build();
        // Passing the per-cycle lists makes the second column change with the first.
        pvOptions.setPicker(mAipOptions1Items, mAipOptions2Items);
        pvOptions.show();
    }

    private void showTradePwdDlg() {
        InputDialogButtonClickListener clickListener = new InputDialogButtonClickListener() {
            @Override
            public boolean onPositiveClicked(String pwd) {
                // A save flag of 6 goes through smartAip, which also sends the reference index,
                // line and range codes; any other flag uses confirmChange.
                if (aipPlan.getSAVE_PLAN_FLAG() == 6){
                    smartAip(pwd);
                }else {
                    confirmChange(pwd);
                }
                return true;
            }
        };
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd, 0, 18, clickListener).show();
    }

    private void confirmChange(final String password) {
        String defaultFlag;
        // defaultFlag is "0" only when RISK_MATCHING is exactly "1"; null, empty or any other
        // value gives "1".
        if (aipPlan != null && TextUtil.isNotEmptyWithNull(aipPlan.getRISK_MATCHING()) && "1".equals(aipPlan.getRISK_MATCHING())){
            defaultFlag = "0";
        }else {
            defaultFlag = "1";
        }

        // Sends the edited amount text and current picker values together with the plan's
        // unchanged identifiers through RequestManager, registered with addRequest.
        addRequest(RequestManager.get().fundAipChange(aipPlan.getFUND_CODE(), cetAmount.getText(),
                mAipCycleSelectedValue, mAipDateSelectedValue, password, aipPlan.getMONEY_ACCOUNT(),
                aipPlan.getFIRST_INVEST_DATE(), aipPlan.getBUY_PLAN_NO(), aipPlan.getBRANCH_CODE(),
                aipPlan.getTRANSACTION_ACCOUNT_ID(), defaultFlag, "1",
                new BaseFragment.SimpleResponseListenerProxy<FundAipSuccess>() {
                    @Override
                    public void onSuccess(FundAipSuccess data) {
                        // The success steps run only while the fragment is attached.
                        if (!isFragmentDetach()) {
                            UIHelper.toast(R.string.fund_aip_change_success);
                            // Order: notify listeners of the change, signal the password-upgrade
                            // prompt, notify the RN side, then leave this page.
                            EventBusUtil.post(new FundAipModifyEvent());
                            // 需要修改交易密码
                            EventBusUtil.post(new NeedShowPasswordUpgradeEvent());
                            //刷新RN
                            RnEventManager.postModifyGroupAipSucceed();
                            back();
                        }
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        // Errors reach onHttpError only while the fragment is still attached.
                        if (!isFragmentDetach()) {
                            onHttpError(code, errMsg);
                        }
                    }
                }), true);
    }

    private void smartAip(final String password) {
        String defaultFlag;
        if (aipPlan != null && TextUtil.isNotEmptyWithNull(aipPlan.getRISK_MATCHING()) && "1".equals(aipPlan.getRISK_MATCHING())){
            defaultFlag = "0";
        }else {
            defaultFlag = "1";
        }
        // This path calls the Retrofit API directly instead of RequestManager and applies
        // normalNetworkTrans before subscribing.
        FundApis fundApis = RetrofitClient.getRestful().create(FundApis.class);
        fundApis.smartAipEdit(aipPlan.getFUND_CODE(), cetAmount.getText(), mAipCycleSelectedValue,
                mAipDateSelectedValue, password, aipPlan.getMONEY_ACCOUNT(),
                aipPlan.getFIRST_INVEST_DATE(), aipPlan.getBUY_PLAN_NO(), aipPlan.getBRANCH_CODE(),
                aipPlan.getTRANSACTION_ACCOUNT_ID(), defaultFlag, "1",aipPlan.getREFERENCE_INDEX_CODE(),
                aipPlan.getREFERENCE_LINE_CODE(),aipPlan.getRANGE_CODE())
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>(getContext(),true, true) {
                    @Override
                    public void onNext(ObjectData objectData) {
                        // Same success sequence as confirmChange, guarded by the same attachment
                        // check.
                        if (!isFragmentDetach()) {
                            UIHelper.toast(R.string.fund_aip_change_success);
                            EventBusUtil.post(new FundAipModifyEvent());
                            // 需要修改交易密码
                            EventBusUtil.post(new NeedShowPasswordUpgradeEvent());
                            //刷新RN
                            RnEventManager.postModifyGroupAipSucceed();
                            back();
                        }
                    }
                });
    }

}
