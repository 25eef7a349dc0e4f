/*
 * Converts one bank object from the support-banks JSON reply into a SupportBank, together with its
 * nested list of payment channels as CZChannel objects. Every field is read through
 * HttpDefaultRequest's getJsonString and getJsonInt helpers, so how missing keys are handled
 * depends on those helpers. HttpFundSupportBanksRequest calls it once for each row it receives.
 */
package com.belvitix.fund.net.http.json;

import com.belvitix.fund.model.CZChannel;
import com.belvitix.fund.model.SupportBank;
import com.belvitix.fund.net.http.request.HttpDefaultRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static SupportBank getSupportBank(JSONObject jo) throws JSONException {
        String ZH_SIMPLE_NAME = HttpDefaultRequest.getJsonString(jo, "ZH_SIMPLE_NAME");
        int BANK_CODE = HttpDefaultRequest.getJsonInt(jo, "BANK_CODE");
        String BANK_SIMPLE_NAME = HttpDefaultRequest.getJsonString(jo, "BANK_SIMPLE_NAME");
        String BANK_NAME = HttpDefaultRequest.getJsonString(jo, "BANK_NAME");
        String CHANNEL_ID = HttpDefaultRequest.getJsonString(jo, "CHANNEL_ID");
        String TTHIRD = HttpDefaultRequest.getJsonString(jo, "TTHIRD");
        int CHANNEL_STATUS = HttpDefaultRequest.getJsonInt(jo, "CHANNEL_STATUS");
        String CHANNEL_SUSPEND_MSG = HttpDefaultRequest.getJsonString(jo, "CHANNEL_SUSPEND_MSG");
        String BANK_IMAGE = HttpDefaultRequest.getJsonString(jo, "bankImage");
        String BANK_IMAGE_DISABLE = HttpDefaultRequest.getJsonString(jo, "bankImage_disable");
        ArrayList<CZChannel> list = new ArrayList<>();
        // When PAYCHANNELS is absent or JSON null, the bank still gets an empty channel list
        // rather than null.
        if (!jo.isNull("PAYCHANNELS")) {
            JSONArray jArray = jo.getJSONArray("PAYCHANNELS");
            int number = jArray.length();
            for (int i = 0; i < number; i++) {
                // This reuses the parameter for each channel element, which only works because
                // every bank-level field is read before the loop. A bank field read added below
                // this point would come from the last channel instead.
                jo = jArray.getJSONObject(i);
                int CHANNELID = HttpDefaultRequest.getJsonInt(jo, "CHANNELID");
                String CHANNELNAME = HttpDefaultRequest.getJsonString(jo, "CHANNELNAME");
                String PAYTIMECOMMENT = HttpDefaultRequest.getJsonString(jo, "PAYTIMECOMMENT");
                int SINGLELIMIT = HttpDefaultRequest.getJsonInt(jo, "SINGLELIMIT");
                int MONTHQUANTITY = HttpDefaultRequest.getJsonInt(jo, "MONTHQUANTITY");
                int SINGLEMONTHLIMIT = HttpDefaultRequest.getJsonInt(jo, "SINGLEMONTHLIMIT");
                String CHANNELCODE = HttpDefaultRequest.getJsonString(jo, "CHANNELCODE");
                int DAYQUANTITY = HttpDefaultRequest.getJsonInt(jo, "DAYQUANTITY");
                int SINGLEDAYLIMIT = HttpDefaultRequest.getJsonInt(jo, "SINGLEDAYLIMIT");
                int SURPORT_AIP = HttpDefaultRequest.getJsonInt(jo, "SURPORT_AIP");
                // Every channel gets the constant 0f as its third argument; nothing in the JSON
                // feeds that value.
                list.add(new CZChannel(CHANNELID, CHANNELNAME, 0f, PAYTIMECOMMENT,
                        SINGLELIMIT, MONTHQUANTITY, SINGLEMONTHLIMIT, CHANNELCODE, DAYQUANTITY,
                        SINGLEDAYLIMIT, SURPORT_AIP));
            }
        }
        return new SupportBank(ZH_SIMPLE_NAME, BANK_CODE, BANK_SIMPLE_NAME, BANK_NAME, CHANNEL_ID, list,
                TTHIRD, CHANNEL_STATUS, CHANNEL_SUSPEND_MSG, BANK_IMAGE, BANK_IMAGE_DISABLE);
    }
}
