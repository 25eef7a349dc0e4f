/*
 * Submits a purchase of a fund combination to rest/fund/zhuheTrade/zhuhePurchase. Callers fill the
 * nested Builder step by step and call build(), which hands the builder to the private
 * constructor. That constructor copies all ten values, so later changes to the builder do not
 * reach a request that is already built. addPostValue sends the ten values as form fields,
 * including the trade password, and parseResponse maps the reply text onto FundCombBuyResultInfo.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.FundCombBuyResultInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class FundCombinationBuyRequest extends BaseRequestClient<FundCombBuyResultInfo> {
    private String amount;
    private String channelId;
    private String account;
    private String bankCradNumber;
    private String tradePassWord;
    private String fundGroupCode;
    private String bankName;
    /**
     * buyFlag and the two risk flags are ints posted unchanged; any that are left unset on the
     * builder stay 0.
     */
    private int buyFlag;
    private int hightRiskRead;
    private int riskRead;

    /**
     * Private, so instances come only from Builder.build().
     */
    private FundCombinationBuyRequest(Builder builder) {
        amount = builder.amount;
        channelId = builder.channelId;
        account = builder.account;
        bankCradNumber = builder.bankCradNumber;
        tradePassWord = builder.tradePassWord;
        fundGroupCode = builder.fundGroupCode;
        bankName = builder.bankName;
        buyFlag = builder.buyFlag;
        hightRiskRead = builder.hightRiskRead;
        riskRead = builder.riskRead;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/zhuheTrade/zhuhePurchase")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundCombBuyResultInfo> response, String responseStr, JSONObject data) throws Exception {
        // Parses responseStr rather than data, so the fields of FundCombBuyResultInfo are matched
        // against that whole string and the data object is not used.
        FundCombBuyResultInfo resultInfo = GsonUtil.INSTANCE.toObject(responseStr, FundCombBuyResultInfo.class);
        response.setData(resultInfo);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        // Each field maps to one server key; a String field never set on the builder is put into
        // the map as null.
        map.put("APPLY_AMOUNT", amount);
        map.put("CHANNEL_ID", channelId);
        map.put("MONEY_ACCOUNT", account);
        map.put("BANK_CARD_NO", bankCradNumber);
        map.put("TRADE_PASS", tradePassWord);
        map.put("GROUP_CODE", fundGroupCode);
        map.put("CHANNEL_NAME", bankName);
        map.put("BUY_FLAG", buyFlag);
        map.put("HIGH_RISK_WARN", hightRiskRead);
        map.put("RISK_WARN_FLAG", riskRead);
    }

    /**
     * Holds the purchase values while they are set in any order. Each setter returns the builder
     * so calls chain, e.g. new Builder().amount("1000").fundGroupCode(code).build().
     */
    public static final class Builder {
        private String amount;
        private String channelId;
        private String account;
        private String bankCradNumber;
        private String tradePassWord;
        private String fundGroupCode;
        private String bankName;
        private int buyFlag;
        private int hightRiskRead;
        private int riskRead;

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder channelId(String val) {
            channelId = val;
            return this;
        }

        public Builder account(String val) {
            account = val;
            return this;
        }

        public Builder bankCradNumber(String val) {
            bankCradNumber = val;
            return this;
        }

        public Builder tradePassWord(String val) {
            tradePassWord = val;
            return this;
        }

        public Builder fundGroupCode(String val) {
            fundGroupCode = val;
            return this;
        }

        public Builder bankName(String val) {
            bankName = val;
            return this;
        }

        public Builder buyFlag(int val) {
            buyFlag = val;
            return this;
        }

        public Builder hightRiskRead(int val) {
            hightRiskRead = val;
            return this;
        }

        public Builder riskRead(int val) {
            riskRead = val;
            return this;
        }

        public FundCombinationBuyRequest build() {
            return new FundCombinationBuyRequest(this);
        }
    }
}
