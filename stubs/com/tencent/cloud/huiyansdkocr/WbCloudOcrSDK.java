// Stand-in for Tencent huiyan OCR SDK (com.tencent.cloud.huiyansdkocr), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfBank;

import java.io.Serializable;

/**
 * Card recognition. No recognition service or camera pipeline is present in this build: login
 * checks the input the app passes, and a bank-card recognition answers with the card number the
 * app put in that input (no picture is taken, so the picture path stays empty).
 */
public class WbCloudOcrSDK {

    static final String ERROR_PARAMS = "-20000";
    static final String ERROR_NO_CARD = "-20001";

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    private WBOCRTYPEMODE modeType;
    private InputData inputData;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Login only checks that the bundle holds an InputData with an order number, whereas the SDK
     * signs in to the recognition service with these parameters.
     */
    public void init(Context context, WBOCRTYPEMODE mode, Bundle data, OcrLoginListener listener) {
        modeType = mode;
        Serializable serializable = data == null ? null : data.getSerializable("inputData");
        inputData = serializable instanceof InputData ? (InputData) serializable : null;
        if (listener == null) {
            return;
        }
        if (mode == null || inputData == null || TextUtils.isEmpty(inputData.orderNo)) {
            listener.onLoginFailed(ERROR_PARAMS, "inputData is incomplete");
            return;
        }
        listener.onLoginSuccess();
    }

    /**
     * Opens no camera: only bank-card mode works, answering with the InputData card number minus
     * spaces, where the SDK recognises the photographed card.
     */
    public void startActivityForOcr(Context context, OcrWebServiceCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (modeType != WBOCRTYPEMODE.WBOCRSDKTypeBankSide || inputData == null) {
            callBack.onFinish(ERROR_PARAMS, "only bank card recognition after init is supported", null);
            return;
        }
        String cardNo = inputData.bankCardNo == null ? "" : inputData.bankCardNo.replace(" ", "");
        if (cardNo.isEmpty()) {
            callBack.onFinish(ERROR_NO_CARD, "no card number to recognise", null);
            return;
        }
        ResultOfBank result = new ResultOfBank();
        result.bankcardNo = cardNo;
        callBack.onFinish("0", "", result);
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide, WBOCRSDKTypeBackSide, WBOCRSDKTypeBankSide
    }

    public interface OcrLoginListener {

        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface OcrWebServiceCallBack {

        void onFinish(String resultCode, String resultMsg, Parcelable result);
    }

    public static class InputData implements Serializable {

        public final String orderNo;
        public final String userName;
        public final String idType;
        public final String idNo;
        public final String mobile;
        public final String bankCardNo;

        public InputData(String orderNo, String userName, String idType, String idNo, String mobile, String bankCardNo) {
            this.orderNo = orderNo;
            this.userName = userName;
            this.idType = idType;
            this.idNo = idNo;
            this.mobile = mobile;
            this.bankCardNo = bankCardNo;
        }
    }
}
