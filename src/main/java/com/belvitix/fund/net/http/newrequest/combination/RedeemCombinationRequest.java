/*
 * Sends a redemption of a held fund combination to rest/fund/zhuheTrade/zhuheRedeem. The
 * constructor takes the holding code, the trade password and three account identifiers, and
 * addPostValue posts each under its server key. parseResponse maps the reply text onto one
 * CombRedeem.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.CombRedeem;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RedeemCombinationRequest extends BaseRequestClient<CombRedeem> {
    private String holdGroupCode;
    private String transactionAccountId;
    private String branchCode;
    private String depositAcct;
    private String tradePass;

    /**
     * The parameter order differs from the field order, since tradePass comes second, before the
     * account identifiers. All five are Strings, so a swap would still compile.
     */
    public RedeemCombinationRequest(String holdGroupCode, String tradePass, String transactionAccountId, String branchCode, String depositAcct) {
        this.holdGroupCode = holdGroupCode;
        this.tradePass = tradePass;
        this.transactionAccountId = transactionAccountId;
        this.branchCode = branchCode;
        this.depositAcct = depositAcct;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/zhuheTrade/zhuheRedeem")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<CombRedeem> response, String responseStr, JSONObject data) throws Exception {
        // Reads responseStr rather than data, so the fields of CombRedeem match the keys of the
        // full string.
        CombRedeem combRedeem = GsonUtil.INSTANCE.toObject(responseStr, CombRedeem.class);
        response.setData(combRedeem);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("HOLD_GROUP_CODE", holdGroupCode);
        map.put("TRADE_PASS", tradePass);
        map.put("TRANSACTION_ACCOUNT_ID", transactionAccountId);
        map.put("BRANCH_CODE", branchCode);
        map.put("DEPOSIT_ACCT", depositAcct);
    }
}
