/*
 * Relative endpoint paths with no leading slash, kept as string constants for the SDK's HTTP
 * calls. Every path except devicemodel starts with the ttd-api-service prefix.
 */
package com.mitator.signstandardsdk;

public class Url {

    public static final String signRiskReveal = "ttd-api-service/order/contract/sign";  // 投资人签署风险揭示书
    public static final String managerSignRiskReveal = "ttd-api-service/order/manage/sign/risk"; // 投顾签署风险揭示书
    public static final String getOrderInfo = "ttd-api-service/order/list";       //订单信息
    public static final String getUserConfig = "ttd-api-service/user/userInfo/query";       //用户配置
    public static final String getFiles = "ttd-api-service/order/batch/state";            //订单文件列表
    public static final String getVisitDetail = "ttd-api-service/order/visit/view"; //回访详情
    public static final String signVisitFile = "ttd-api-service/order/visit/sure"; //回访文件签署
    public static final String transformToImg = "ttd-api-service/file/book/transformToImg";    //获取文件图片
    public static final String previewUrl = "ttd-api-service/file/get";  // 获取文档预览链接
    /**
     * The batch path, separate from signFile below, which signs a single file through the sign
     * service.
     */
    public static final String signFiles = "ttd-api-service/order/batch/sign";       //批量文件签署
    public static final String signFile = "ttd-api-service/sign/service/file/sign"; //文件签署
    public static final String getSaleServiceAgreement = "ttd-api-service/order/get/agreement";          //服务协议
    public static final String verifyPwd = "ttd-api-service/user/security/sign-password/verifySignPassword"; //验证签署密码
    /**
     * The only path under ttd-operational-support, so changing the ttd-api-service prefix
     * elsewhere does not affect it.
     */
    public static final String devicemodel = "ttd-operational-support/config/valid/model";                  //设备型号
    public static final String orgSeal = "ttd-api-service/user/seal/query";                                  //企业印章
    public static final String selectFile = "ttd-api-service/sign/service/file/select";                     //文件选择


}
