/*
 * Pairs each request of the signing entry presenter with a view callback of the same name that
 * receives its result. Failures go to onError with a message. The callbacks for the sale service
 * agreement and file selection also receive the Bundle or SignFileParam alongside the result.
 */
package com.mitator.signstandardsdk.ui.contract;

import android.os.Bundle;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;

/**
 * 签署入口：查询订单、销售服务协议、待签文件、预览链接
 */
public class BlankContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
        void getOrderInfo(String orderNo);

        void getSaleServiceAgreement(String orderNo, Bundle bundle);

        void selectFile(SignFileParam param);

        /**
         * This is the one request whose callback name differs: its result arrives in
         * getPrivewFileUrlSuccess.
         */
        void getPrivewFileUrl(PreviewFileParam param);
    }

    public interface IView extends IBaseLoadingDialogView {
        void getOrderInfo(OrderInfo orderInfo);

        void getSaleServiceAgreement(Bundle bundle, SaleServiceAgreement saleServiceAgreement);

        void selectFile(FileInfo fileInfo, SignFileParam signFileParam);

        void getPrivewFileUrlSuccess(String url, String btnTxt, String title);

        void onError(String msg);
    }
}
