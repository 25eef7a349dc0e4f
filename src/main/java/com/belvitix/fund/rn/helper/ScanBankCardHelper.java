/*
 * Runs bank card OCR on behalf of React Native and reports the result. startScan decrypts the
 * caller's encrypted identity fields, logs into the OCR SDK with them, and opens the OCR screen
 * once login succeeds. It then resolves the Promise with the card number, a credit-card flag and a
 * Base64 photo, or rejects it. sendBroadcast reports a confirmed number to receivers in this app
 * instead. checkIsCreditCard serves both paths.
 */
package com.belvitix.fund.rn.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.nanchen.bankcardutil.BankInfoUtil;
import com.belvitix.fund.util.DesUtil;
import com.belvitix.lib.utils.UIHelper;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfBank;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScanBankCardHelper {

    /**
     * 解密加密参数
     */
    public static String decryptDES(String content) throws Exception {
        // Delegates to DesUtil with a key fixed in this class. Bad input throws, and startScan
        // turns that into a rejection.
        return DesUtil.decrypt(content, "DES_KEY_PLACEHOLDER");
    }

    /**
     * @Description: 开始腾讯云光学扫描银行卡
     */
    public static void startScan(Context context, String userNameParam, String IDType, String IDCardParam, String mobileParam, String cardNoParam, String orderNoParam, Promise promise) {
        try {
            final Bundle bundle = new Bundle();
            final WbCloudOcrSDK.InputData inputData;
            // An empty order number is replaced by a prefix plus the current time in milliseconds.
            String orderNo = TextUtils.isEmpty(orderNoParam) ? "ocr_orderNo" + System.currentTimeMillis() : orderNoParam;
            // If decrypting any field throws, the catch below rejects the promise before the SDK
            // is touched.
            String userName = decryptDES(userNameParam);
            String IDCard = decryptDES(IDCardParam);
            String mobile = decryptDES(mobileParam);
            String cardNo = decryptDES(cardNoParam);
            inputData = new WbCloudOcrSDK.InputData(orderNo, userName, IDType, IDCard, mobile, cardNo);
            bundle.putSerializable("inputData", inputData);
            WbCloudOcrSDK.getInstance().init(context, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide, bundle, new WbCloudOcrSDK.OcrLoginListener() {
                @Override
                public void onLoginSuccess() {
                    WbCloudOcrSDK.getInstance().startActivityForOcr(context, new WbCloudOcrSDK.OcrWebServiceCallBack() {
                        @Override
                        public void onFinish(String result, String errMsg, Parcelable bankcardResult) {
                            //每次进行OCR识别之后,检查传递的result
                            //错误码为"0"的情况下,该result为ResultOfBank的对象.
                            if ("0".equals(result)) {
                                ResultOfBank resultOfBank = (ResultOfBank) bankcardResult;
                                if (resultOfBank != null) {
                                    String bankCardNumber = resultOfBank.bankcardNo;
                                    // A null result object or an empty card number falls through
                                    // to the generic rejection below.
                                    if (bankCardNumber != null && bankCardNumber.length() > 0) {
                                        String bankcardNoPhotoSrc = resultOfBank.bankcardNoPhotoSrc; // 银行卡照片路径
                                        // decodeFile gives null for a missing or unreadable photo,
                                        // and bitmapToBase64 then returns null, so bankcardNoPhoto
                                        // is null in the map.
                                        Bitmap mBankCardImage = BitmapFactory.decodeFile(bankcardNoPhotoSrc);
                                        bankCardNumber = resultOfBank.bankcardNo;
                                        WritableMap map = Arguments.createMap();
                                        boolean isCreditCard = checkIsCreditCard(bankCardNumber);
                                        map.putString("bankCardNo", bankCardNumber);
                                        map.putString("isCreditCard", isCreditCard ? "1" : "0"); // 是否信用卡
                                        map.putString("bankcardNoPhoto", bitmapToBase64(mBankCardImage)); // 银行卡photo转base64
                                        promise.resolve(map);
                                        // Returning here skips the error toast and rejection that
                                        // follow.
                                        return;
                                    }
                                }
                                UIHelper.toast("OCR识别错误");
                                promise.reject("OCR识别错误");
                            } else {
                                // Any code other than "0" rejects with the SDK's own code and
                                // message.
                                promise.reject(result, errMsg);
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(String errCode, String errMsg) {
                    // The promise is rejected before the toast. The code "-20000" gets a
                    // parameter-error message and every other code a generic login failure.
                    promise.reject(errMsg);
                    if (errCode.equals("-20000")) {
                        UIHelper.toast("传入参数有误！" + errMsg);
                    } else {
                        UIHelper.toast("登录OCR sdk失败！errorCode= " + errCode + " ;errorMsg=" + errMsg);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * Action of the broadcast sent when the native bank card scan screen confirms a number; the
     * number is in the extra {@link #EXTRA_BANK_CARD_NO}. Sent inside this app only.
     */
    public static final String ACTION_SCAN_BANK_CARD_RESULT = "com.belvitix.fund.ACTION_SCAN_BANK_CARD_RESULT";
    public static final String EXTRA_BANK_CARD_NO = "bankCardNo";

    /**
     * @Description: 广播原生银行卡识别确认后的卡号
     */
    public static void sendBroadcast(Context context, String bankCardNo) {
        // A null context sends nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SCAN_BANK_CARD_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_BANK_CARD_NO, bankCardNo);
        // The credit flag uses the same "1"/"0" strings as startScan. This extra has no constant,
        // so receivers read it by its literal name.
        intent.putExtra("isCreditCard", checkIsCreditCard(bankCardNo) ? "1" : "0");
        context.sendBroadcast(intent);
    }

    /**
     * Returns true only when BankInfoUtil reports that exact card-type text; any other or unknown
     * type gives false.
     */
    public static boolean checkIsCreditCard(String bankCard) {
        BankInfoUtil bankInfoUtil = new BankInfoUtil(bankCard);
        String cardType = bankInfoUtil.getCardType();
        if ("信用卡".equals(cardType)) {
            return true;
        }
        return false;
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and then as Base64.DEFAULT, which wraps lines at
     * 76 characters. A null bitmap, or an IOException, gives null.
     */
    private static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] byteArray = baos.toByteArray();
                result = Base64.encodeToString(byteArray, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
