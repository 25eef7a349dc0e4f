/*
 * Fetches order, after-sale agreement, file and preview-link data from the service returned by
 * RetrofitSerciveFactory.provideComService() and hands each result to the BlankContract view held
 * in mView. Every method builds the same chain: it lifts with a BindPrssenterOpterator bound to
 * this presenter, composes RxUtil.applySchedulersForRetrofit(), maps the response through
 * HttpListFun or HttpEntityFun, and subscribes a BaseSubscriber built on mView. Both onFailed and
 * onNetError run the base handler first and then forward to mView.onError, so the view gets a
 * single error callback per request. Caller-supplied values such as the Bundle or the parameter
 * objects are captured as finals and passed back to the view with the result.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.contract.BlankContract;
import com.mitator.signstandardsdk.utils.LogUtil;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.List;

public class BlankPresenter extends AbstractBasePresenter<BlankContract.IView> implements BlankContract.IPresenter<BlankContract.IView> {

    /**
     * Looks up an order by its number only, passing null for the first and third arguments, and
     * delivers the first element of the returned list; any further elements are ignored.
     */
    @Override
    public void getOrderInfo(String orderNo) {
        RetrofitSerciveFactory.provideComService().getOrderInfo(null, orderNo, null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<OrderInfo>())
                .subscribe(new BaseSubscriber<List<OrderInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        super.onNetError(msg);
                        mView.onError(msg);
                    }

                    @Override
                    public void onNext(List<OrderInfo> orderInfos) {
                        // A null or empty list counts as failure: the host gets error code 2
                        // through Base.callBackListener, and the view gets onError with an empty
                        // message, unlike the network paths, which pass a text.
                        if (orderInfos == null||orderInfos.size() ==0) {
                            Base.callBackListener.onError(2, "订单数据异常");// 返回数据异常
                            mView.onError("");
                        }else {
                            mView.getOrderInfo(orderInfos.get(0));
                        }

                    }
                });
    }

    /**
     * The bundle is not sent to the service; it is only carried through and handed back to the
     * view beside the agreement, so the view receives the same bundle it was called with.
     */
    @Override
    public void getSaleServiceAgreement(final String saleAgreementNo, final Bundle bundle) {
        RetrofitSerciveFactory.provideComService().getSaleServiceAgreement(saleAgreementNo)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<SaleServiceAgreement>())
                .subscribe(new BaseSubscriber<SaleServiceAgreement>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        super.onNetError(msg);
                        mView.onError(msg);
                    }

                    @Override
                    public void onNext(SaleServiceAgreement fileInfoList) {
                        super.onNext(fileInfoList);
                        mView.getSaleServiceAgreement(bundle,fileInfoList);
                    }
                });
    }

    /**
     * Queries the file by param.getFileId() alone, with null as the second argument, and returns
     * the first match together with the original param so the view keeps the same signing details.
     */
    @Override
    public void selectFile(final SignFileParam param) {
        RetrofitSerciveFactory.provideComService().selectFile(param.getFileId(),null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<FileInfo>())
                .subscribe(new BaseSubscriber<List<FileInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        super.onNetError(msg);
                        mView.onError(msg);
                    }

                    @Override
                    public void onNext(List<FileInfo> fileInfoList) {
                        super.onNext(fileInfoList);
                        // No match is reported to the view only, with a "file not found" message;
                        // nothing goes to Base.callBackListener on this path.
                        if (fileInfoList == null || fileInfoList.size() == 0) {
                            mView.onError("未查询到该文件");
                        }else {
                            mView.selectFile(fileInfoList.get(0),param);
                        }

                    }
                });
    }

    /**
     * Requests a preview address for the object named by bucket name and object key; the button
     * and preview titles in param are not sent but are passed to the view along with the URL.
     */
    @Override
    public void getPrivewFileUrl(final PreviewFileParam param) {
        RetrofitSerciveFactory.provideComService().getPreviewUrl(param.getBucketName(), param.getObjectKey())
                .lift(new BindPrssenterOpterator<>(BlankPresenter.this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<PreviewEntity>())
                .subscribe(new BaseSubscriber<PreviewEntity>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String msg) {
                        super.onNetError(msg);
                        mView.onError(msg);
                    }

                    @Override
                    public void onNext(PreviewEntity previewEntity) {
                        super.onNext(previewEntity);
                        // A null entity or a URL that TextUtils.isEmpty treats as empty counts as
                        // failure, so getPrivewFileUrlSuccess only ever receives a non-empty URL.
                        if (previewEntity == null || TextUtils.isEmpty(previewEntity.getUrl())) {
                            mView.onError("查询浏览url失败");
                        }else {
                            LogUtil.loge("ttd", previewEntity.getUrl());
                            mView.getPrivewFileUrlSuccess(previewEntity.getUrl(), param.getConfirmButtonTitle(), param.getPreviewTitle());
                        }

                    }
                });
    }
}
