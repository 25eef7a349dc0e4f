/*
 * Shows one brokerage holding and lets the user act on it. The activity reads a hold id and
 * product info from its intent, then posts a detail request. It fills the view holder from the
 * reply and wires the action button, the contract and product links, and the renewal row. A
 * holding whose status is 4 is treated as a reservation, which changes the request type, the
 * labels and what the button does. Renewal mode changes go through a bottom sheet and a reused
 * request. On success, only the renewal label is updated.
 */
package com.belvitix.fund.activity.brokerage;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.model.BrokerageBuyDetailInfo;
import com.belvitix.fund.model.BrokerageProduct;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageBuyDetailRequest;
import com.belvitix.fund.net.http.newrequest.brokerage.BrokerageChangeRollModeRequest;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.util.PDFUtil;
import com.belvitix.fund.widget.popup.PopupSelectBottomSheet;
import com.belvitix.fund.widget.popup.PopupTextAction;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.utils.DecimalUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.textview.PYTextView;
import com.belvitix.ui.widget.textview.button.PYButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PYBrokerageBuyDetailActivity extends BaseActivity {

    /**
     * Groups the screen's views. ButterKnife.bind in its constructor resolves them through the
     * matching _ViewBinding class.
     */
    static class ViewHolder{

        @BindView(R.id.tv_product_name)
        PYTextView mTvProductName;
        @BindView(R.id.tv_product_state)
        PYTextView mTvProductState;
        @BindView(R.id.tv_purchase_amount)
        PYTextView mTvPurchaseAmount;
        @BindView(R.id.tv_purchase_expect_earn)
        PYTextView mTvPurchaseExpectEarn;
        @BindView(R.id.tv_warn_tips)
        TextView mTvWarnTips;
        @BindView(R.id.tv_year_performance_base)
        PYTextView mTvYearPerformanceBase;
        @BindView(R.id.tv_purchase_time)
        PYTextView mTvPurchaseTime;
        @BindView(R.id.tv_interest_start_time)
        PYTextView mTvInterestStartTime;
        @BindView(R.id.tv_interest_end_time)
        PYTextView mTvInterestEndTime;
        @BindView(R.id.tv_arrive_time)
        PYTextView mTvArriveTime;
        @BindView(R.id.tv_arrive_way)
        PYTextView mTvArriveWay;
        @BindView(R.id.tv_pay_way)
        PYTextView mTvPayWay;
        @BindView(R.id.tv_renew_way)
        PYTextView mTvRenewWay;
        @BindView(R.id.tv_check_contract)
        PYTextView mTvCheckContract;
        @BindView(R.id.tv_check_product_detail)
        PYTextView mTvCheckProductDetail;
        @BindView(R.id.btn_buy)
        PYButton mBtnBuy;
        @BindView(R.id.ll_renewway)
        LinearLayout mllRenewWay;

        @BindView(R.id.tv_purchase_desc)
        TextView tvPurchaseDesc;
        @BindView(R.id.tv_renew_way_desc)
        TextView tvRenewWayDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The key of this holding, taken from the intent. It is sent with the detail request, the
     * reservation cancel call and every renewal-mode change.
     */
    private String holdId;
    /**
     * Product info from the intent. loadData reads its bank number, fund number, status and
     * publish id, so it must be set before any load.
     */
    private BrokerageProduct mProductInfo;

    /**
     * Created on the first tap of the renewal row and then reused, so its option texts are those
     * built on that first tap.
     */
    private PopupSelectBottomSheet mBottomSheet;
    /**
     * Contract picker, built on first use and reused afterwards.
     */
    private PopupTextAction mPopupTextAction;
    /**
     * One request object reused for every renewal change. Its success handler reads the roll mode
     * that was last set on it.
     */
    private BrokerageChangeRollModeRequest mChangeRollModeRequest;
    /**
     * Extra keys that start() writes and onHandleIntent() reads back. The two must stay in step.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentKey {
        String KEY_HOLDID = "holdid";
        String KEY_PRODUCT_INFO = "productinfo";
    }

    /**
     * Builds a minimal product object from plain strings and starts the screen. Only the bank
     * number, status, fund number and publish id are set.
     */
    public static void start(Context context, String holdId, String bankNo, String fundNo, String orderStatus, String publishId) {
        BrokerageProduct info = new BrokerageProduct();
        info.setBANK_NO(bankNo);
        // A null or empty status becomes 0. Any other text is parsed with Integer.valueOf, so a
        // non-numeric status throws NumberFormatException.
        info.setHOLD_STATUS(TextUtil.isEmptyWithNull(orderStatus) ? 0 : Integer.valueOf(orderStatus));
        info.setFUND_NO(fundNo);
        info.setPRODUCT_PUBLISH_ID(publishId);
        Intent i = new Intent(context, PYBrokerageBuyDetailActivity.class);
        i.putExtra(IntentKey.KEY_HOLDID, holdId);
        i.putExtra(IntentKey.KEY_PRODUCT_INFO, info);
        context.startActivity(i);
    }

    /**
     * Reloads the detail after a login, so the data reflects the signed-in user.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        loadData();
    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onHandleIntent(Intent intent) {
        // The hold id may be absent. In that case it stays null and is sent as such in the
        // requests.
        holdId = intent.getStringExtra(IntentKey.KEY_HOLDID);
        mProductInfo = (BrokerageProduct) intent.getSerializableExtra(IntentKey.KEY_PRODUCT_INFO);
        // Without product info the screen cannot build its request, so it closes itself.
        if (mProductInfo == null) {
            finish();
        }
    }

    /**
     * Created once in onInitView. bindData and the listeners use it from then on.
     */
    private ViewHolder vh;

    @Override
    protected void onInitView(View contentView) {
        // Guards against creating a second holder if onInitView runs again; the data is still
        // reloaded each time.
        if (vh == null) {
            vh = new ViewHolder(contentView);
        }
        loadData();
    }

    private void loadData() {
        // Status 4 asks for detail type 2 and any other status asks for type 1. For example, a
        // holding started with orderStatus "4" posts type 2.
        new BrokerageBuyDetailRequest()
                .setHoldId(holdId)
                .setBankCardNo(mProductInfo.getBANK_NO())
                .setFundCode(mProductInfo.getFUND_NO())
                .setType(mProductInfo.getHOLD_STATUS() == 4 ? 2 : 1)
                .setPublishId(mProductInfo.getPRODUCT_PUBLISH_ID())
                .setOnResponseListener(new SimpleResponseListener<BrokerageBuyDetailInfo>() {
                    @Override
                    public void onSuccess(Request request, BaseResponse<BrokerageBuyDetailInfo> response) {
                        // Response data may be null, and bindData handles that by showing
                        // placeholders.
                        bindData(response.getData());
                    }
                })
                .requestByPost(true);
    }

    /**
     * Fills every label from the reply and attaches the click handlers. The handlers capture this
     * data object, and each call replaces the handlers set by the call before it.
     */
    private void bindData(final BrokerageBuyDetailInfo data) {
        // Resets the listed labels to their default text and returns. The warning line, the
        // descriptions and all handlers stay as they were.
        if (data == null) {
            ViewUtil.setTextViewDefaultText(vh.mTvProductName, vh.mTvProductState, vh.mTvPurchaseAmount,
                    vh.mTvPurchaseExpectEarn, vh.mTvYearPerformanceBase,
                    vh.mTvPurchaseTime, vh.mTvInterestStartTime, vh.mTvInterestEndTime, vh.mTvArriveTime,
                    vh.mTvArriveWay, vh.mTvPayWay, vh.mTvRenewWay);
            return;
        }
        // For a reservation, the button offers to cancel the reservation instead of its default
        // label.
        if(data.getHOLD_STATUS() == 4){
            vh.mBtnBuy.setText(R.string.brokerage_cancel_subscribe);
        }
        // The warning text takes the reply's set time as its format argument.
        vh.mTvWarnTips.setText(StringUtil.getString(R.string.brokerage_buy_detail_warn_tips, data.getSetTime()));
        vh.mTvProductName.setText(data.getPRODUCTNAME());
        vh.mTvProductState.setText(data.getHoldStatusDesc());
        if(data.getHOLD_STATUS() == 4){
            vh.tvPurchaseDesc.setText(R.string.subscribe_purchase_time);
        }else {
            vh.tvPurchaseDesc.setText(R.string.purchase_time);
        }
        // Amounts are shown through DecimalUtil.format inside the money_tag template.
        vh.mTvPurchaseAmount.setText(StringUtil.getString(R.string.money_tag, DecimalUtil.format(data.getHOLDSHARES())));
        // Reservations show "--" because no expected earnings are shown for them.
        vh.mTvPurchaseExpectEarn.setText(data.getHOLD_STATUS() == 4 ? "--" : StringUtil.getString(R.string.money_tag, DecimalUtil.format(data.getEXPECTINTEREST())));
        // The "%%" adds a literal percent sign after the formatted rate.
        vh.mTvYearPerformanceBase.setText(String.format("%s%%", DecimalUtil.format(data.getAPPLYINTEREST())));
        vh.mTvPurchaseTime.setText(data.getINVESTTIME());
        vh.mTvInterestStartTime.setText(data.getINTEREST_DATE());
        vh.mTvInterestEndTime.setText(data.getENDDATE());
        vh.mTvArriveWay.setText("本金收益赎回至银行卡");
        // Shows the bank name followed by the last four characters of the card number in
        // parentheses.
        vh.mTvPayWay.setText(String.format("%s(尾号%s)", data.getBANKNAME(), data.getBANKNO().substring(data.getBANKNO().length() - 4)));
        // Only values 0 and 1 set the renewal label. Any other value leaves the text that was
        // there before.
        switch (data.getISGCINVEST()) {
            case 0:
                vh.mTvRenewWay.setText(R.string.brokerage_buy_renew_title1);
                break;
            case 1:
                vh.mTvRenewWay.setText(R.string.brokerage_buy_renew_title2);
                break;
        }
        // Cancels a reservation if the holding is one; otherwise it opens the brokerage list.
        vh.mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 4 is a reservation, which this button cancels
                if(data != null && data.getHOLD_STATUS() == 4){
                    // The cancel call runs through the common network transform. The
                    // loading-dialog handler is passed to the listener while the request is in
                    // flight.
                    RetrofitClient.defaultApi().cancelReservation(holdId)
                            .compose(normalNetworkTrans())
                            .subscribe(new OnResponseListener<NetworkResultData>(getLoadingDialogHandler()) {
                                @Override
                                public void onNext(NetworkResultData networkResultData) {
                                    // The error code "T" means success. A close event is posted
                                    // for the list screen, a toast is shown and this screen
                                    // finishes. Any other code shows the server's error message.
                                    if(TextUtils.equals(networkResultData.errorCode, "T")){
                                        EventBusUtil.post(new CloseActivityEvent(PYBrokerageListActivity.class));
                                        UIHelper.toast("取消预约成功");
                                        PYBrokerageBuyDetailActivity.this.finish();
                                    }else {
                                        UIHelper.toast(networkResultData.errorMessage);
                                    }
                                }
                            });
                }else {
                    ActivityLauncher.startToBrokerageListActivity(getContext());
                }
                // Reports the click to the analytics SDK after the action has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vh.mTvCheckProductDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product detail with the product id and publish id from this reply.
                ActivityLauncher.startToBrokerageDetailActivity(getContext(), data.getPRODUCT_ID(), data.getPRODUCT_PUBLISH_ID());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vh.mTvCheckContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContract();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The renewal row is shown only when ISROLLING is 0 and hidden otherwise.
        ViewUtil.setViewsVisible(data.getISROLLING() == 0 ? View.VISIBLE : View.GONE, vh.mllRenewWay);
        // The row is grey and gets no new handler for a reservation or when isSet is not 2. Only
        // isSet 2 on a non-reservation makes it dark and clickable.
        if(data.getHOLD_STATUS() == 4 || data.getIsSet() != 2){
            vh.tvRenewWayDesc.setTextColor(UIHelper.getColor(R.color.color_black3));
        }else {
            vh.tvRenewWayDesc.setTextColor(UIHelper.getColor(R.color.color_black1));
            vh.mllRenewWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRenewPopup(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Builds the contract picker once and shows it. Each entry's tag selects which PDF to open.
     */
    private void showContract() {
        if (mPopupTextAction == null) {
            mPopupTextAction = new PopupTextAction(this);
            // The tags 18, 16 and 17 must match the cases of the switch below, or a tap opens
            // nothing useful.
            mPopupTextAction.addData("广发多添利集合计划风险揭示书", 18, UIHelper.getColor(R.color.common_blue))
                    .addData("广发多添利集合资产管理计划说明书", 16, UIHelper.getColor(R.color.common_blue))
                    .addData("广发多添利集合资产管理计划资产管理合同", 17, UIHelper.getColor(R.color.common_blue));
            mPopupTextAction.setTitle("相关协议");
            mPopupTextAction.setOnSelectedListener(new PopupTextAction.OnActionClickedListener() {
                @Override
                public void onClicked(CharSequence actionName, int tag) {
                    String url = null;
                    String title = null;
                    // Each tag maps to a fixed PDF path under the public URL, together with its
                    // title. A tag with no case leaves both the URL and the title null.
                    switch (tag) {
                        case 18:
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_RISK.pdf";
                            title = "广发多添利集合计划风险揭示书";
                            break;
                        case 16:
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_JHZCGLJH.pdf";
                            title = "广发多添利集合资产管理计划说明书";
                            break;
                        case 17:
                            url = HttpUrlUtil.getPublicUrl() + "ContractTemplate/DTL_JHZCZCGL.pdf";
                            title = "广发多添利集合资产管理计划资产管理合同";
                            break;
                    }
                    PDFUtil.openPDF(PYBrokerageBuyDetailActivity.this, url, title);
                }
            });
        }
        mPopupTextAction.showPopupWindow();
    }

    /**
     * The two options are built from the data of the first call only. Later calls reuse the same
     * sheet, so the date in option 2 does not change.
     */
    private void selectRenewPopup(BrokerageBuyDetailInfo data) {
        if(mBottomSheet == null){
            mBottomSheet = new PopupSelectBottomSheet(this);
            // The full text is created first, then styled piece by piece. The title is set to 16
            // sp, and the body and highlight to 12 sp in their own colours.
            SpannableStringBuilder builder1 = MultiSpanUtil.create(StringUtil.getString(R.string.brokerage_buy_renew_title1) + "\n" + StringUtil.getString(R.string.brokerage_buy_renew_content1))
                    .append(R.string.brokerage_buy_renew_title1)
                    .setTextSize(16)
                    .append(R.string.brokerage_buy_renew_content1)
                    .setTextSize(12)
                    .setTextColorFromRes(R.color.color_black2)
                    .append(R.string.brokerage_buy_renew_highlight1)
                    .setTextSize(12)
                    .setTextColorFromRes(R.color.fund_blue)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.common_black));
            SpannableStringBuilder builder2 = MultiSpanUtil.create(StringUtil.getString(R.string.brokerage_buy_renew_title2) + "\n" + StringUtil.getString(R.string.brokerage_buy_renew_content2, data.getAccDate()))
                    .append(R.string.brokerage_buy_renew_title2)
                    .setTextSize(16)
                    .append(StringUtil.getString(R.string.brokerage_buy_renew_content2, data.getAccDate()))
                    .setTextSize(12)
                    .getSpannableStringBuilder(UIHelper.getColor(R.color.common_black));
            // The second value of each pair is the option's type: 1 for the first text and 2 for
            // the second.
            mBottomSheet
                    .addData(Pair.create(builder1, 1))
                    .addData(Pair.create(builder2, 2));
            mBottomSheet.setOnSelectedListener(new PopupSelectBottomSheet.OnSelectedListener() {
                @Override
                public void onOrderSelected(CharSequence text, int type) {
                    // Type 1 becomes true and any other type becomes false.
                    changeRollMode(type == 1);
                }
            });
            mBottomSheet.setTitle(getString(R.string.brokerage_buy_detail_renew_title));
            // Pre-selects option 1 when the sheet is created. It does not follow the holding's
            // current mode.
            mBottomSheet.setSelectedTag(1);
        }
        mBottomSheet.showPopupWindow();
    }

    /**
     * Creates the request with its hold id and handler on the first call. Every call then sets the
     * mode and posts the request.
     */
    private void changeRollMode(boolean isinvest) {
        if (mChangeRollModeRequest == null) {
            mChangeRollModeRequest = new BrokerageChangeRollModeRequest();
            mChangeRollModeRequest.setId(holdId)
                    .setOnResponseListener(new SimpleResponseListener<String>() {
                        @Override
                        public void onSuccess(Request request, BaseResponse<String> response) {
                            // Only a status code of 1 updates the label. The label is derived from
                            // the roll mode on the shared request, not from the response body.
                            if(response.getStatusCode() == 1){
                                vh.mTvRenewWay.setText(TextUtils.equals(mChangeRollModeRequest.getRollMode(),"0") ?  R.string.brokerage_buy_renew_title1 : R.string.brokerage_buy_renew_title2);
                            }
                        }
                    });
        }
        // Option 1 gives isinvest true, which sends "0", and on success the label shows renewal
        // title 1. Option 2 sends "1" and shows title 2.
        mChangeRollModeRequest.setRollMode(isinvest ? "0" : "1").requestByPost(true);
    }

    /**
     * The base activity inflates this layout, and onInitView receives the result.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_brokerage_buy_detail;
    }


}
