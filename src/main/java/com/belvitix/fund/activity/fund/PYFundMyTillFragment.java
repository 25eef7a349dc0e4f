/*
 * Shows a fund till summary in a fragment: a trend chart of recent income ratios, two income
 * figures, and either an introduction block or a link to an intro web page, depending on whether
 * the user holds any amount. Loading starts 300 ms after initViews and runs again after login. The
 * amount alone is reloaded whenever a FundTillEvent arrives, which happens only while the fragment
 * is registered with the event bus, between onAttach and onDestroy. Three independent requests
 * feed three completion methods, each of which updates its own views, so the requests can finish
 * in any order.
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
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.activity.fund.base.BaseFundFragment;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.eventbus.FundTillEvent;
import com.belvitix.fund.model.FundMyTillData;
import com.belvitix.fund.model.FundMyTillMapItem;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.widget.TrendView;
import com.belvitix.lib.manager.FontManager;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PYFundMyTillFragment extends BaseFundFragment {

    /**
     * Filled by PYFundMyTillFragment_ViewBinding from the matching ids. These fields stay null
     * until that binding runs and become null again after its unbind().
     */
    @BindView(R.id.ftv_fund)
    TrendView ftvFund;
    @BindView(R.id.tv_10thousand_income)
    TextView tv10ThousandIncome;
    @BindView(R.id.tv_7days_income)
    TextView tv7DaysIncome;
    @BindView(R.id.tv_intro_desc)
    TextView mTvIntroDesc;
    @BindView(R.id.tv_till_intro)
    TextView mTvTillIntro;
    @BindView(R.id.ll_intro_1)
    LinearLayout mLlIntro1;
    @BindView(R.id.ll_intro_2)
    LinearLayout mLlIntro2;
    @BindView(R.id.ll_intro_3)
    LinearLayout mLlIntro3;
    @BindView(R.id.tv_hint_text_1)
    TextView mTvHintText1;
    @BindView(R.id.tv_hint_text_2)
    TextView mTvHintText2;
    @BindView(R.id.tv_hint_text_3)
    TextView mTvHintText3;

    public static PYFundMyTillFragment newInstance() {
        PYFundMyTillFragment fragment = new PYFundMyTillFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lets onEvent receive FundTillEvent posts. It is undone in onDestroy.
        EventBusUtil.register(this);
    }

    @Override
    protected void initViews() {
        FontManager.get().setCustomFont(tv10ThousandIncome);
        FontManager.get().setCustomFont(tv7DaysIncome);
        // Sets the format of the chart's left labels to 4, a value that TrendView interprets.
        ftvFund.setLeftLabelFormat(4);
        // Loading is deferred by 300 ms through the root view's message queue instead of running
        // inside initViews. The Runnable runs on the main thread, where the completion methods
        // update views.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 300);

    }

    @Override
    protected void loadNetData() {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        super.onLoginSuccess(userInfo);
        // Reloads all three data sets after the base class has handled the login.
        loadData();
    }

    /**
     * Fires the amount request, the latest-income request and the history request in that order,
     * without waiting for any of them to finish.
     */
    private void loadData() {
        loadTillAmount();
        addRequest(RequestManager.get().getFundMyTillMapIncome(new OnHttpResultHandler<FundMyTillMapItem>() {
            @Override
            public void onSuccess(FundMyTillMapItem item) {
                onLoadFundTillIncomeCompleted(item);
            }

            @Override
            public void onError(int code, String error) {
                // Errors are forwarded only while the fragment is attached, so onHttpError is
                // never called on a detached fragment. Success is handled without this check.
                if (!isFragmentDetach())
                    onHttpError(code, error);
            }

            @Override
            public void onFinish() {

            }
        }));
        // The history date argument is TimeUtil.getFetureDate(-30). The completion method then
        // keeps at most seven of the returned entries.
        addRequest(RequestManager.get().getFundMyTillHistoryMap(TimeUtil.getFetureDate(-30), new OnHttpResultHandler<List<FundMyTillMapItem>>() {
            @Override
            public void onSuccess(List<FundMyTillMapItem> items) {
                onLoadTillHistoryMapCompleted(items);
            }

            @Override
            public void onError(int code, String error) {
                if (!isFragmentDetach())
                    onHttpError(code, error);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Reloads only the holding amount. Both loadData and onEvent use it.
     */
    private void loadTillAmount() {
        addRequest(RequestManager.get().getFundMyTillData(new BaseFragment.SimpleResponseListenerProxy<FundMyTillData>() {
            @Override
            public void onSuccess(FundMyTillData data) {
                onLoadFundTillDataCompleted(data);
            }

            // After the base listener's error handling, a failure is treated like no data, which
            // shows the introduction block.
            @Override
            public void onError(int error, String msg) {
                super.onError(error, msg);
                onLoadFundTillDataCompleted(null);
            }
        }), false);
    }

    /**
     * Fills both income labels from string resources rendered as HTML, with the values formatted
     * by DecimalUtil.formatNetValue. A null item hides both labels instead.
     */
    private void onLoadFundTillIncomeCompleted(FundMyTillMapItem data) {
        if (data != null) {
            tv10ThousandIncome.setText(Html.fromHtml(getString(R.string.fund_till_ten_thousand_income, DecimalUtil.formatNetValue(data.getWF_INCOME_RATIO()))));
            tv7DaysIncome.setText(Html.fromHtml(getString(R.string.fund_till_7days_income, DecimalUtil.formatNetValue(data.getINCOME_RATIO()))));
        } else {
            tv7DaysIncome.setVisibility(View.GONE);
            tv10ThousandIncome.setVisibility(View.GONE);
        }
    }

    /**
     * 加载历史收益率
     */
    private void onLoadTillHistoryMapCompleted(List<FundMyTillMapItem> items) {
        // Null or empty input leaves the chart as it was.
        if (items != null && items.size() > 0) {
            ArrayList<TrendView.Item> itemArrayList = new ArrayList<>();
            TrendView.Item item = null;
            // Takes up to seven entries from the tail of items, removing each one from that list
            // and inserting it at index 0, so the chart keeps the original order of the last
            // entries. With ten entries A to J, J is taken first; the result is D, E, F, G, H, I,
            // J, and items is left holding A, B, C.
            for (int i = 0, len = Math.min(7, items.size()); i < len; i++) {
                FundMyTillMapItem old = items.remove(items.size() - 1);
                item = new TrendView.Item(old.getNavDate(), old.getINCOME_RATIO());
                itemArrayList.add(0, item);
            }
            // A single entry is added twice so the chart receives two points. item is the last
            // entry converted, which with one entry is the only one.
            if (item != null && itemArrayList.size() == 1) {
                itemArrayList.add(item);
            }
            ftvFund.setItems(itemArrayList);
        }
    }

    /**
     * 加载零钱计划信息completed
     */
    private void onLoadFundTillDataCompleted(FundMyTillData data) {
        boolean isData = false;
        // isData is true when there is no data or TOTAL_AMOUNT is 0, and true means the
        // introduction is shown. For example, a failed request (null) or an amount of 0 shows it,
        // while any nonzero amount shows the intro link instead.
        if (data == null || data.getTOTAL_AMOUNT() == 0) {
            isData = true;
        }
        showTillIntro(isData);
    }

    /**
     * The event bus calls this for each FundTillEvent while the fragment is registered. Only the
     * amount is reloaded, not the chart or the income figures.
     */
    @Subscribe
    public void onEvent(FundTillEvent event) {
        loadTillAmount();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_till_intro})
    public void onClick(View v) {
        // Opens the intro page with request code -1. The click is then reported to SensorsData
        // analytics whatever the view id.
        if (v.getId() == R.id.tv_till_intro) {
            PYWebViewLauncher.getRouter(getLifecycleActivity()).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO()).setRequestCode(-1).start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * true shows the description and the three intro blocks and hides the intro link; false does
     * the reverse, so one of the two sets is always visible.
     */
    private void showTillIntro(boolean isShow) {
        if (isShow) {
            // Each hint is created from a two-line string. The first line's text is passed to
            // append with size 18 and the common black color, and the result is set into its
            // TextView.
            MultiSpanUtil.create("零手续费\n1元起投，充值取现零费用")
                    .append("零手续费").setTextSize(18).setTextColor(UIHelper.getColor(R.color.common_black))
                    .into(mTvHintText1);
            MultiSpanUtil.create("稳健收益\n日日计息，按月结转")
                    .append("稳健收益").setTextSize(18).setTextColor(UIHelper.getColor(R.color.common_black))
                    .into(mTvHintText2);
            MultiSpanUtil.create("灵活理财\n支持预约申购券商理财等多种产品")
                    .append("灵活理财").setTextSize(18).setTextColor(UIHelper.getColor(R.color.common_black))
                    .into(mTvHintText3);
            mTvIntroDesc.setVisibility(View.VISIBLE);
            mLlIntro1.setVisibility(View.VISIBLE);
            mLlIntro2.setVisibility(View.VISIBLE);
            mLlIntro3.setVisibility(View.VISIBLE);
            mTvTillIntro.setVisibility(View.GONE);
        } else {
            mTvIntroDesc.setVisibility(View.GONE);
            mLlIntro1.setVisibility(View.GONE);
            mLlIntro2.setVisibility(View.GONE);
            mLlIntro3.setVisibility(View.GONE);
            mTvTillIntro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout inflated for this fragment. It must contain every id bound in
     * PYFundMyTillFragment_ViewBinding.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_my_till;
    }
}
