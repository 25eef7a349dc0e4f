/*
 * Static entry points for the signing SDK's HTTP calls. Each method builds an Observable from the
 * common Retrofit service and passes it through one of three pipelines. Every pipeline applies
 * RxUtil's Retrofit schedulers and a result-mapping function, then subscribes an observer that
 * forwards results and errors to an HttpCallback. The pipelines differ only in the mapping
 * function used for entity, list or data results. The order and signing calls read the static
 * order number and financial fields on Base, so those must be set before calling.
 */
package com.mitator.signstandardsdk.http;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpResultFun;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 *  网络方法调用相关，采用Retrofit的组织
 */
public class HttpMethod {

    /**
     * 获取文件链接
     *
     */
    public static void getFileUrl(IBaseLoadingDialogView view, String url, String antiken, final HttpCallback method) {
        processHttpRequestForEntityResult(RetrofitSerciveFactory.provideComService()
            .getPreviewUrl(url, antiken), view, method);
    }


    /**
     * 查询订单信息
     *
     */
    public static void getOrderInfo(IBaseLoadingDialogView ui, String orderNo, final HttpCallback method) {
        // Only the order number is sent; the first and third query arguments are passed as null.
        processHttpRequestForListResult(RetrofitSerciveFactory.provideComService().getOrderInfo(null, orderNo, null), ui, method);
    }

    /**
     * 签署单据文件
     *
     */
    public static void signOrderFiles(IBaseLoadingDialogView ui, String tempSign, String orderFileType, String userId, final HttpCallback method) {

        // The order number comes from Base.orderNo rather than from a parameter.
        processHttpRequestForEntityResult(RetrofitSerciveFactory.provideComService()
            .signFiels(tempSign, orderFileType, Base.orderNo, userId), ui, method);
    }

    /**
     * 签署风险文件，附带金融机构名称与证件号
     */
    public static void signRiskWithFinancial(IBaseLoadingDialogView ui, String contractKey, final HttpCallback method) {

        processHttpRequestForEntityResult(RetrofitSerciveFactory.provideComService()
                .signRiskWithFinancial(Base.orderNo, contractKey,Base.financialName,Base.financialIdCardNo), ui, method);


    }

    /**
     *  获取用户配置
     */
    public static void getUserConifg(IBaseLoadingDialogView ui, String userId, final HttpCallback method) {

        processHttpRequestForEntityResult(RetrofitSerciveFactory.provideComService().getUserConfig(userId), ui, method);

    }

    /**
     *  查询文件信息
     */
    public static void getFiles(IBaseLoadingDialogView ui, String userId, String orderNoKey, final HttpCallback method) {

        processHttpRequestForDataResult(RetrofitSerciveFactory.provideComService().getFiles(orderNoKey,userId), ui, method);

    }


    /**
     *     判断设备是否存在安卓黑名单中
     */
    public static void isDeviceModelinBlacklist(String userId, final HttpCallback method) {

        // No view is passed, so no loading dialog appears, and errors reaching onFailed or
        // onNetError are passed to the callback with their message.
        processHttpRequestForEntityResult(RetrofitSerciveFactory.provideComService().isDeviceModelinBlacklist(userId), null, method);

    }
    /**
     * The Observable is a raw type, so mapping and subscribing are unchecked; the result type is
     * fixed only by the mapping function.
     */
    private static void processHttpRequestForEntityResult(Observable ob, IBaseLoadingDialogView ui, final HttpCallback listener) {

        ob.compose(RxUtil.applySchedulersForRetrofit())
            .map(new HttpEntityFun<>())
            .subscribe(getObserver(ui, listener));

    }

    private static void processHttpRequestForListResult(Observable ob, IBaseLoadingDialogView ui, final HttpCallback listener) {
        ob.compose(RxUtil.applySchedulersForRetrofit())
            .map(new HttpListFun<>())
            .subscribe(getObserver(ui, listener));

    }
    private static void processHttpRequestForDataResult(Observable ob, IBaseLoadingDialogView ui, final HttpCallback listener) {
        ob.compose(RxUtil.applySchedulersForRetrofit())
            .map(new HttpResultFun<>())
            .subscribe(getObserver(ui, listener));

    }

    /**
     * The two variants report errors differently: without a view the listener gets the message,
     * while with a view it gets an empty string because the message was already shown. Errors
     * routed to onNetError reach the listener only without a view.
     */
    private static Observer getObserver(IBaseLoadingDialogView ui, final HttpCallback listener) {
        if (ui == null) {
            return new BaseSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    // super.onNext does nothing visible here because the no-argument constructor
                    // leaves the view null; the call keeps the base handling in place.
                    super.onNext(o);
                    listener.onNext(o);
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    // Receives the throwable's message, which may be null.
                    listener.onError(e.getMessage());
                }

                @Override
                public void onNetError(String errorInfo) {
                    super.onNetError(errorInfo);
                    listener.onError(errorInfo);
                }
            };
        } else {
            return new BaseSubscriber<Object>(ui) {
                @Override
                public void onNext(Object o) {
                    // Calling super first dismisses the loading dialog before the callback sees
                    // the result, including the null from a code-0 ResultException.
                    super.onNext(o);
                    listener.onNext(o);
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    // super.onFailed has already dismissed the dialog and, when enabled, shown the
                    // message.
                    listener.onError("");
                }

            };
        }
    }



}
