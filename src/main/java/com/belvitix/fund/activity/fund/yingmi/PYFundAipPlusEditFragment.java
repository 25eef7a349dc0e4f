/*
 * Lets the user change an existing fund auto-invest plan's amount and schedule, then submits the
 * change. onAttach copies the plan fields from the "detail" argument and loads three option
 * arrays. initViews shows the current schedule and amount. Tapping the cycle row opens a cycle
 * list and then a day list, and initAipLayout turns the chosen positions into the unit, interval
 * and send-day fields. Confirm checks login and the minimum amount, asks for the trade password
 * through PayManager, then sends the amount and schedule; on success it posts FundAipModifyEvent
 * and closes.
 */
package com.belvitix.fund.activity.fund.yingmi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belvitix.fund.model.tillplusmodel.FundAipPlusDetailInfo;
import com.belvitix.fund.model.tillplusmodel.UpdateWalletInvestPlan;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.util.ShakeClickUtils;
import com.belvitix.fund.util.YMFundUtil;
import com.belvitix.fund.widget.ClearableEditText;
import com.belvitix.fund.widget.dialog.ListDialogItemClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.dialog.PYListDialog;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYFundAipPlusEditFragment extends BaseFundFragment {
	@BindView(R.id.cet_amount)
	ClearableEditText cetAmount;
	@BindView(R.id.tv_cycle)
	TextView tvCycle;
	@BindView(R.id.btn_confirm)
	Button btnConfirm;

	/**
	 * The position in aipCycleArray picks the schedule kind in initAipLayout: 0 is monthly, and 1
	 * and 2 are weekly. The position in the month or week array, plus one, becomes the send day.
	 */
	private String[] aipCycleArray;
	private String[] aipWeekArray;
	private String[] aipMonthArray;

	/**
	 * The plan passed in the arguments: its tradeAmount fills the amount box, and its
	 * fixInvestAmount is the lower limit checked on confirm.
	 */
	private FundAipPlusDetailInfo detail;
	private String planId;
	private String paymentMethodId; // 设定绑定的银行卡ID
	private String intervalTimeUnit; // 单位 "1"星期  2月
	private String sendDay;  //扣款日期
	private String interval;//频率

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			detail = getArguments().getParcelable("detail");
			// A missing plan closes the page and returns before the option arrays are read, so
			// none of the fields below are set.
			if (detail == null) {
				back();
				return;
			}
			planId = detail.investPlanId;
			paymentMethodId = detail.paymentMethodId;
			intervalTimeUnit = detail.intervalTimeUnit;
			interval = detail.interval;
			sendDay = detail.sendDay;
		}
		aipCycleArray = getResources().getStringArray(R.array.fund_aip_array);
		aipWeekArray = getResources().getStringArray(R.array.fund_aip_week_array);
		aipMonthArray = getResources().getStringArray(R.array.fund_aip_month_array);
	}

	@Override
	protected void onGetArguments(Bundle arguments) {

	}

	@Override
	protected void onNoArguments() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_aip_item_setting;
	}

	@Override
	protected String getPageName() {
		return "修改定投计划";
	}

	@Override
	protected void initViews() {
		cetAmount.addTextWatcher(textWatcher);
		// A plan that already has a unit keeps its own schedule text from YMFundUtil. Otherwise
		// the first cycle and first day are applied, which sets unit "2", interval "1" and send
		// day "1".
		if (!TextUtils.isEmpty(intervalTimeUnit)) {
			tvCycle.setText(YMFundUtil.getAipDate(getLifecycleActivity(), interval, intervalTimeUnit, sendDay));
		} else {
			initAipLayout(0, 0);
		}
		cetAmount.setText(detail.tradeAmount);

		ShakeClickUtils.onClick(findViewById(R.id.btn_confirm), new ShakeClickUtils.OnShakeClickListener() {
			@Override
			public void onClick(View v) {
				confirmClicked();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Re-evaluates the confirm button after every edit of the amount.
	 */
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
	 * Only the length rule of the amount box decides the button; the value itself is checked in
	 * confirmClicked.
	 */
	private boolean checkBuyEnable() {
		return cetAmount.isLengthEnough();
	}

	/**
	 * Writes the schedule fields that confirmChange sends and shows the cycle label followed by
	 * the day label. Example: indexCycle 2 with indexDate 4 gives unit "1", interval "2" and send
	 * day "5". An indexCycle above 2 changes only the text and keeps the previous fields.
	 */
	private void initAipLayout(int indexCycle, int indexDate) {
		StringBuilder date = new StringBuilder(aipCycleArray[indexCycle]);
		switch (indexCycle) {
			case 0: {
				date.append(aipMonthArray[indexDate]);
				intervalTimeUnit = "2";
				interval = "1";
				sendDay = String.valueOf(indexDate + 1);
				break;
			}
			case 1: {
				date.append(aipWeekArray[indexDate]);
				intervalTimeUnit = "1";
				interval = "1";
				sendDay = String.valueOf(indexDate + 1);
				break;
			}
			case 2: {
				date.append(aipWeekArray[indexDate]);
				intervalTimeUnit = "1";
				interval = "2";
				sendDay = String.valueOf(indexDate + 1);
				break;
			}
		}
		tvCycle.setText(date.toString());
	}

	/**
	 * Only the cycle row is routed here; other IDs still reach the tracking call.
	 */
	@OnClick(R.id.ll_cycle)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_cycle:
				showSelectCycle();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void confirmClicked() {
		// A logged-out user, or one without loaded user info, is sent to login and nothing is
		// submitted.
		if (!UserInfoManager.get().isLogin() || UserInfoManager.get().getUserInfo() == null) {
			ActivityLauncher.startToLoginActivity(getContext());
			return;
		}
		// Only a length check enables the button, so text that is not a number is ignored here.
		// The amount is compared with the plan's minimum, not the old amount.
		double amountValue;
		try {
			amountValue = Double.parseDouble(cetAmount.getText());
		} catch (NumberFormatException e) {
			return;
		}
		// Example: with a plan minimum of 100, an entry of 50 shows the minimum-amount dialog and
		// stops; an entry of 100 or more moves on to the password step.
		if (amountValue < detail.fixInvestAmount) {
			PYAlertDialog.create(getContext(), 0, StringUtil.getString(R.string.min_fund_aip_amount, detail.fixInvestAmount), 16, null).setPositiveText("我知道了").show();
			return;
		}
		showTradePwdDlg();
	}

	private void showSelectCycle() {
		// The chosen cycle position goes straight to showSelectDate, so the order of aipCycleArray
		// must match the cases in initAipLayout.
		PYListDialog.create(getLifecycleActivity(), R.string.fund_aip_buy_date, 0, aipCycleArray, new ListDialogItemClickListener() {
			@Override
			public boolean onItemClicked(PYListDialog.DialogListItemModel item, int position) {
				showSelectDate(position);
				return true;
			}
		}).show();
	}

	private void showSelectDate(final int indexCycle) {
		// Cycle 0 lists month days, and cycles 1 and 2 both list weekdays, matching the array
		// initAipLayout appends from.
		String[] customAipDateArray = indexCycle == 0 ? aipMonthArray : aipWeekArray;
		PYListDialog.create(getLifecycleActivity(), R.string.fund_aip_buy_date, 0, customAipDateArray, new ListDialogItemClickListener() {
			@Override
			public boolean onItemClicked(PYListDialog.DialogListItemModel item, int position) {
				initAipLayout(indexCycle, position);
				return true;
			}
		}).show();
	}

	private void showTradePwdDlg() {
		// Of the five values PayManager returns, only the trade password, pay token and serial
		// number are passed on.
		PayManager.pay(getLifecycleActivity(), new PayManager.PayListener() {
			@Override
			public void payListener(String tradePassword, String payPwd, String payToken, String serialNo, String correlationMerchantsId) {
				confirmChange(tradePassword, payToken, serialNo);
			}
		});
	}

	private void confirmChange(String transPwd, String paytoken, String serialNo) {
		// The amount is read again here, when the password step completes.
		String amount = cetAmount.getText();
		RetrofitClient.getRestful().create(TillPlusApi.class)
				.updateWalletInvestPlan(paymentMethodId, amount, paytoken, String.valueOf(interval), String.valueOf(intervalTimeUnit), String.valueOf(sendDay),planId,transPwd,serialNo)
				.compose(normalNetworkTrans())
				.subscribe(new OnResponseListener<ObjectData<UpdateWalletInvestPlan>>(getLoadingDialogHandler()) {
					@Override
					public void onNext(ObjectData<UpdateWalletInvestPlan> data) {
						// A reply that arrives after the fragment has detached is dropped, so no
						// toast, event or back navigation happens.
						if (isFragmentDetach()) return;
						UIHelper.toast(R.string.fund_aip_change_success);
						EventBusUtil.post(new FundAipModifyEvent());
						back();
					}
				});
	}

	/**
	 * Nothing is fetched here; all plan data comes from the arguments.
	 */
	@Override
	protected void loadNetData() {

	}
}
