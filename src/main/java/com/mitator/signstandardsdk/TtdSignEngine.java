/*
 * Public entry points of the signing SDK. init stores the app id, environment and callback in
 * Base, and the setters pass display and reading rules on to Base. Each sign or preview method
 * checks its arguments, writes any order data into Base, then starts an Activity. Order,
 * single-file, visit and preview flows go through BlankActivity with an integer key_sign_type,
 * while batch signing goes straight to OrderFilesSignActivity. Bad arguments show a short toast
 * and return without starting anything. Order data lives in static fields of Base, so each call
 * overwrites what the previous flow left there.
 */
package com.mitator.signstandardsdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.ui.activity.BlankActivity;
import com.mitator.signstandardsdk.ui.activity.web.OrderFilesSignActivity;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;
import com.mitator.signstandardsdk.utils.ToastUtil;

/**
 * 签署引擎
 */
public class TtdSignEngine {

    /**
     * 初始化
     *
     * @param appId    appId
     * @param callBack 回调
     */
    public static void init(String appId, CallBackListener callBack) {
        // Defaults to the release environment.
        init(appId, false, callBack);
    }

    /**
     * 初始化
     *
     * @param appId    appId
     * @param isDebug  是否测试环境
     * @param callBack 回调
     */
    public static void init(String appId, boolean isDebug, CallBackListener callBack) {
        Base.APPID = appId;
        // A false isDebug selects RELEASE even if setEnvironment chose DEBUG earlier.
        Base.environment = isDebug ? Base.DEBUG : Base.RELEASE;
        Base.callBackListener = callBack;
    }


    /**
     * 设置环境
     *
     * @param environment Base.DEBUG 测试环境，Base.RELEASE 生产环境
     */
    public static void setEnvironment(int environment) {
        // The value is stored without checking that it equals DEBUG or RELEASE.
        Base.environment = environment;
    }

    /**
     * 主动设置签署信息
     *
     * @param orderNo         订单号
     * @param userOrderStatus 用户订单状态
     */
    public static void setSignDatas(String orderNo, int userOrderStatus) {
        Base.orderNo = orderNo;
        // Only status 10001 is rewritten, to 10022; every other value, such as 10024, passes
        // through unchanged.
        switch (userOrderStatus) {
            case 10001:
                userOrderStatus = 10022;
                break;
            default:
                break;
        }
        Base.userOrderStatus = userOrderStatus;
    }

    /**
     * 设置样式
     */
    public static void setStyle(TtdStyle style) {
        Base.style = style;
    }

    /**
     * 设置面板签署当前提示语
     *
     * @param signText 提示语 60字以内
     */
    public static boolean setSignWarningText(String signText) {
        // A null text throws NullPointerException here. A text of exactly 60 characters is
        // accepted, while 61 returns false and keeps the previous text.
        if (signText.length() > 60) {
            return false;
        }
        Base.setSignText(signText);
        return true;
    }

    public static void setPanelSignModel(PanelSignModel model) {
        Base.setPanelSignModel(model);
    }

    /**
     * 设置是否仅浏览后才可签署
     *
     * @param isPreviewOnly true  浏览才可签署，false 浏览不影响签署
     */
    public static void setPreviewOnly(boolean isPreviewOnly) {
        Base.setPreviewOnly(isPreviewOnly);
    }

    /**
     * 设置合同浏览，最小停留时间 秒
     *
     * @param minTime 时间，单位秒
     */
    public static void setMinContractBrowsingTime(int minTime) {
        Base.setMinTime(minTime);
    }

    /**
     * 设置签署前是否需要阅读到文档最后
     *
     * @param isNeedRead2End true 需要阅读到最后
     */
    public static void setSignWithReadToEnd(boolean isNeedRead2End) {
        Base.setNeedRead2End(isNeedRead2End);
    }


    /**
     * 设置面板中的签署按钮中状态
     *
     * @param onfiguration 状态值
     */
    public static void setPanelOnfiguration(int onfiguration) {
        Base.setOnfiguration(onfiguration);

    }

    /**
     * 设置批量签署前是否需要阅读完所有文件
     *
     * @param isNeedReadAllFiles true 签署前需要阅读完所有文档
     */
    public static void setSignBatchWithNeedReadAllFiles(boolean isNeedReadAllFiles) {
        Base.setSignBatchWithNeedReadAllFiles(isNeedReadAllFiles);
    }


    /**
     * 回访文件签署
     *
     * @param context 上下文
     * @param visitId 回访id
     * @param userNo  用户no
     */
    public static void signVisitFile(Context context, String visitId, String userNo) {
        if (TextUtils.isEmpty(visitId) || TextUtils.isEmpty(userNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        Intent intent = new Intent(context, BlankActivity.class);
        // Resets orderNo to null and the status to 0, so no order from an earlier call carries
        // into the visit flow.
        setSignDatas(null, 0);
        intent.putExtra("param_visit_code", visitId);
        intent.putExtra("param_user_no", userNo);
        // 4 selects the visit flow. In this class 0 is order signing, 1 single-file signing, 2
        // file preview and 3 order preview.
        intent.putExtra("key_sign_type", 4);
        context.startActivity(intent);
    }


    /**
     * 文档订单签署
     *
     * @param context         上下文
     * @param orderNo         订单编号
     * @param userOrderStatus 用户订单状态
     */
    public static void signOrder(Context context, String orderNo, int userOrderStatus) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        // The status goes through the 10001-to-10022 mapping before the Activity starts.
        setSignDatas(orderNo, userOrderStatus);
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("key_sign_type", 0);
        context.startActivity(intent);
    }

    /**
     * 文档订单签署(金融机构版使用)
     *
     * @param context          上下文
     * @param orderNo          订单编号
     * @param finanialName     金融机构人员名字
     * @param finanialIdCardNo 金融机构人员身份证号
     */
    public static void signOrderWithFinancial(Context context, String orderNo, String finanialName, String finanialIdCardNo) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(finanialName) || TextUtils.isEmpty(finanialIdCardNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        // Status 10024 is fixed for this flow, and setSignDatas does not remap it.
        setSignDatas(orderNo, 10024);
        // These are kept as static fields in Base, so they stay set for later flows until
        // something overwrites them.
        Base.financialName = finanialName;
        Base.financialIdCardNo = finanialIdCardNo;
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("key_sign_type", 0);
        context.startActivity(intent);
    }

    /**
     * 批量签署
     *
     * @param context     上下文
     * @param userNo      用户userNo
     * @param orderNo     订单编号（必填一个）
     * @param signFileIds 需要签署的文件集合 （必填一个）
     */
    public static void signBatchForInvestor(Context context, @NonNull String userNo, @Nullable String orderNo, @Nullable String... signFileIds) {

        // Passes null for the pinned files, so the joined list holds only signFileIds.
        signBatchForInvestor(context,userNo,null,orderNo,signFileIds);
    }

    /***
     *
     * @param signTopFileIds 签署置顶的文件集合（在该文件集合里的文件处于列表首位）
     */
    public static void signBatchForInvestor(Context context, @NonNull String userNo, @Nullable String[] signTopFileIds, @Nullable String orderNo, @Nullable String... signFileIds) {
        if (TextUtils.isEmpty(userNo)) {
            ToastUtil.showShort(context, "userNo不能为空");
            return;
        }
        // Joins the pinned ids first, then the others, each followed by a comma. Example: top
        // {"a"} and files {"b","c"} build "a,b,c,", and the trailing comma is then removed, giving
        // "a,b,c".
        StringBuilder sb = new StringBuilder();
        if(!(signTopFileIds==null||signTopFileIds.length<=0)){
            for (int i = 0; i < signTopFileIds.length; i++) {
                sb.append(signTopFileIds[i]);
                sb.append(",");
            }
        }

        if (!(signFileIds == null || signFileIds.length <= 0)) {
            for (int i = 0; i < signFileIds.length; i++) {
                sb.append(signFileIds[i]);
                sb.append(",");
            }
        }
        // Skipped when nothing was appended, so deleteCharAt never runs on an empty builder.
        if (!TextUtils.isEmpty(sb)) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // At least one of orderNo or a file id must be given; if both are empty the call stops
        // here.
        if (TextUtils.isEmpty(orderNo) && sb.length() == 0) {
            ToastUtil.showShort(context, "orderNo和fileIds不能同时为空");
            return;
        }
        // Only orderNo is written to Base; userOrderStatus keeps the value an earlier flow left.
        Base.orderNo = orderNo;
        Intent intent = new Intent(context, OrderFilesSignActivity.class);
        // The joined list is sent along with both original arrays, so the receiving Activity gets
        // the combined order and also knows which ids were pinned.
        intent.putExtra("param_file_id", sb.toString());
        intent.putExtra("param_top_file_id", signTopFileIds);
        intent.putExtra("param_bottom_file_id", signFileIds);
        intent.putExtra("param_user_no", userNo);
        context.startActivity(intent);
    }


    /**
     * 文件签署(投资人)
     *
     * @param context 上下文
     * @param fileId  文件id
     * @param userNo  用户userNo
     */
    public static void signFileForInvestor(Context context, String fileId, String userNo) {
        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(userNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        SignFileParam param = new SignFileParam();
        param.setFileId(fileId);
        // Sign type "1" marks the investor path, which carries only the user number. The financial
        // path below uses "2" and carries mobile, ID card and name instead.
        param.setSignType("1");
        param.setUserNo(userNo);
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("key_sign_type", 1);
        intent.putExtra("key_sign_param", param);
        context.startActivity(intent);
    }


    /**
     * 文件签署（金融机构）
     *
     * @param context    上下文
     * @param fileId     文件id
     * @param finMobile  金融机构手机号码
     * @param finIdCard  金融机构身份证号码
     * @param finUseName 金融机构人员姓名
     */
    public static void signFileForFinancial(Context context, String fileId, String finMobile, String finIdCard, String finUseName) {
        if (TextUtils.isEmpty(fileId) ||
                TextUtils.isEmpty(finMobile) ||
                TextUtils.isEmpty(finIdCard) ||
                TextUtils.isEmpty(finUseName)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        SignFileParam param = new SignFileParam();
        param.setFileId(fileId);
        param.setSignType("2");
        param.setMobile(finMobile);
        param.setIdCard(finIdCard);
        param.setName(finUseName);
        Intent intent = new Intent(context, BlankActivity.class);
        // Uses the same key_sign_type 1 as the investor path; the sign type inside the param tells
        // the two apart.
        intent.putExtra("key_sign_type", 1);
        intent.putExtra("key_sign_param", param);
        context.startActivity(intent);
    }

    /**
     * 文档订单预览
     *
     * @param context         上下文
     * @param orderNo         订单编号
     * @param userOrderStatus 用户订单状态
     */
    public static void previewOrderFiles(Context context, String orderNo, int userOrderStatus) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        // Preview still writes orderNo and the mapped status into Base, as signOrder does.
        setSignDatas(orderNo, userOrderStatus);
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("key_sign_type", 3);
        context.startActivity(intent);
    }

    /**
     * 预览
     *
     * @param bucketName        链上桶名
     * @param objectKey         链上文件字段 （bucketName,objectKey必填）
     * @param previewTitle      预览界面标题
     * @param confirmButtonText 预览界面按钮text
     */
    public static void previewFile(Context context, String bucketName, String objectKey, @Nullable String previewTitle, @Nullable String confirmButtonText) {
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(objectKey)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        PreviewFileParam param = new PreviewFileParam();
        param.setBucketName(bucketName);
        param.setObjectKey(objectKey);
        // The optional texts are set only when non-empty; otherwise the param is left without
        // them.
        if (!TextUtils.isEmpty(previewTitle)) {
            param.setPreviewTitle(previewTitle);
        }
        if (!TextUtils.isEmpty(confirmButtonText)) {
            param.setConfirmButtonTitle(confirmButtonText);
        }
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("key_sign_type", 2);
        // The preview param travels under its own extra key, separate from key_sign_param.
        intent.putExtra("key_preview_param", param);
        context.startActivity(intent);
    }


}
