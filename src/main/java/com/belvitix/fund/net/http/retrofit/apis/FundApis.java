package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.ContractDataInfo;
import com.belvitix.fund.model.DevicePayStatusModel;
import com.belvitix.fund.model.SignDataByIDCard;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FundApis {

    /**
     * Source-retention holder for banner code strings. It only groups the constants and is not
     * kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AipBannerCode {
        /**
         * 定投首页
         */
        String NORMAL = "fixedinvest";
        /**
         * 启动页
         */
        String SPLASH = "app-QDY";
        /**
         * 专题（律师、医生、教师）
         */
        String THEME_WORKING = "gxyz";
        /**
         * 专题（有家有宝宝）
         */
        String THEME_FAMILY = "jtcczzbb";
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SceneCode {
    }

    /**
     * Plain string constants of the interface. They are implicitly public static final and are not
     * tied to any method below.
     */
    String SHORTTERM_FUND = "shortTermFund";
    String REDEEM_TO_PURCHASE = "redeemToPurchase";
    String FIX_INVEST_RECOMMEND = "fixInvestRecommend";
    String SHORT_FUND_RECOMMEND = "shortFundRecommend";
    String FIX_RANK="fixedrank";

    /**
     * 查询合同信息
     */
    @FormUrlEncoded
    @POST("rest/fund/fundContract/queryfundContract")
    Observable<ListData<ContractDataInfo>> getContract(@Field("FUND_CODE") String FUND_CODE,
                                                       @Field("TYPE") String TYPE,
                                                       @Field("STYLE") String STYLE);

    /**
     * 查询用户是否有资格绕开密码支付购买
     * 参数：deviceId 返回：objectData 类型：{@link DevicePayStatusModel}
     *
     * @param DEVICE_ID 设备id
     * @return 返回支付的状态
     */
    @FormUrlEncoded
    @POST("rest/fund/userPaySet/getPayTypeSwitch")
    Observable<ObjectData<DevicePayStatusModel>> getPayTypeSwitch(@Field("DEVICE_ID") String DEVICE_ID);

    /**
     * 根据证件号和证件类型查询是否已经签约,返回签署协议所需参数
     *
     * @param IDCARD_NO 身份证号
     * @param TYPE      证件类型
     * @return 返回入参所需的签署参数
     */
    @FormUrlEncoded
    @POST("rest/fund/ocr/querySignDataByIDCard")
    Observable<ObjectData<SignDataByIDCard>> getSignDataByIDCard(@Field("IDCARD_NO") String IDCARD_NO,
                                                                 @Field("TYPE") String TYPE);

    /**
     * 用户关闭免密支付
     */
    @FormUrlEncoded
    @POST("rest/fund/userPaySet/closePayTypeSetting")
    Observable<ObjectData> closePayTypeSetting(@Field("TYPE") String TYPE,
                                               @Field("DEVICE_ID") String DEVICE_ID);

    /**
     * 获取服务器时间
     */
    @POST("rest/fund/userPaySet/getSystemDateTime")
    Observable<ObjectData<SingleStringData>> getSystemDateTime();


    /**
     * 更新上传TPNS Token
     * rest/fund/tpns/saveToken
     *
     * @param token      token
     * @param systemType 设备类型
     * @param userAgent  userAgent
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("rest/fund/tpns/saveToken")
    Observable<ObjectData<Object>> saveTPNSToken(@Field("token") String token,
                                                 @Field("systemType") String systemType,
                                                 @Field("userAgent") String userAgent);
}
