/*
 * Shows one brokerage product's details as a scrolling list of sections plus an invest button,
 * loaded from the server by the product id and publish id taken from the launching intent.
 * loadDetail posts the request on view setup and again after login; a successful response goes to
 * bindData. bindData sets the title, configures the button from the product's subscribe and buy
 * state, and turns the response into an ordered list of typed items. The multi-type adapter maps
 * each item's type code to one of the nested holders, which render the summary, feature, date,
 * rule, risk, introduction and Q&A sections. A click on the button runs a fund check before the
 * purchase screen opens.
 */
package com.belvitix.fund.activity.brokerage;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.BrokerDetailInfo;
import com.belvitix.fund.model.DetailmapBean;
import com.belvitix.fund.model.FelistBean;
import com.belvitix.fund.model.QalistBean;
import com.belvitix.fund.model.RisklistBean;
import com.belvitix.fund.model.RulelistBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageProductDetailRequest;
import com.belvitix.fund.util.BankUtil;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.manager.ImageLoaderManager;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalMathUtil;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.TimeUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PYBrokerageDetailActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.btn_invest)
    Button mBtnInvest;
    /**
     * Created on the first successful bind, together with the layout manager. Later responses,
     * such as the reload after login, reuse it through updateData, so the holder registrations are
     * made only once.
     */
    private MultiRecyclerViewAdapter<MultiType> mAdapter;

    /**
     * Names of the string extras read in onHandleIntent. SOURCE retention drops only the
     * annotation itself; the constants stay usable by callers that build the intent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentKey {
        String KEY_PRODUCT_ID = "product_id";
        String KEY_PRODUCT_PUBLISH_ID = "product_publish_id";
    }

    /**
     * Both ids go unchanged into every detail request; getStringExtra leaves them null when the
     * intent lacks the extra.
     */
    private String productId;
    private String productPublishId;

    /**
     * Fetches the page again after a login; this second response takes the updateData path in
     * bindData.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        loadDetail();
    }

    /**
     * Logging out leaves the loaded content as it is.
     */
    @Override
    public void onLoginOut() {
    }

    @Override
    public void onHandleIntent(Intent intent) {
        productId = intent.getStringExtra(IntentKey.KEY_PRODUCT_ID);
        productPublishId = intent.getStringExtra(IntentKey.KEY_PRODUCT_PUBLISH_ID);
    }

    @Override
    protected void onApplyStatusBarConfig(PYBaseActivity.StatusBarConfig config) {
        super.onApplyStatusBarConfig(config);
        config.setFitsSystemWindows(false);
        config.setTranslucentStatus(true);
        config.setDarkMode(false);
    }

    @Override
    protected void onInitView(View titleView) {
        loadDetail();
    }

    /**
     * Sends the detail request for the stored ids. Only onSuccess is overridden here, so a failed
     * request leaves the screen as it was.
     */
    private void loadDetail() {
        new BrokerageProductDetailRequest(productId, productPublishId).setOnResponseListener(new SimpleResponseListener<BrokerDetailInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<BrokerDetailInfo> response) {
                // The activity may have closed while the request was in flight; in that case, or
                // when there is no response object, nothing is bound.
                if (PYBrokerageDetailActivity.this.isActivityAlive() && response != null) {
                    bindData(response.getData());
                }
            }
        }).requestByPost(true);
    }

    private void bindData(BrokerDetailInfo info) {
        // Without the product map neither the title, the button nor the sections can be built, so
        // the screen keeps whatever it showed before.
        if (info.getDetailmap() == null) return;
        setTitleText(info.getDetailmap().getPRODUCTNAME());
        setInvestBtn(info.getDetailmap());
        List<MultiType> datum = addDatum(info);
        if (mAdapter == null) {
            mAdapter = new MultiRecyclerViewAdapter<>(this, datum);
            // Each number is the type code that an item reports through getItemType, and it
            // selects the holder for that item: 3 the feature list, 5 the date wrapper, 1 rules, 2
            // risks, 4 introduction, 6 Q&A, and 8 the raw product map that addDatum puts first. A
            // new section type needs a matching code on both sides.
            mAdapter.addViewHolder(DetailInfoViewHolder.class, 8)
                    .addViewHolder(DetailFeatureViewHolder.class, 3)
                    .addViewHolder(DetailRuleViewHolder.class, 1)
                    .addViewHolder(DetailQAViewHolder.class, 6)
                    .addViewHolder(DetailRiskViewHolder.class, 2)
                    .addViewHolder(DetailIntroViewHolder.class, 4)
                    .addViewHolder(DetailDateViewHolder.class, 5);
            mRvContent.setLayoutManager(new LinearLayoutManager(this));
            mRvContent.setAdapter(mAdapter);
        } else {
            mAdapter.updateData(datum);
        }
    }

    private void setInvestBtn(DetailmapBean detailmap) {
        // A fresh listener replaces the old one on every bind and captures this detailmap, so a
        // click always acts on the latest loaded product.
        mBtnInvest.setOnClickListener(new View.OnClickListener() {
            Pattern mP;

            @Override
            public void onClick(View v) {
                if (mP == null) mP = Pattern.compile("[^0-9]");
                // The purchase screen opens only after the fund check passes for this product
                // name, fund risk and the purchase trade type; a failure message is shown as a
                // toast instead.
                FundCheckManager.with(getContext()).defaultFundCheck(detailmap.getPRODUCTNAME(), detailmap.getFund_risk(), TradeType.PURCHASE, new FundCheckManager.OnCheckListener() {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(msg);
                    }

                    @Override
                    public void onAllPass() {
                        // The buy screen receives a DetailInfo filled from this product map, not
                        // the map itself.
                        ActivityLauncher.startToBrokerageBuyActivity(getContext(), PYBrokerageBuyActivity.DetailInfo.create().copyFrom(detailmap));
                    }
                });
                // Reports the click to the analytics tracker right after the check is started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Subscription support takes precedence over the buy state: the button then offers
        // subscription and stays enabled, whatever getIsbuy returns.
        if (detailmap.isSupportSubscribe()) {
            mBtnInvest.setText(R.string.invest_subscribe);
            mBtnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
            mBtnInvest.setBackgroundResource(R.drawable.bg_btn_gray_ra_s);
            mBtnInvest.setEnabled(true);
        } else {
            // Only state 1 enables buying. States 0 and 3 and every unlisted value show the sold
            // text, 2 shows the opening time and 4 the subscribe-empty text, all disabled. Every
            // branch sets text, text color, background and enabled state, so no setting from an
            // earlier bind survives.
            int buyState = detailmap.getIsbuy();
            switch (buyState) {
                case 0:
                case 3:
                default:
                    mBtnInvest.setText(R.string.brokerage_product_sold);
                    mBtnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
                    mBtnInvest.setBackgroundResource(R.drawable.bg_btn_gray_ra_s);
                    mBtnInvest.setEnabled(false);
                    break;
                case 1:
                    mBtnInvest.setText(R.string.invest_immediately);
                    mBtnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
                    mBtnInvest.setBackgroundResource(R.drawable.bg_btn_gray_ra_s);
                    mBtnInvest.setEnabled(true);
                    break;
                case 2:
                    // The start time arrives as yyyy-MM-dd HH:mm:ss and is shown as month, day,
                    // hour and minute inside invest_opening, with a text color and background that
                    // differ from the other states.
                    String dateStr = TimeUtil.transferDateFromate(detailmap.getPRODUCTBUYDATEMIN(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
                    mBtnInvest.setText(getString(R.string.invest_opening, dateStr));
                    mBtnInvest.setTextColor(UIHelper.getColor(R.color.fund_blue));
                    mBtnInvest.setBackgroundResource(R.drawable.bg_btn_round_red);
                    mBtnInvest.setEnabled(false);
                    break;
                case 4:
                    mBtnInvest.setText(R.string.brokerage_product_subscribe_empty);
                    mBtnInvest.setTextColor(UIHelper.getColor(R.color.color_white));
                    mBtnInvest.setBackgroundResource(R.drawable.bg_btn_gray_ra_s);
                    mBtnInvest.setEnabled(false);
                    break;
            }
        }
    }

    private List<MultiType> addDatum(BrokerDetailInfo info) {
        // List order is display order: summary, features, dates, rules, risks, the optional
        // introduction, then Q&A. The product map goes in twice, raw for the summary and wrapped
        // for the dates, because each holder needs its own type code.
        List<MultiType> datum = new ArrayList<>();
        datum.add(info.getDetailmap());
        datum.add(new WrapFelBean(info.getFelist()));
        datum.add(new WrapDetailBean(info.getDetailmap()));
        datum.add(new WrapRuleBean(info.getRulelist()));
        datum.add(new WrapRiskBean(info.getRisklist()));
        // Adds nothing when there is no organisation entry; the Q&A section then follows the risks
        // directly.
        wrapIntro(datum, info);
        datum.add(new WrapQAData(info.getQalist()));
        return datum;
    }

    private void wrapIntro(List<MultiType> datum, BrokerDetailInfo info) {
        // Only the first organisation's explanation is shown, even when the list holds several.
        if (info.getDetailmap() != null && info.getOrglist() != null && info.getOrglist().size() > 0) {
            // Arguments are passed as type name, org explanation, product id and publish id,
            // matching the constructor's content1, content2, id and publishId.
            datum.add(new WrapIntroBean(info.getDetailmap().getTYPENAME(), info.getOrglist().get(0).getFEATUREEXPLAIN(), info.getDetailmap().getPRODUCTID(), info.getDetailmap().getPRODUCTPUBLISHID()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage_detail;
    }

    // -- wrap data begin --//
    static class WrapDetailBean implements MultiType {
        /**
         * The same DetailmapBean instance as the summary item; wrapping it gives it type 5, so the
         * date holder renders it.
         */
        DetailmapBean mBean;

        WrapDetailBean(DetailmapBean mBean) {
            this.mBean = mBean;
        }

        DetailmapBean getBean() {
            return mBean;
        }

        @Override
        public int getItemType() {
            return 5;
        }
    }

    /**
     * Holds the two texts the introduction holder shows and the two ids it passes to the intro
     * screen when tapped.
     */
    static class WrapIntroBean implements MultiType {
        private String id;
        private String publishId;
        private String content1;
        private String content2;

        WrapIntroBean(String content1, String content2, String id, String publishId) {
            this.content1 = content1;
            this.content2 = content2;
            this.id = id;
            this.publishId = publishId;
        }

        String getId() {
            return id;
        }

        String getPublishId() {
            return publishId;
        }

        String getContent1() {
            return content1;
        }

        String getContent2() {
            return content2;
        }

        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * The section title comes from the first entry's TYPENAME; each entry contributes its
     * FEATURESHORT and FEATUREEXPLAIN.
     */
    static class WrapQAData extends BaseWrapData<QalistBean> {
        WrapQAData(List<QalistBean> datum) {
            super(datum);
        }

        @Override
        protected String onInitSubContent(QalistBean item) {
            return item.getFEATUREEXPLAIN();
        }

        @Override
        protected String onInitSubTitle(QalistBean item) {
            return item.getFEATURESHORT();
        }

        @Override
        String onInitTitle(QalistBean item) {
            return item.getTYPENAME();
        }

        @Override
        public int getItemType() {
            return 6;
        }
    }

    static class WrapRiskBean extends BaseWrapData<RisklistBean> {
        WrapRiskBean(List<RisklistBean> datum) {
            super(datum);
        }

        @Override
        protected String onInitSubContent(RisklistBean item) {
            return item.getFEATUREEXPLAIN();
        }

        @Override
        protected String onInitSubTitle(RisklistBean item) {
            return item.getFEATURESHORT();
        }

        @Override
        String onInitTitle(RisklistBean item) {
            return item.getTYPENAME();
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    static class WrapRuleBean extends BaseWrapData<RulelistBean> {
        WrapRuleBean(List<RulelistBean> datum) {
            super(datum);
        }

        @Override
        protected String onInitSubContent(RulelistBean item) {
            return item.getFEATUREEXPLAIN();
        }

        /**
         * Rules have no subtitle, so an empty string is stored for each entry.
         */
        @Override
        protected String onInitSubTitle(RulelistBean item) {
            return "";
        }

        @Override
        String onInitTitle(RulelistBean item) {
            return item.getTYPENAME();
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    static class WrapFelBean extends BaseWrapData<FelistBean> {
        WrapFelBean(List<FelistBean> datum) {
            super(datum);
        }

        @Override
        protected String onInitSubContent(FelistBean item) {
            return item.getFEATUREEXPLAIN();
        }

        @Override
        protected String onInitSubTitle(FelistBean item) {
            return item.getFEATURESHORT();
        }

        /**
         * The only wrapper here that supplies a logo, read from LOGOADDRESS.
         */
        @Override
        protected String onInitLogo(FelistBean item) {
            return item.getLOGOADDRESS();
        }

        @Override
        String onInitTitle(FelistBean item) {
            return item.getTYPENAME();
        }

        @Override
        public int getItemType() {
            return 3;
        }
    }

    /**
     * Base for the list sections. It keeps the bean list, and at construction it derives the
     * section title from the first bean, plus per-bean subtitle, content and logo arrays, through
     * the subclass hooks. Because the hooks run inside this constructor, subclass fields are not
     * yet set when they are called, so a hook must read only the item passed in.
     */
    abstract static class BaseWrapData<T extends MultiType> implements MultiType {
        List<T> datum;
        String title;
        String[] subTitle;
        String[] subContent;
        String[] logo;

        String getTitle() {
            return title;
        }

        protected abstract String onInitSubTitle(T item);

        protected abstract String onInitSubContent(T item);

        BaseWrapData(List<T> datum) {
            this.datum = datum;
            // For an empty list the title and the three arrays stay null; the holder then shows an
            // empty title and no rows.
            if (!ToolUtil.isListEmpty(datum)) {
                subTitle = new String[datum.size()];
                subContent = new String[datum.size()];
                logo = new String[datum.size()];
                for (int i = 0; i < datum.size(); i++) {
                    T t = datum.get(i);
                    // Only the first entry sets the title, so a list whose entries carry different
                    // TYPENAME values shows the first one.
                    if (i == 0) title = onInitTitle(t);
                    subTitle[i] = onInitSubTitle(t);
                    subContent[i] = onInitSubContent(t);
                    logo[i] = onInitLogo(t);
                }
            }
        }

        /**
         * The default logo is null; only subclasses that override this put real values in the logo
         * array.
         */
        String onInitLogo(T t) {
            return null;
        }

        abstract String onInitTitle(T t);

        /**
         * Zero for an empty list, which makes the holder skip rebuilding its rows.
         */
        int getDatumSize() {
            return ToolUtil.isListEmpty(datum) ? 0 : datum.size();
        }

        T getData(int index) {
            // An out-of-range index gives null, e.g. with size 3 an index of 3 or -1. So does any
            // index when the constructor saw an empty list and left logo null.
            if (index < 0 || logo == null || index >= getDatumSize()) return null;
            return datum.get(index);
        }
    }
    // -- wrap data end --//

    // -- define item view holder begin --//
    abstract static class BaseDetailViewHolder<T extends BaseWrapData, U extends MultiType> extends BaseMultiRecyclerViewHolder<T> {
        /**
         * Created once per holder from its context and reused to inflate every row in
         * generateContentItem.
         */
        LayoutInflater mInflater;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        BaseDetailViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // Fills tvTitle and llContainer for the concrete subclass, which is why the subclass
            // constructors make no bind call of their own.
            ButterKnife.bind(this, itemView);
            mInflater = LayoutInflater.from(getContext());
        }

        /**
         * Builds one row view for the bean at position; onBindData calls it once per entry, in
         * list order.
         */
        protected abstract View generateContentItem(U data, int position);

        @Override
        public void onBindData(T data, int position) {
            tvTitle.setText(data.getTitle());
            if (data.getDatumSize() > 0) {
                // Rows from an earlier bind of this recycled holder are removed first, so entries
                // do not pile up.
                llContainer.removeAllViews();
                for (int i = 0; i < data.getDatumSize(); i++) {
                    // The cast to U is unchecked; the holder's second type parameter must match
                    // the wrapper's bean type.
                    llContainer.addView(generateContentItem((U) data.getData(i), i));
                }
            }
        }
    }

    /**
     * Risk rows reuse the Q&A row layout and the feature holder's view lookup, hide the title and
     * show only each risk's explanation.
     */
    @LayoutId(id = R.layout.item_brokerage_detail_container)
    static class DetailRiskViewHolder extends BaseDetailViewHolder<WrapRiskBean, RisklistBean> {
        DetailRiskViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected View generateContentItem(RisklistBean data, int position) {
            View view = mInflater.inflate(R.layout.item_brokerage_detail_qa, llContainer, false);
            DetailFeatureViewHolder.InnerViewHolder viewHolder = new DetailFeatureViewHolder.InnerViewHolder(view);
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvContent.setText(data.getFEATUREEXPLAIN());
            view.setTag(viewHolder);
            return view;
        }
    }

    @LayoutId(id = R.layout.item_brokerage_detail_container)
    static class DetailQAViewHolder extends BaseDetailViewHolder<WrapQAData, QalistBean> {
        DetailQAViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected View generateContentItem(QalistBean data, int position) {
            View view = mInflater.inflate(R.layout.item_brokerage_detail_qa, llContainer, false);
            DetailFeatureViewHolder.InnerViewHolder viewHolder = new DetailFeatureViewHolder.InnerViewHolder(view);
            // Full-width colon prefixes mark question and answer, e.g. a short text x becomes Q：x.
            viewHolder.tvTitle.setText(String.format("Q：%s", data.getFEATURESHORT()));
            viewHolder.tvContent.setText(String.format("A：%s", data.getFEATUREEXPLAIN()));
            view.setTag(viewHolder);
            return view;
        }
    }

    @LayoutId(id = R.layout.item_brokerage_detail_container)
    static class DetailRuleViewHolder extends BaseDetailViewHolder<WrapRuleBean, RulelistBean> {
        DetailRuleViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected View generateContentItem(RulelistBean data, int position) {
            // Rule rows read FEATURESHORT straight from the bean, so the empty subtitles stored by
            // WrapRuleBean have no effect on them.
            View view = mInflater.inflate(R.layout.item_brokerage_detail_rule, llContainer, false);
            DetailFeatureViewHolder.InnerViewHolder viewHolder = new DetailFeatureViewHolder.InnerViewHolder(view);
            viewHolder.tvTitle.setText(data.getFEATURESHORT());
            viewHolder.tvContent.setText(data.getFEATUREEXPLAIN());
            view.setTag(viewHolder);
            return view;
        }
    }

    @LayoutId(id = R.layout.item_brokerage_detail_container)
    static class DetailFeatureViewHolder extends BaseDetailViewHolder<WrapFelBean, FelistBean> {
        DetailFeatureViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        protected View generateContentItem(FelistBean data, int position) {
            // The icon depends on row position alone: 0 earnings, 1 risk, 2 term, and any later
            // row gets 0 instead of a resource id.
            int iconResId;
            View view = mInflater.inflate(R.layout.item_brokerage_detail_feature, llContainer, false);
            InnerViewHolder viewHolder = new InnerViewHolder(view);
            viewHolder.tvTitle.setText(data.getFEATURESHORT());
            viewHolder.tvContent.setText(data.getFEATUREEXPLAIN());
            switch (position) {
                case 2:
                    iconResId = R.mipmap.ic_brokerage_term;
                    break;
                case 1:
                    iconResId = R.mipmap.ic_brokerage_risk;
                    break;
                case 0:
                    iconResId = R.mipmap.ic_brokerage_detail_earn;
                    break;
                default:
                    iconResId = 0;
                    break;
            }
            ImageLoaderManager.INSTANCE.loadImage(viewHolder.ivIcon, iconResId);
            view.setTag(viewHolder);
            return view;
        }

        /**
         * Shared by the feature, rule, risk and Q&A rows. findViewById returns null for an id that
         * a row layout lacks, and only the feature holder touches ivIcon. The instance is kept as
         * the row view's tag.
         */
        static class InnerViewHolder {
            ImageView ivIcon;
            TextView tvTitle;
            TextView tvContent;

            InnerViewHolder(View view) {
                ivIcon = view.findViewById(R.id.iv_icon);
                tvTitle = view.findViewById(R.id.tv_title);
                tvContent = view.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Summary section, bound straight to the raw product map.
     */
    @LayoutId(id = R.layout.item_brokerage_detail_info)
    static class DetailInfoViewHolder extends BaseMultiRecyclerViewHolder<DetailmapBean> {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tv_des_1)
        TextView tvDes1;
        @BindView(R.id.tv_des_2)
        TextView tvDes2;

        DetailInfoViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(DetailmapBean data, int position) {
            // The rate and term strings pass through Html.fromHtml, so their resources may carry
            // markup around the formatted values.
            Spanned spanned = Html.fromHtml(getContext().getString(R.string.brokerage_product_detail_rate, DecimalUtil.format(data.getAPPLYINTEREST())));
            tvRate.setText(spanned);
            Spanned spanned2 = Html.fromHtml(getContext().getString(R.string.brokerage_product_detail_date, data.getPRODUCTTERM()));
            tvDate.setText(spanned2);
            tvDes1.setText(getContext().getString(R.string.brokerage_product_detail_des_1, BankUtil.formatMoney((double) data.getINVESTSTART()), BankUtil.formatMoney((double) data.getINCREASEAMOUNT()), data.getRISKTYPENAME()));
            // Publish state 4 shows only the maximum amount. Every other state also shows the
            // remainder, e.g. a maximum of 1000000 with 250000 already invested gives 750000,
            // formatted by DecimalUtil.
            if (data.getPRODUCTPUBSTATE() == 4) {
                tvDes2.setText(getContext().getString(R.string.brokerage_product_detail_des_2_m,
                        BankUtil.formatMoney(data.getINVESTAMOUNTMAX())));
            } else {
                tvDes2.setText(getContext().getString(R.string.brokerage_product_detail_des_2, BankUtil.formatMoney(data.getINVESTAMOUNTMAX()), DecimalUtil.format(DecimalMathUtil.sub(data.getINVESTAMOUNTMAX(), data.getINVESTINGAMOUNT()))));
            }
        }
    }

    /**
     * Date section built from the wrapped product map: the subscription tip, the open, interest
     * and end dates, and the rolling and subscribe rows.
     */
    @LayoutId(id = R.layout.item_brokerage_detail_date)
    static class DetailDateViewHolder extends BaseMultiRecyclerViewHolder<WrapDetailBean> {
        @BindView(R.id.tv_open_date)
        TextView tvOpenDate;
        @BindView(R.id.tv_profit_date)
        TextView tvProfitDate;
        @BindView(R.id.tv_end_date)
        TextView tvEndDate;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.ll_continue)
        LinearLayout llContinue;
        @BindView(R.id.ll_subscribe)
        LinearLayout llSubScribe;
        @BindView(R.id.tv_subscribe)
        TextView tvSubScribe;

        DetailDateViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(WrapDetailBean data, int position) {
            DetailmapBean bean = data.getBean();
            // IS_SUPPORT_ORDER 2 puts the subscription opening day on a line above the term text,
            // with the color and bold settings applied to that appended opening line. Any other
            // value shows the term text alone.
            if (bean.getIS_SUPPORT_ORDER() == 2) {
                String subscribeOpen = StringUtil.getString(R.string.brokerage_detail_tips_subscribe,
                        TimeUtil.transferDateFromate(bean.getPRODUCTBUYDATEMIN(), "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
                MultiSpanUtil.create(subscribeOpen + "\n" + StringUtil.getString(R.string.brokerage_detail_date, bean.getPRODUCTTERM()))
                        .append(subscribeOpen)
                        .setTextColorFromRes(R.color.color_black2)
                        .setTextType(Typeface.DEFAULT_BOLD)
                        .into(tvTip);
            } else {
                tvTip.setText(getContext().getString(R.string.brokerage_detail_date, bean.getPRODUCTTERM()));
            }
            // Source formats differ by field: the buy start uses yyyy-MM-dd HH:mm:ss, the interest
            // and end dates yyyy年MM月dd日, and the subscribe date yyyy-MM-dd. All of them are shown
            // as yyyy.MM.dd, so a change in a source format needs the matching pattern changed
            // here.
            String openDate = TimeUtil.transferDateFromate(bean.getPRODUCTBUYDATEMIN(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            MultiSpanUtil.create(R.string.brokerage_detail_open, openDate).append(openDate).setTextSize(10).into(tvOpenDate);
            String profitDate = TimeUtil.transferDateFromate(bean.getINTERESTDATE(), "yyyy年MM月dd日", "yyyy.MM.dd");
            MultiSpanUtil.create(R.string.brokerage_detail_profit, profitDate).append(profitDate).setTextSize(10).into(tvProfitDate);
            String endDate = TimeUtil.transferDateFromate(bean.getENDDATE(), "yyyy年MM月dd日", "yyyy.MM.dd");
            MultiSpanUtil.create(R.string.brokerage_detail_end, endDate).append(endDate).setTextSize(10).into(tvEndDate);
            // The continue row shows when ISROLLING is 0 and is hidden for any other value.
            llContinue.setVisibility(bean.getISROLLING() == 0 ? View.VISIBLE : View.GONE);
            ViewUtil.setViewsVisible(bean.getIS_SUPPORT_ORDER() == 2 ? View.VISIBLE : View.GONE, llSubScribe);
            // The subscribe date text is set even when the line above has hidden its row.
            String subscribeDate = TimeUtil.transferDateFromate(bean.getSubscribeDate(), "yyyy-MM-dd", "yyyy.MM.dd");
            MultiSpanUtil.create(R.string.brokerage_detail_subscribe, subscribeDate)
                    .append(subscribeDate)
                    .setTextSize(10).into(tvSubScribe);
        }
    }

    /**
     * Introduction section: shows the type name and the first organisation's text, and opens the
     * product intro screen from any of its three tap areas.
     */
    @LayoutId(id = R.layout.item_brokerage_detail_intro)
    static class DetailIntroViewHolder extends BaseMultiRecyclerViewHolder<WrapIntroBean> {
        @BindView(R.id.tv_detail)
        TextView tvDetai;
        @BindView(R.id.ll_type)
        LinearLayout llTYpe;
        @BindView(R.id.ll_org)
        LinearLayout llOrg;
        @BindView(R.id.tv_content_1)
        TextView tvContent1;
        @BindView(R.id.tv_content_2)
        TextView tvContent2;

        DetailIntroViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(WrapIntroBean data, int position) {
            tvContent1.setText(data.getContent1());
            tvContent2.setText(data.getContent2());
            // Listeners are set on every bind, so a recycled holder opens the product of its
            // current data and not an earlier one.
            tvDetai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startToBrokerageProductIntroActivity(getContext(), data.getId(), data.getPublishId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llTYpe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startToBrokerageProductIntroActivity(getContext(), data.getId(), data.getPublishId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startToBrokerageProductIntroActivity(getContext(), data.getId(), data.getPublishId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
    // -- define item view holder end --//
}
