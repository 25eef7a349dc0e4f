/*
 * Shows a brokerage product's introduction as a scrolling list of three text sections and a
 * contract row, loaded from the server. The product id and publish id from the launching intent go
 * into a POST detail request, sent when the view is set up and again after each login. Each
 * successful response is split into three feature lists. Each list is wrapped into a row model
 * whose type code (4, 7 or 5) the adapter maps to a view holder, and a fixed type-99 contract row
 * follows them. The first response builds the adapter; later responses replace its rows. Tapping
 * the contract row opens a popup of three documents, and picking one opens a PDF chosen by its
 * type code.
 */
package com.belvitix.fund.activity.brokerage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.BrokerDetailInfo;
import com.belvitix.fund.model.InslistBean;
import com.belvitix.fund.model.OrglistBean;
import com.belvitix.fund.model.SurlistBean;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageProductDetailRequest;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.lib.base.baseadapter.BaseMultiRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.LayoutId;
import com.belvitix.lib.base.baseadapter.MultiRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.base.baseadapter.SimpleMultiType;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * onHandleIntent must run before onInitView, because loadData reads the two ids that it stores.
 */
public class PYBrokerageProductIntroActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Created by the first non-null response. Whether it exists decides if bindData builds the
     * list or only updates it.
     */
    private MultiRecyclerViewAdapter mAdapter;
    /**
     * Built on the first tap of the contract row and reused for every later tap, so its entries
     * and listener are added only once.
     */
    private PopupTextAction mPopupTextAction;
    private String productid;
    private String productpublishid;

    @Override
    public void onHandleIntent(Intent intent) {
        // getStringExtra returns null when the caller left an extra out. Either id is then passed
        // to the request as null.
        productid = intent.getStringExtra(IntentKey.KEY_PRODUCTID);
        productpublishid = intent.getStringExtra(IntentKey.KEY_PRODUCT_PUBLISH_ID);
    }


    @Override
    protected void onInitView(View view) {
        loadData();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Reloads after login so the list shows what the server returns for the signed-in user.
        loadData();
    }

    @Override
    public void onLoginOut() {

    }

    private void loadData() {
        // Only onSuccess is overridden here, so a reply only changes the screen when it reaches
        // bindData.
        BrokerageProductDetailRequest request = new BrokerageProductDetailRequest(productid, productpublishid);
        request.setOnResponseListener(new SimpleResponseListener<BrokerDetailInfo>() {
            @Override
            public void onSuccess(Request request, BaseResponse<BrokerDetailInfo> response) {
                bindData(response.getData());
            }
        }).requestByPost(true);
    }

    private void bindData(BrokerDetailInfo data) {
        // A null payload leaves the list as it was. On the first load that means the screen stays
        // empty.
        if (data == null) return;
        List<MultiType> list = wrapDatas(data);
        if (mAdapter == null) {
            mAdapter = new MultiRecyclerViewAdapter<>(this, list);
            // Each code here must equal a getItemType value: 4 for WrapSurBean, 7 for WrapOrgBean,
            // 5 for WrapInsBean and 99 for the SimpleMultiType contract row. A row whose code is
            // not registered has no holder.
            mAdapter
                    .addViewHolder(ProductFeatureViewHolder.class, 4)
                    .addViewHolder(CompanyIntroViewHolder.class, 7)
                    .addViewHolder(InvestIntroViewHolder.class, 5)
                    .addViewHolder(ContractViewHolder.class, 99);
            mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<MultiType>() {
                @Override
                public void onItemClick(View view, int position, MultiType data) {
                    // Only the contract row reacts to taps; the three intro rows ignore them.
                    if (data.getItemType() == 99) {
                        showContract();
                    }
                }
            });
            mRvContent.setLayoutManager(new LinearLayoutManager(this));
            mRvContent.setAdapter(mAdapter);
        } else {
            mAdapter.updateData(list);
        }
    }

    private List<MultiType> wrapDatas(BrokerDetailInfo data) {
        List<MultiType> list = new ArrayList<>();
        // The rows always come in this order: feature section, company section, investment
        // section, contract. A wrapper is added even when its list is empty, and it then carries a
        // null title and null arrays.
        list.add(new WrapSurBean(data.getSurlist()));
        list.add(new WrapOrgBean(data.getOrglist()));
        list.add(new WrapInsBean(data.getInslist()));
        list.add(new SimpleMultiType(99));
        return list;
    }

    private void showContract() {
        if (mPopupTextAction == null) {
            mPopupTextAction = new PopupTextAction(this);
            // The second argument of each entry is the type code that onClicked receives back and
            // that the switch below tests.
            mPopupTextAction
                    .addData("广发金管家多添利集合资产管理计划说明书", 19, UIHelper.getColor(R.color.common_blue))
                    .addData("广发金管家多添利集合计划风险揭示书", 18, UIHelper.getColor(R.color.common_blue))
                    .addData("广发金管家多添利集合资产管理计划资产管理合同", 16, UIHelper.getColor(R.color.common_blue));
            mPopupTextAction.setTitle("产品合同");
            mPopupTextAction.setOnSelectedListener(new PopupTextAction.OnActionClickedListener() {
                @Override
                public void onClicked(CharSequence text, int type) {
                    String url = null;
                    String pdfTitle = null;
                    // Each code picks a file under the public base URL and a title for the PDF
                    // view. For a code other than 16, 18 or 19, both values stay null and are
                    // passed to openPDF as they are.
                    switch (type) {
                        case 16:
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_JHZCZCGL.pdf";
                            pdfTitle = "广发金管家多添利集合资产管理计划资产管理合同";
                            break;
                        case 18:
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_RISK.pdf";
                            pdfTitle = "广发多添利集合计划风险揭示书";
                            break;
                        case 19:
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_JHZCGLJH.pdf";
                            pdfTitle = "广发金管家多添利集合资产管理计划说明书";
                            break;
                    }
                    PDFUtil.openPDF(PYBrokerageProductIntroActivity.this, url, pdfTitle);
                }
            });
        }
        mPopupTextAction.showPopupWindow();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage_product_intro;
    }

    /**
     * Turns a list of beans into one intro row. The title comes from the first bean, and the
     * subtitle and content arrays hold one entry per bean at the same index. For example, three
     * beans give arrays of length 3 and the first bean's title. When ToolUtil.isListEmpty reports
     * the list empty, the title and both arrays stay null.
     */
    abstract static class BaseWrapData<T extends MultiType> implements MultiType {
        List<T> datas;
        String title; //大标题
        String[] subTitle;
        String[] subContent;

        BaseWrapData(List<T> datas) {
            this.datas = datas;
            if (!ToolUtil.isListEmpty(datas)) {
                subTitle = new String[datas.size()];
                subContent = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    T data = datas.get(i);
                    if (i == 0) {
                        // Only index 0 supplies the title; later beans add only subtitle and
                        // content entries.
                        title = onInitTitle(data);
                    }
                    subTitle[i] = onInitSubTitle(data);
                    subContent[i] = onInitSubContent(data);
                }
            }
        }

        /**
         * Subclasses supply these three extractors. The constructor calls them while the object is
         * still being built, so they must not rely on fields that a subclass sets.
         */
        abstract String onInitTitle(T data);

        protected abstract String onInitSubTitle(T data);

        protected abstract String onInitSubContent(T data);

        /**
         * 判斷這數組下標對應的item數據是否為空
         */
        boolean isItemEmpty(int index) {
            try {
                // Returns true only when both arrays exist and both entries at the index are
                // empty. An index past the arrays throws, and the catch returns true; null arrays
                // give false. For example, with arrays of length 2, index 3 gives true and index 0
                // with text gives false.
                return (subTitle != null && TextUtils.isEmpty(subTitle[index])) && (subContent != null && TextUtils.isEmpty(subContent[index]));
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        String getTitle() {
            return title;
        }

        String getSubTitle(int position) {
            // Returns null for a negative index, a null array or an index past the end. With two
            // beans, position 4 gives null.
            return (position >= 0 && subTitle != null && position < subTitle.length) ? subTitle[position] : null;
        }

        String getSubContent(int position) {
            return (position >= 0 && subContent != null && position < subContent.length) ? subContent[position] : null;
        }
    }

    /**
     * The three wrappers differ only in bean type and row type code. Each reads the same three
     * getters from its beans.
     */
    static class WrapSurBean extends BaseWrapData<SurlistBean> {

        WrapSurBean(List<SurlistBean> datas) {
            super(datas);
        }

        @Override
        String onInitTitle(SurlistBean data) {
            return data.getTYPENAME();
        }

        @Override
        protected String onInitSubTitle(SurlistBean data) {
            return data.getFEATURESHORT();
        }

        @Override
        protected String onInitSubContent(SurlistBean data) {
            return data.getFEATUREEXPLAIN();
        }

        @Override
        public int getItemType() {
            // Must match the code registered for ProductFeatureViewHolder in bindData.
            return 4;
        }
    }

    static class WrapOrgBean extends BaseWrapData<OrglistBean> {


        WrapOrgBean(List<OrglistBean> datas) {
            super(datas);
        }

        @Override
        String onInitTitle(OrglistBean data) {
            return data.getTYPENAME();
        }

        @Override
        protected String onInitSubTitle(OrglistBean data) {
            return data.getFEATURESHORT();
        }

        @Override
        protected String onInitSubContent(OrglistBean data) {
            return data.getFEATUREEXPLAIN();
        }

        @Override
        public int getItemType() {
            // Must match the code registered for CompanyIntroViewHolder in bindData.
            return 7;
        }
    }

    static class WrapInsBean extends BaseWrapData<InslistBean> {


        WrapInsBean(List<InslistBean> datas) {
            super(datas);
        }

        @Override
        String onInitTitle(InslistBean data) {
            return data.getTYPENAME();
        }

        @Override
        protected String onInitSubTitle(InslistBean data) {
            return data.getFEATURESHORT();
        }

        @Override
        protected String onInitSubContent(InslistBean data) {
            return data.getFEATUREEXPLAIN();
        }

        @Override
        public int getItemType() {
            // Must match the code registered for InvestIntroViewHolder in bindData.
            return 5;
        }
    }

    /**
     * All three intro holders inflate the same row layout. Their type parameter only fixes which
     * wrapper each one binds.
     */
    @LayoutId(id = R.layout.item_brokerage_product_intro)
    static class ProductFeatureViewHolder extends BaseIntroViewHolder<WrapSurBean> {

        ProductFeatureViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    @LayoutId(id = R.layout.item_brokerage_product_intro)
    static class CompanyIntroViewHolder extends BaseIntroViewHolder<WrapOrgBean> {

        CompanyIntroViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    @LayoutId(id = R.layout.item_brokerage_product_intro)
    static class InvestIntroViewHolder extends BaseIntroViewHolder<WrapInsBean> {

        InvestIntroViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }

        /**
         * Replaces the shared binding without calling it. It hides the first subtitle and all four
         * intro blocks together with dividers 2 to 5, then shows the title and the first bean's
         * content in the free-text view.
         */
        @Override
        public void onBindData(WrapInsBean data, int position) {
            ViewUtil.setViewsVisible(View.GONE, mTvSubTitle1);
            ViewUtil.setViewsVisible(View.GONE, mLayoutIntro1, divider2);
            ViewUtil.setViewsVisible(View.GONE, mLayoutIntro2, divider3);
            ViewUtil.setViewsVisible(View.GONE, mLayoutIntro3, divider4);
            ViewUtil.setViewsVisible(View.GONE, mLayoutIntro4, divider5);
            mTvTitle.setText(data.getTitle());
            mTvContent.setText(data.getSubContent(0));
        }
    }

    /**
     * Holds a row with a title, up to four subtitle/content blocks, a free-text view and five
     * dividers. The views are bound once, in the constructor, through ButterKnife.
     */
    abstract static class BaseIntroViewHolder<T extends BaseWrapData> extends BaseMultiRecyclerViewHolder<T> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_sub_title1)
        TextView mTvSubTitle1;
        @BindView(R.id.tv_sub_content1)
        TextView mTvSubContent1;
        @BindView(R.id.layout_intro1)
        LinearLayout mLayoutIntro1;
        @BindView(R.id.tv_sub_title2)
        TextView mTvSubTitle2;
        @BindView(R.id.tv_sub_content2)
        TextView mTvSubContent2;
        @BindView(R.id.layout_intro2)
        LinearLayout mLayoutIntro2;
        @BindView(R.id.tv_sub_title3)
        TextView mTvSubTitle3;
        @BindView(R.id.tv_sub_content3)
        TextView mTvSubContent3;
        @BindView(R.id.layout_intro3)
        LinearLayout mLayoutIntro3;
        @BindView(R.id.tv_sub_title4)
        TextView mTvSubTitle4;
        @BindView(R.id.tv_sub_content4)
        TextView mTvSubContent4;
        @BindView(R.id.layout_intro4)
        LinearLayout mLayoutIntro4;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.divider_1)
        View divider1;
        @BindView(R.id.divider_2)
        View divider2;
        @BindView(R.id.divider_3)
        View divider3;
        @BindView(R.id.divider_4)
        View divider4;
        @BindView(R.id.divider_5)
        View divider5;

        BaseIntroViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
            // Binding must happen here, before any onBindData call, because the bind code below
            // dereferences every field.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(T data, int position) {
            // Block i and the divider after it are hidden when isItemEmpty(i) is true. divider1 is
            // never changed here. For example, with two beans, indexes 2 and 3 are past the
            // arrays, so blocks 3 and 4 are hidden.
            ViewUtil.setViewsVisible(data.isItemEmpty(0) ? View.GONE : View.VISIBLE, mLayoutIntro1, divider2);
            ViewUtil.setViewsVisible(data.isItemEmpty(1) ? View.GONE : View.VISIBLE, mLayoutIntro2, divider3);
            ViewUtil.setViewsVisible(data.isItemEmpty(2) ? View.GONE : View.VISIBLE, mLayoutIntro3, divider4);
            ViewUtil.setViewsVisible(data.isItemEmpty(3) ? View.GONE : View.VISIBLE, mLayoutIntro4, divider5);
            // The free-text view reads index 4, the fifth bean's content. It is shown only when
            // there are at least five beans and that content is non-empty. With four beans,
            // getSubContent(4) gives null and the view is hidden.
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubContent(4)) ? View.GONE : View.VISIBLE, mTvContent);
            mTvTitle.setText(data.getTitle());
            mTvContent.setText(data.getSubContent(4));
            // Inside each block, the subtitle and the content are hidden separately, so a block
            // can show only one of them.
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubTitle(0)) ? View.GONE : View.VISIBLE, mTvSubTitle1);
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubContent(0)) ? View.GONE : View.VISIBLE, mTvSubContent1);
            mTvSubTitle1.setText(data.getSubTitle(0));
            mTvSubContent1.setText(data.getSubContent(0));
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubTitle(1)) ? View.GONE : View.VISIBLE, mTvSubTitle2);
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubContent(1)) ? View.GONE : View.VISIBLE, mTvSubContent2);
            mTvSubTitle2.setText(data.getSubTitle(1));
            mTvSubContent2.setText(data.getSubContent(1));
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubTitle(2)) ? View.GONE : View.VISIBLE, mTvSubTitle3);
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubContent(2)) ? View.GONE : View.VISIBLE, mTvSubContent3);
            mTvSubTitle3.setText(data.getSubTitle(2));
            mTvSubContent3.setText(data.getSubContent(2));
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubTitle(3)) ? View.GONE : View.VISIBLE, mTvSubTitle4);
            ViewUtil.setViewsVisible(TextUtils.isEmpty(data.getSubContent(3)) ? View.GONE : View.VISIBLE, mTvSubContent4);
            mTvSubTitle4.setText(data.getSubTitle(3));
            mTvSubContent4.setText(data.getSubContent(3));
        }
    }

    /**
     * The contract row has no data to show. Its only effect comes through the click listener set
     * in bindData.
     */
    @LayoutId(id = R.layout.item_brokerage_product_contract)
    static class ContractViewHolder extends BaseMultiRecyclerViewHolder<SimpleMultiType> {

        ContractViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }

        @Override
        public void onBindData(SimpleMultiType data, int position) {

        }
    }

    /**
     * The extra names that callers must put on the launching intent for onHandleIntent to read the
     * two ids.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentKey {
        String KEY_PRODUCTID = "productid";
        String KEY_PRODUCT_PUBLISH_ID = "productpublishid";
    }
}
