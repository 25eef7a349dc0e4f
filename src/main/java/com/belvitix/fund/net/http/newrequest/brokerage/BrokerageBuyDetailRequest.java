/*
 * Fetches the detail of one held brokerage order from holdOrderProductDetail. The chainable
 * setters fill five fields, addPostValue sends all of them, and parseResponse maps the data string
 * onto a BrokerageBuyDetailInfo. The setters may be called in any order, and this class requires
 * none of them.
 */
package com.belvitix.fund.net.http.newrequest.brokerage;

import com.belvitix.fund.model.BrokerageBuyDetailInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BrokerageBuyDetailRequest extends BaseRequestClient<BrokerageBuyDetailInfo> {

    private String fundCode;
    private String bankCardNo;
    private String holdId;
    private String publishId;
    /**
     * Stays 0 when setType is never called, and is sent as an Integer rather than text.
     */
    private int type;

    public BrokerageBuyDetailRequest setHoldId(String holdId) {
        this.holdId = holdId;
        return this;
    }

    public BrokerageBuyDetailRequest setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
        return this;
    }

    public BrokerageBuyDetailRequest setFundCode(String fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    public BrokerageBuyDetailRequest setType(int type) {
        this.type = type;
        return this;
    }

    public BrokerageBuyDetailRequest setPublishId(String publishId) {
        this.publishId = publishId;
        return this;
    }

    public BrokerageBuyDetailRequest() {

    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/qsProductInfo/list/holdOrderProductDetail").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<BrokerageBuyDetailInfo> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, BrokerageBuyDetailInfo.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {

        // Every key is put whether or not its setter ran, so an unset string field goes in as
        // null. The key names differ from the fields: fundCode becomes FUND_NO and bankCardNo
        // becomes BANK_NO.
        postValue.put("HOLD_ID", holdId);
        postValue.put("BANK_NO", bankCardNo);
        postValue.put("FUND_NO", fundCode);
        postValue.put("TYPE", type);
        postValue.put("PRODUCT_PUBLISH_ID", publishId);
    }

}
