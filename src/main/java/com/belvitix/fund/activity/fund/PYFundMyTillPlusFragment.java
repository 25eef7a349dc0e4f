/*
 * Shows the user's holding view for a wallet-style fund: a seven-point yield trend, two income
 * figures, and either a block of three feature cards or a link to an intro web page. initViews
 * waits 300 ms and then calls loadData, and loadData runs again after each login; loadNetData does
 * nothing. loadData starts three independent requests whose replies may arrive in any order. Two
 * of those replies call showTransferIntro, which reads the fields mPlusTotalInfo and
 * mWalletBuyAmount that the replies fill in. The fragment joins the event bus in onAttach and
 * leaves it in onDestroy.
 */
package com.belvitix.fund.activity.fund;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.model.QGPlusGrowthCurve;
import com.belvitix.fund.model.TillsPlusTotalInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.tillplusmodel.WalletBuyAmount;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.TillPlusApi;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.widget.TrendView;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.widget.textview.PYTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PYFundMyTillPlusFragment extends BaseFundFragment {

	@BindView(R.id.ftv_fund)
	TrendView ftvFund;
	@BindView(R.id.tv_10thousand_income)
	TextView tv10ThousandIncome;
	@BindView(R.id.tv_7days_income)
	TextView tv7DaysIncome;
	@BindView(R.id.tv_till_intro)
	TextView mTvTillIntro;
	@BindView(R.id.tv_intro)
	TextView mTvIntro;
	@BindView(R.id.ll_intro_1)
	LinearLayout mLlIntro1;
	@BindView(R.id.ll_intro_2)
	LinearLayout mLlIntro2;
	@BindView(R.id.ll_intro_3)
	LinearLayout mLlIntro3;
	@BindView(R.id.tv_hint_text_1)
	PYTextView mTvHintText1;
	@BindView(R.id.tv_hint_text_2)
	TextView mTvHintText2;
	@BindView(R.id.tv_hint_text_3)
	TextView mTvHintText3;
	/**
	 * Last balance summary from getWalletShares. While it is null, the third reply treats the user
	 * as holding nothing and shows the feature cards.
	 */
	private TillsPlusTotalInfo mPlusTotalInfo;
	/**
	 * Minimum purchase amount shown in the first feature card; while null that card shows "****"
	 * in place of the number.
	 */
	private WalletBuyAmount mWalletBuyAmount;

	@OnClick({R.id.tv_till_intro})
	public void onClick(View v) {
		// The analytics call below runs for every click, whatever view was clicked.
		if(v.getId() == R.id.tv_till_intro) {
			PYWebViewLauncher.getRouter(getLifecycleActivity())
					.setUrl(HttpUrlUtil.URL_H5_QIAN_GUI_PLUS_INTRO())
					.start();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void loadNetData() {

	}

	public static PYFundMyTillPlusFragment newInstance() {
		return new PYFundMyTillPlusFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		EventBusUtil.register(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_fund_my_till_plus;
	}

	@Override
	protected void initViews() {
		FontManager.get().setCustomFont(tv10ThousandIncome);
		FontManager.get().setCustomFont(tv7DaysIncome);
		ftvFund.setLeftLabelFormat(4);
		// Runs the first load after a 300 ms delay posted on the root view.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, 300);
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		super.onLoginSuccess(userInfo);
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Shows the feature cards when the summary reports ymbTotalAmount == 0, hides them for any
		// other amount or a null payload, and shows them if the request fails.
		RetrofitClient.getRestful().create(TillPlusApi.class)
				.getWalletShares()
				.compose(normalNetworkTrans())
				.subscribe(new OnResponseListener<ObjectData<TillsPlusTotalInfo>>() {
					@Override
					public void onNext(ObjectData<TillsPlusTotalInfo> tillTotalInfoObjectData) {
						mPlusTotalInfo = tillTotalInfoObjectData.getData();
						boolean show;
						if(tillTotalInfoObjectData.getData() != null && tillTotalInfoObjectData.getData().ymbTotalAmount == 0) {
							show = true;
						} else {
							show = false;
						}
						showTransferIntro(show);
					}

					@Override
					public void onFailure(ApiException e, int code, String message) {
						showTransferIntro(true);
					}
				});
		
		RetrofitClient.getRestful().create(TillPlusApi.class)
				.getFundNavSeries()
				.compose(normalNetworkTrans())
				.subscribe(new OnResponseListener<ObjectData<QGPlusGrowthCurve>>() {
					@Override
					public void onNext(ObjectData<QGPlusGrowthCurve> qgPlusGrowthCurveObjectData) {
						// The fragment's views are written here only while the fragment is added.
						if(isAdded()) {
							QGPlusGrowthCurve curve = qgPlusGrowthCurveObjectData.getData();
							onLoadFundTillPlusIncomeCompleted(curve);
							// Passes the curve's own rows list, which the history method shortens
							// as it reads it.
							onLoadTillPlusHistoryMapCompleted(curve != null ? curve.rows : null);
						}
					}
				});
		
		RetrofitClient.getRestful().create(TillPlusApi.class)
				.getWalletBuyAmount()
				.compose(normalNetworkTrans())
				.subscribe(new OnResponseListener<ObjectData<WalletBuyAmount>>() {
					@Override
					public void onNext(ObjectData<WalletBuyAmount> objectData) {
						if(objectData != null) {
							mWalletBuyAmount = objectData.getData();
							boolean show;
							// Summary not yet received or not stored: show the cards. Otherwise
							// show them only for a zero balance, the same rule as the first reply.
							// This call redraws the first card with the amount just stored.
							if(mPlusTotalInfo == null) {
								show = true;
							} else {
								show = mPlusTotalInfo.ymbTotalAmount == 0;
							}
							showTransferIntro(show);
						}
					}
				});
	}

	private void onLoadFundTillPlusIncomeCompleted(QGPlusGrowthCurve curve) {
		if(curve != null) {
			// ymbWfIncomeRatio is formatted as it arrives. ymbIncomeRatio is scaled by 100 first,
			// so 0.0234 becomes 2.34.
			tv10ThousandIncome.setText(Html.fromHtml(getString(R.string.fund_till_ten_thousand_income, DecimalUtil.formatNetValue(curve.ymbWfIncomeRatio))));
			tv7DaysIncome.setText(Html.fromHtml(getString(R.string.fund_till_7days_income, DecimalUtil.formatNetValue(curve.ymbIncomeRatio * 100))));
		} else {
			// With no curve, both income lines are hidden. No later branch makes them visible
			// again.
			tv7DaysIncome.setVisibility(View.GONE);
			tv10ThousandIncome.setVisibility(View.GONE);
		}
	}

	private void onLoadTillPlusHistoryMapCompleted(List<QGPlusGrowthCurve.GrowthCurveItem> rows) {
		if(rows != null && rows.size() > 0) {
			ArrayList<TrendView.Item> sevenDays = new ArrayList<>();
			QGPlusGrowthCurve.GrowthCurveItem curveItem;
			TrendView.Item last = null;
			// Takes up to the last seven rows. Each is removed from the end of rows and inserted
			// at index 0, so the output keeps the original order. With 10 rows, rows 3 to 9 are
			// kept and rows shrinks to 3.
			int count = Math.min(7, rows.size());
			for(int i = 0; i < count; i++) {
				curveItem = rows.remove(rows.size() - 1);
				// Label is the date string without its first five characters. The value is
				// yearlyRoe times 100, so 0.025 plots as 2.5.
				last = new TrendView.Item(curveItem.date.substring(5), curveItem.yearlyRoe * 100);
				sevenDays.add(0, last);
			}
			// A single row is added twice so the trend view gets two points.
			if(sevenDays.size() == 1) {
				if(last != null) {
					sevenDays.add(last);
				}
			}
			ftvFund.setItems(sevenDays);
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registration made in onAttach.
		EventBusUtil.unregister(this);
		super.onDestroy();
	}

	private void showTransferIntro(boolean show) {
		// After unbind clears the bound fields, late network replies hit this check and stop
		// before touching any view.
		if(mTvIntro == null) {
			return;
		}
		if(show) {
			// The amount line is rebuilt from mWalletBuyAmount on every call, so a later call
			// refreshes it.
			String s1 = "灵活存取\n" +
					(mWalletBuyAmount != null ? DecimalUtil.format(mWalletBuyAmount.getWalletBuy()) : "****") +
					"元起投，提现T+0快速到账";
			// The heading passed to append is styled at size 18 in the common black color inside
			// the full card text.
			MultiSpanUtil.create(s1)
					.append("灵活存取")
					.setTextSize(18)
					.setTextColor(UIHelper.getColor(R.color.common_black))
					.into(mTvHintText1);
			String s2 = "日日计息\n天天分红且免税，每日结转收益";
			MultiSpanUtil.create(s2)
					.append("日日计息")
					.setTextSize(18)
					.setTextColor(UIHelper.getColor(R.color.common_black))
					.into(mTvHintText2);
			String s3 = "即充即用\n实时到账，支持申购及定投策略组合";
			MultiSpanUtil.create(s3)
					.append("即充即用")
					.setTextSize(18)
					.setTextColor(UIHelper.getColor(R.color.common_black))
					.into(mTvHintText3);
			// The three cards and their title always change together, and the intro link always
			// takes the opposite state.
			mTvIntro.setVisibility(View.VISIBLE);
			mLlIntro1.setVisibility(View.VISIBLE);
			mLlIntro2.setVisibility(View.VISIBLE);
			mLlIntro3.setVisibility(View.VISIBLE);
			mTvTillIntro.setVisibility(View.GONE);
		} else {
			mTvIntro.setVisibility(View.GONE);
			mLlIntro1.setVisibility(View.GONE);
			mLlIntro2.setVisibility(View.GONE);
			mLlIntro3.setVisibility(View.GONE);
			mTvTillIntro.setVisibility(View.VISIBLE);
		}
	}
	
}
