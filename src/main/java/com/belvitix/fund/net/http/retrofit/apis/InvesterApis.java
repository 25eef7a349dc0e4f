/*
 * Declares the investor-suitability endpoints as a Retrofit service. One POST reads the customer's
 * risk profile into InvesterInfo. One form-encoded POST submits questionnaire answers and returns
 * UpdateInvesterResult. Both are wrapped in ObjectData and delivered as RxJava Observables that
 * send the request on subscription.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.InvesterInfo;
import com.belvitix.fund.model.UpdateInvesterResult;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface InvesterApis {

    /**
     * 查询客户风险程度信息
     */
    @POST("rest/fund/userSuitably/queryFundsCustInfo")
    Observable<ObjectData<InvesterInfo>> getInvesterInfo();

    /**
     * 设置客户风险测评信息
     *
     * @param dbtRelatRito    债务收入比例
     * @param creditRecord    信用记录
     * @param homeOwnType     房产信息
     * @param reviceRito      收入
     * @param inverseNum      投资经验
     * @param jobTypeIdx      从事行业
     * @param actualContRoler 实际控制人声明
     * @param benefArr        受益所有人声明
     * @param eduLevel        学历
     * @param ssjmsf          SSJMSF 字段值
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/fund/userSuitably/custConditionJudge")
    Observable<ObjectData<UpdateInvesterResult>> setInvesterInfo(@Field("DEBT") String dbtRelatRito,
                                                                 @Field("CREDIT_RECORD") String creditRecord,
                                                                 @Field("ADDRESS") String homeOwnType,
                                                                 @Field("AVG_INCOME") String reviceRito,
                                                                 @Field("PRI_INVEST_EXP") String inverseNum,
                                                                 @Field("PRI_JOB_DETAIL") String jobTypeIdx,
                                                                 @Field("ACTUAL_CTRL_NAME") String actualContRoler,
                                                                 @Field("BENEFICIARY") String benefArr,
                                                                 @Field("EDU_LEVEL") String eduLevel,
                                                                 @Field("SSJMSF") String ssjmsf);

}
