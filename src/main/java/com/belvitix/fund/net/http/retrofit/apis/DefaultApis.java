package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.BrokerageSubscribeInfo;
import com.belvitix.fund.model.UserAllFundAssetList;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The service RetrofitClient.defaultApi() hands out: the few calls that belong to no other api
 * group. Paths are relative to the base URL (…/fundmobile/).
 */
public interface DefaultApis {

    /**
     * 其他（券商产品）交易明细，分页
     */
    @FormUrlEncoded
    @POST("rest/api/productDTL/otherTradeDetail")
    Observable<NetworkResultData<List<BrokerageSubscribeInfo>>> getOtherTradeDetail(@Field("page") int page,
                                                                                   @Field("rows") int rows);

    /**
     * 用户全部基金资产
     */
    @POST("rest/fund/asset/allUserFundAssetList")
    Observable<ObjectData<UserAllFundAssetList>> getAllUserFundAssetListInfo();

    /**
     * 取消券商产品预约
     */
    @FormUrlEncoded
    @POST("rest/api/productDTL/cancelReservation")
    Observable<NetworkResultData> cancelReservation(@Field("HOLD_ID") String holdId);
}
