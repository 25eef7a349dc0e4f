package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.SendVoiceMsgData;
import com.belvitix.fund.model.SmsCodeInfo;
import com.belvitix.fund.model.WeChatAuthorBean;
import com.belvitix.fund.model.WeChatAutoLoginBean;
import com.belvitix.fund.model.WeChatBindBean;
import com.belvitix.fund.model.WeChatOnlineBind;
import com.belvitix.fund.model.WeChatRegisterBindBean;
import com.belvitix.fund.model.WeChatUnbindBean;
import com.belvitix.fund.model.WeiXinBind;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths starting with "/" resolve against the host root, so they ignore any path in the base URL.
 * The rest resolve relative to it. Mixing the two forms changes which server path is hit.
 */
public interface LoginApis {

    /**
     * 登录接口
     *
     * @param serverId  服务器id
     * @param loginInfo 用户名（可为邮箱、用户ID、手机号）
     * @param logPwd    密码
     * @param checkCode 验证码
     * @param openId    openId
     * @param openStatus openStatus
     * @param sa_anonymous_id SA统计数据
     */
    @FormUrlEncoded
    @POST("login.do")
    Observable<NetworkResultData> login(@Query("SERVERID") String serverId,
                                        @Field("LOGIN_INFO") String loginInfo,
                                        @Field("LOGPWD") String logPwd,
                                        @Field("CHECKCODE") String checkCode,
                                        @Field("OPENID") String openId,
                                        @Field("OPENSTATUS") int openStatus,
                                        @Field("sa_anonymous_id") String sa_anonymous_id);

    /**
     * 获取电话验证码
     *
     * @param serverId 服务器id
     * @param phoneNum 手机号
     * @param bizCode  业务码
     * @param sendType 发送方式
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData<String>> getPhoneCallCode(@Query("SERVERID") String serverId,
                                                           @Field("PHONE_NUM") String phoneNum,
                                                           @Field("BIZ_CODE") String bizCode,
                                                           @Field("SEND_TYPE") String sendType);

    /**
     * 判断是否需要显示验证码
     *
     * @param serverId  服务器id
     * @param loginInfo 用户名（可为邮箱、用户ID、手机号）
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData<String>> judgeShowVerifyCode(@Query("SERVERID") String serverId,
                                                              @Field("LOGIN_INFO") String loginInfo);

    /**
     * 注册时判断推荐人号码是否可用
     *
     * @param serverId    服务器id
     * @param tuijianPhone 推荐人手机号
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData> checkRecommendPhone(@Query("SERVERID") String serverId,
                                                      @Field("TUIJIANPHONE") String tuijianPhone);

    /**
     * 获取短信验证码
     *
     * @param serverId  服务器id
     * @param phoneNo   手机号
     * @param checkCode 验证码
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData<SmsCodeInfo>> fetchVerifyCode(@Query("SERVERID") String serverId,
                                                                @Field("PHONE_NO") String phoneNo,
                                                                @Field("CHECKCODE") String checkCode);

    /**
     * 注册
     *
     * @param serverId     服务器id
     * @param regPhone     手机号
     * @param password     密码
     * @param tuijianPhone 推荐手机号
     * @param checkCode    验证码
     * @param phoneCode    手机验证码
     * @param promotCode   推广码
     * @param regType      注册类型
     * @param sa_anonymous_id     SA统计数据
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData> register(@Query("SERVERID") String serverId,
                                           @Field("REGPHONE") String regPhone,
                                           @Field("PASSWORD") String password,
                                           @Field("TUIJIANPHONE") String tuijianPhone,
                                           @Field("CHECKCODE") String checkCode,
                                           @Field("PHONECODE") String phoneCode,
                                           @Field("PROMOTCODE") String promotCode,
                                           @Field("REG_TYPE") String regType,
                                           @Field("sa_anonymous_id") String sa_anonymous_id);

    /**
     * 忘记密码时获取验证码
     *
     * @param serverId    服务器id
     * @param phoneNo     手机号
     * @param checkCode   验证码
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData<SmsCodeInfo>> fetchForgotPwdVerifyCode(@Query("SERVERID") String serverId,
                                                                @Field("PHONE_NO") String phoneNo,
                                                                @Field("CHECKCODE") String checkCode);

    /**
     * 验证忘记密码验证码
     *
     * @param serverId    服务器id
     * @param phoneNo     手机号
     * @param checkCode   手机验证码
     * @param bizCode     业务码
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData<String>> checkForgotCode(@Query("SERVERID") String serverId,
                                                                @Field("PHONE_NO") String phoneNo,
                                                                @Field("PHONE_CODE") String checkCode,
                                                                @Field("BIZ_CODE") String bizCode);

    /**
     * 重置密码
     *
     * @param serverId    服务器id
     * @param phoneNum    手机号
     * @param phoneCode   手机验证码
     * @param password    新密码
     */
    @FormUrlEncoded
    @POST("service.do")
    Observable<NetworkResultData<String>> resetPassword(@Query("SERVERID") String serverId,
                                                          @Field("PHONENUM") String phoneNum,
                                                          @Field("PHONECODE") String phoneCode,
                                                          @Field("PASSWORD") String password);

    /**
     * 短信登录
     *
     * @param serverId     服务器id
     * @param loginMethod  登录方式
     * @param loginInfo     用户姓名/手机号名
     * @param vcode         获取的短信验证码
     * @param checkCode     验证码
     * @param openId        openId
     * @param openStatus    openStatus
     * @param sa_anonymous_id     SA统计数据
     */
    @FormUrlEncoded
    @POST("login.do")
    Observable<NetworkResultData<String>> smsLogin(@Query("SERVERID") String serverId,
                                                   @Field("LOGIN_METHOD") String loginMethod,
                                                   @Field("LOGIN_INFO") String loginInfo,
                                                   @Field("VCODE") String vcode,
                                                   @Field("CHECKCODE") String checkCode,
                                                   @Field("OPENID") String openId,
                                                   @Field("OPENSTATUS") int openStatus,
                                                   @Field("sa_anonymous_id") String sa_anonymous_id);

    /**
     * 微信自动登录
     *
     * @param FROM_SOURCE  来源类型
     * @param sa_anonymous_id   SA统计数据
     */
    @FormUrlEncoded
    @POST("/fundmobile/unionLogin/autoLogin.do")
    Observable<WeChatAutoLoginBean> weChatAutoLogin(@Field("FROM_SOURCE") String FROM_SOURCE,
                                                    @Field("sa_anonymous_id") String sa_anonymous_id);

    /**
     * 微信绑定
     *
     * @param FROM_SOURCE 来源类型
     * @param PHONE_CODE  手机验证码
     * @param CHECK_CODE  验证码
     * @param PHONE_NUM   手机号
     */
    @FormUrlEncoded
    @POST("/fundmobile/unionLogin/phoneBindUser.do")
    Observable<WeChatBindBean> weChatBind(@Field("PHONE_NUM") String PHONE_NUM,
                                          @Field("PHONE_CODE") String PHONE_CODE,
                                          @Field("CHECK_CODE") String CHECK_CODE,
                                          @Field("FROM_SOURCE") String FROM_SOURCE);

    /**
     * 判断是否绑定微信
     */
    @POST("/fundmobile/weixin/isbind.do")
    Observable<WeiXinBind> weChatIsBind();

    /**
     * 微信解绑操作
     */
    @POST("/fundmobile/wechatMng/unbindByUserId.do")
    Observable<WeChatUnbindBean> weChatUnbind();

    /**
     * 微信绑定获取验证码
     *
     * @param LOGIN_NAME 手机号
     * @param CHECKCODE  验证码
     */
    @FormUrlEncoded
    @POST("/fundmobile/rest/fund/wechatMng/sendCode")
    Observable<NetworkResultData<SmsCodeInfo>> weChatBindSmsCode(@Field("LOGIN_NAME") String LOGIN_NAME,
                                                                 @Field("CHECKCODE") String CHECKCODE);

    /**
     * 微信在线绑定
     *
     * @param FROM_SOURCE 来源类型
     */
    @FormUrlEncoded
    @POST("/fundmobile/unionLogin/onlineBindUser.do")
    Observable<WeChatOnlineBind> weChatOnlineBind(@Field("FROM_SOURCE") String FROM_SOURCE);

    /**
     * 注册并绑定微信
     *
     * @param FROM_SOURCE  来源类型
     * @param REGPHONE     手机号
     * @param PASSWORD     密码
     * @param TUIJIANPHONE 推荐人手机号
     * @param CHECKCODE    验证码
     * @param PHONECODE    手机验证码
     * @param PROMOTCODE   推广码
     * @param sa_anonymous_id   SA统计数据
     */
    @FormUrlEncoded
    @POST("/fundmobile/unionLogin/regBindLogin.do")
    Observable<WeChatRegisterBindBean> weChatRegisterBind(@Field("REGPHONE") String REGPHONE,
                                                          @Field("PASSWORD") String PASSWORD,
                                                          @Field("TUIJIANPHONE") String TUIJIANPHONE,
                                                          @Field("CHECKCODE") String CHECKCODE,
                                                          @Field("PHONECODE") String PHONECODE,
                                                          @Field("PROMOTCODE") String PROMOTCODE,
                                                          @Field("FROM_SOURCE") String FROM_SOURCE,
                                                          @Field("sa_anonymous_id") String sa_anonymous_id);

    /**
     * 微信授权
     *
     * @param state        来源类型
     * @param code         微信返回的code
     */
    @FormUrlEncoded
    @POST("/fundmobile/wechatBind/wechatGrant.do")
    Observable<WeChatAuthorBean> weChatAuthor(@Field("code") String code,
                                              @Field("FROM_SOURCE") String state);

    /**
     * 更新session
     *
     * @param userId        用户id
     */
    @FormUrlEncoded
    @POST("/fundmobile/rest/fund/operateUserCache/updateSession")
    Observable<ObjectData> updateSession(@Field("USER_ID") String userId);


    /**
     * 获取语音验证码
     *
     * @param reginName     关键字
     * @param phoneNum      手机号
     * @param platForm      平台
     */
    @FormUrlEncoded
    @POST("rest/fund/voice/sendVoiceMsg")
    Observable<ObjectData<SendVoiceMsgData>> sendVoiceMessage(@Field("reginName") String reginName,
                                                               @Field("phoneNum") String phoneNum,
                                                               @Field("platForm") String platForm);



    /**
     * 获取找回密码验证码
     *
     * @param phoneNum      手机号
     */
    @FormUrlEncoded
    @POST("rest/fund/voice/sendVfCodeForPwd")
    Observable<ObjectData> sendVfCodeForPwd(@Field("phoneNum") String phoneNum);


    /**
     * An annotation type used only as a holder of String constants. Its members are implicitly
     * public static final, so they can be referenced as LoginApis.VoiceType.X.
     */
    @interface VoiceType {
        String LOGIN_PASS = "LOGIN_FIND_PWD";
        String TRADE_PASS = "TRADER_FIND_PWD";
        String SMS_LOGIN_PASS = "LOGIN_PHONE_CODE";
        String REG = "REG_PHONE_CODE";
        String NEW_PHONE_SETTING = "REGISTER_PCK_ID";

    }

    /**
     * 短信登录，获取验证码
     *
     * @param LOGIN_NAME  手机号码
     * @param CHECKCODE   图形验证码
     * @param LOGIN_METHOD 登录方式
     */
    @FormUrlEncoded
    @POST("rest/fund/sendCode/loginCode")
    Observable<NetworkResultData<SmsCodeInfo>> sendSmsLoginCode(@Field("LOGIN_NAME") String LOGIN_NAME,
                                                                @Field("CHECKCODE") String CHECKCODE,
                                                                @Field("LOGIN_METHOD") String LOGIN_METHOD);


}
