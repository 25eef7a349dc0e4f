/*
 * Fetches the list of fund combinations from the rest/fund/group/fundlist path, always starting at
 * the first page. The constructor fixes the show filter and the page, addPostValue turns them into
 * posted fields, and parseResponse reads the "rows" array of the reply into Combinations objects.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.Combinations;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CombinationListRequest extends BaseRequestClient<Combinations> {
    private int isShow;

    public CombinationListRequest(int isShow) {
        this.isShow = isShow;
        // Automatic page parameters are turned off here, and addPostValue puts page and rows into
        // the map itself.
        setAutoAddPageParams(false);
        setPage(1);
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/group/fundlist")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<Combinations> response, String responseStr, JSONObject data) throws Exception {
        // When data is null, the response gets no array data.
        if (data != null) {
            List<Combinations> list = GsonUtil.INSTANCE.toList(data.optString("rows"), Combinations.class);
            response.setArrayData(list);
        }
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        // IS_SHOW is sent, as the string "1", only for Recommendation; for 0 or any other value
        // the key is left out.
        if (isShow == ShowType.Recommendation) {
            map.put("IS_SHOW", String.valueOf(isShow));
        }
        map.put("page", page);
        map.put("rows", count);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowType {
        int NotRecommendation = 0;
        int Recommendation = 1;
    }
}
