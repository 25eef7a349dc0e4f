/*
 * Places a redeem-to-purchase trade. The five values given to the constructor are kept as they are
 * and put into the post map together with three fixed flags, and the reply's data string is mapped
 * onto a FundBuySuccess.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.model.FundBuySuccess;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class TillBuyFundRequest extends BaseRequestClient<FundBuySuccess> {

    private String amount;
    private String fundCode;
    private String pwd;
    private String tranAccount;
    private String moneyAccount;

    /**
     * Values are stored as given: the amount stays text, and none of them is checked for null or
     * format.
     */
    public TillBuyFundRequest(String amount, String fundCode, String pwd, String tranAccount, String moneyAccount) {
        this.amount = amount;
        this.fundCode = fundCode;
        this.pwd = pwd;
        this.tranAccount = tranAccount;
        this.moneyAccount = moneyAccount;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/fundTrade/redeemToPurchase").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundBuySuccess> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, FundBuySuccess.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("APPLICATION_AMOUNT", amount);
        // The fund to buy goes out as TARGET_FUND_CODE, not as FUND_CODE as in the query requests.
        postValue.put("TARGET_FUND_CODE", fundCode);
        postValue.put("TPASSWD", pwd);
        postValue.put("TRANSACTION_ACCOUNTID", tranAccount);
        // BUY_FLAG and both risk warning flags are always sent as "1"; no constructor argument can
        // change them.
        postValue.put("BUY_FLAG", "1");
        postValue.put("HIGHRISK_WARN_FLAG", "1");
        postValue.put("RISK_WARN_FLAG", "1");
        postValue.put("MONEY_ACCOUNT", moneyAccount);
    }
}
