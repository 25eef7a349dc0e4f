/*
 * Offers DES decryption through DesUtil and starts a bank-card OCR scan with Tencent's huiyan OCR
 * SDK. scanBankCard packs the server-issued session into a Bundle and initialises the SDK in
 * bank-card mode. Only after the login callback succeeds does it open the SDK's scan screen. The
 * finish callback then either posts the card number on the event bus or shows a toast.
 */
package com.belvitix.fund.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.belvitix.fund.eventbus.OCRResultEvent;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.UIHelper;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfBank;

public class PYOCRUtil {
    public static String decryptDES(String info) throws Exception {
        // Decrypts through DesUtil with the fixed key given here. The method declares throws
        // Exception, so callers must handle any failure.
        return DesUtil.decrypt(info, "YOUR_DES_KEY");
    }

    /**
     * Scans a bank card with the OCR SDK, logged in with the session the server issued (app id,
     * version, nonce, user id and sign). A recognized card number is posted as OCRResultEvent, which
     * the add-card screen fills in.
     */
    public static void scanBankCard(final Context context, String appId, String version, String nonce,
                                    String userId, String sign, String idType) {
        Bundle bundle = new Bundle();
        // The order number is "ocr_orderNo" followed by the millisecond clock, so separate calls
        // get different numbers.
        String orderNo = "ocr_orderNo" + System.currentTimeMillis();
        bundle.putSerializable("inputData", new WbCloudOcrSDK.InputData(orderNo, userId, idType, "", "", ""));
        bundle.putString("appId", appId);
        bundle.putString("version", version);
        bundle.putString("nonce", nonce);
        bundle.putString("userId", userId);
        bundle.putString("sign", sign);
        // startActivityForOcr runs only inside onLoginSuccess. If login fails, a toast shows the
        // SDK's code and message and no scan starts.
        WbCloudOcrSDK.getInstance().init(context, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide, bundle,
                new WbCloudOcrSDK.OcrLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        WbCloudOcrSDK.getInstance().startActivityForOcr(context, new WbCloudOcrSDK.OcrWebServiceCallBack() {
                            @Override
                            public void onFinish(String resultCode, String resultMsg, Parcelable result) {
                                // All three must hold: result code "0", a ResultOfBank result and
                                // a non-empty card number. Anything else falls through to the
                                // error toast and posts no event.
                                if ("0".equals(resultCode) && result instanceof ResultOfBank
                                        && ((ResultOfBank) result).bankcardNo != null
                                        && ((ResultOfBank) result).bankcardNo.length() > 0) {
                                    EventBusUtil.post(new OCRResultEvent(((ResultOfBank) result).bankcardNo));
                                } else {
                                    UIHelper.toast("OCR识别错误");
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg) {
                        UIHelper.toast("登录OCR sdk失败！errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
                    }
                });
    }
}
