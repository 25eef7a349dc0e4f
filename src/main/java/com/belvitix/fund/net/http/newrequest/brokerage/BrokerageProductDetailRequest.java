/*
 * Loads one brokerage product's detail from the productDetail path. It sends the product id and
 * publish id as PRODUCT_ID and PRODUCT_PUBLISH_ID and maps the data string onto a
 * BrokerDetailInfo.
 */
package com.belvitix.fund.net.http.newrequest.brokerage;

import com.belvitix.fund.model.BrokerDetailInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BrokerageProductDetailRequest extends BaseRequestClient<BrokerDetailInfo> {

    private String productId;
    private String productPublishId;

    /**
     * With this constructor both ids stay null, and the class has no setters, so both keys are
     * sent with null values.
     */
    public BrokerageProductDetailRequest() {
    }

    public BrokerageProductDetailRequest(String productId, String productPublishId) {
        this.productId = productId;
        this.productPublishId = productPublishId;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/qsProductInfo/list/productDetail").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<BrokerDetailInfo> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, BrokerDetailInfo.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        // Both keys are put unconditionally, whichever constructor was used.
        postValue.put("PRODUCT_ID", productId);
        postValue.put("PRODUCT_PUBLISH_ID", productPublishId);
    }

}
