/*
 * Places a brokerage product order, choosing one of three endpoints from two flags fixed at
 * construction. isSubscribe selects the productOrder_DTL path; otherwise isTillCard picks between
 * the qg and the plain invest paths. The chainable setters fill the order fields, addPostValue
 * sends a set of keys that also depends on the flags, and parseResponse maps the data string onto
 * a BrokerageBuyInfo.
 */
package com.belvitix.fund.net.http.newrequest.brokerage;

import com.belvitix.fund.model.BrokerageBuyInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BrokerageBuyRequest extends BaseRequestClient<BrokerageBuyInfo> {

    private String productPublishId;
    private String investAmount;
    private String passWord;
    /**
     * Stays 0 unless setIsRolling is called, and is sent under IS_ROLLING as an Integer in both
     * branches.
     */
    private int isRolling;
    private String bankAccount;
    private String channelId;
    private String bankCard;
    private String transActionAccountID;
    /**
     * Only the constructor assigns these two flags, so the URL and the key set stay the same for
     * the object's life.
     */
    private boolean isSubscribe;
    private boolean isTillCard;

    public BrokerageBuyRequest(boolean isSubscribe,boolean isTillCard) {
        this.isSubscribe = isSubscribe;
        this.isTillCard = isTillCard;
    }

    public BrokerageBuyRequest setProductPublishId(String productPublishId) {
        this.productPublishId = productPublishId;
        return this;
    }

    public BrokerageBuyRequest setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
        return this;
    }

    public BrokerageBuyRequest setPassWord(String passWord) {
        this.passWord = passWord;
        return this;
    }

    public BrokerageBuyRequest setIsRolling(int isRolling) {
        this.isRolling = isRolling;
        return this;
    }

    public BrokerageBuyRequest setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
        return this;
    }

    public BrokerageBuyRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public BrokerageBuyRequest setBankCard(String bankCard) {
        this.bankCard = bankCard;
        return this;
    }

    /**
     * This value is read only when isSubscribe is false and isTillCard is true.
     */
    public BrokerageBuyRequest setTransActionAccountID(String transActionAccountID) {
        this.transActionAccountID = transActionAccountID;
        return this;
    }

    /**
     * Exposes the flag that decides both the URL and the key set.
     */
    public boolean isSubscribe(){
        return isSubscribe;
    }

    @Override
    public String getUrl() {
        // Subscription takes precedence over isTillCard: new BrokerageBuyRequest(true, true) still
        // goes to productOrder_DTL, while (false, true) goes to qgInvestProductOfDTL and (false,
        // false) goes to investProductOfDTL.
        if (isSubscribe) {
            return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/productInvest/productOrder_DTL").buildUrl();
        } else {
            if (isTillCard) {
                return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/productInvest/qgInvestProductOfDTL").buildUrl();
            } else {
                return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/productInvest/investProductOfDTL").buildUrl();
            }
        }
    }

    @Override
    public void parseResponse(BaseResponse<BrokerageBuyInfo> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, BrokerageBuyInfo.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        // The invest branch adds MONEY_ACCOUNT, and also TRANSACTION_ACCOUNT_ID when isTillCard is
        // true, giving 7 or 8 keys. The subscribe branch sends only 6 keys and leaves bankAccount
        // and transActionAccountID unsent even if they were set.
        if (!isSubscribe) {
            postValue.put("PRODUCT_PUBLISH_ID", productPublishId);
            postValue.put("INVEST_AMOUNT", investAmount);
            postValue.put("TRANS_PWD", passWord);
            postValue.put("IS_ROLLING", isRolling);
            postValue.put("MONEY_ACCOUNT", bankAccount);
            postValue.put("CHANNEL_ID", channelId);
            postValue.put("BANK_CARD_NO", bankCard);
            if (isTillCard) {
                postValue.put("TRANSACTION_ACCOUNT_ID", transActionAccountID);
            }
        } else {
            postValue.put("PRODUCT_PUBLISH_ID", productPublishId);
            postValue.put("INVEST_AMOUNT", investAmount);
            postValue.put("TRANS_PWD", passWord);
            postValue.put("IS_ROLLING", isRolling);
            postValue.put("CHANNEL_ID", channelId);
            postValue.put("BANK_CARD_NO", bankCard);
        }

    }
}
