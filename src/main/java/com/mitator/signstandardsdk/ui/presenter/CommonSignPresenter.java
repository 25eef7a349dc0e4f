/*
 * Drives the signing steps of the CommonSign screen: signing an order's risk disclosure, signing a
 * single file, confirming an order visit, loading seals and checking a signing password. Each
 * public method runs one request through the same lift, compose, map and subscribe chain and
 * reports to the view in mView; the signing and visit paths also report errors to
 * Base.callBackListener, with code 1 for request failures and 2 for empty data. Two private
 * lookups act as fallbacks: when signing fails with a specific message, the order or file is
 * re-read and reported through the normal success callback. A failed fallback ends in mView.exit
 * rather than signFailed.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.contract.CommonSignContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.List;

public class CommonSignPresenter extends AbstractBasePresenter<CommonSignContract.IView>
        implements CommonSignContract.IPresenter<CommonSignContract.IView> {

    /**
     * revealedFlag and signerNo go to signRiskReveal with an empty last argument; on success the
     * view receives the returned order.
     */
    @Override
    public void signOrderFile(final String orderNo, String signerNo, int revealedFlag) {
        RetrofitSerciveFactory.provideComService().signRiskReveal(orderNo, revealedFlag, signerNo, "")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<OrderInfo>())
                .subscribe(new BaseSubscriber<OrderInfo>(mView, false) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // The message text decides the branch. A failure containing the "order
                        // status incorrect" text is not shown; instead the order is re-read and,
                        // if found, reported as success. Every other failure, including one with a
                        // null or empty message, shows the message, marks the signing failed and
                        // reports code 1 to the host.
                        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("订单状态不正确")) {
                            getOrderInfo(orderNo); //查询订单信息
                        }else {
                            mView.showMsg(e.getMessage());
                            mView.signFailed();
                            Base.callBackListener.onError(1, e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        super.onNext(orderInfo);
                        mView.signOrderFileSuccess(orderInfo);
                    }
                });
    }

    /**
     * Fallback called only from signOrderFile. It reuses signOrderFileSuccess for the first order
     * found, so the view sees no difference from a direct sign. A request failure and an empty
     * list both call mView.exit, and the empty case also shows a message that signing finished but
     * the lookup failed.
     */
    private void getOrderInfo(String orderNo){
        RetrofitSerciveFactory.provideComService().getOrderInfo(null, orderNo, null)
                .lift(new BindPrssenterOpterator<>(CommonSignPresenter.this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<OrderInfo>())
                .subscribe(new BaseSubscriber<List<OrderInfo>>(mView) {

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.exit();
                        Base.callBackListener.onError(1, e.getMessage());

                    }

                    @Override
                    public void onNext(List<OrderInfo> orderInfos) {
                        if (orderInfos == null||orderInfos.size() ==0) {
                            mView.exit();
                            mView.showMsg("签署完成，文件查询失败；");
                            Base.callBackListener.onError(2, "订单数据异常");// 返回数据异常
                        }else {
                            mView.signOrderFileSuccess(orderInfos.get(0));
                        }

                    }
                });
    }

    /**
     * Sends the file id, the sign type and the signer's number, name, ID card and mobile from
     * signFileParam, with the separate userNo argument placed before signFileParam.getUserNo() and
     * empty strings in the third and last slots.
     */
    @Override
    public void signFile(final SignFileParam signFileParam,String userNo) {
        RetrofitSerciveFactory.provideComService().signFile(signFileParam.getFileId(), signFileParam.getSignType(), "",
                userNo, signFileParam.getUserNo(), signFileParam.getName(), signFileParam.getIdCard(),
                signFileParam.getMobile(), "")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<FileInfo>())
                .subscribe(new BaseSubscriber<FileInfo>(mView, false) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // A failure whose message contains "already signed" is recovered by
                        // looking the file up again; any other failure shows the message, calls
                        // signFailed and reports code 1.
                        if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("已签署")) {
                            selectFile(signFileParam.getFileId()); // 查询文件
                        }else {
                            mView.showMsg(e.getMessage());
                            mView.signFailed();
                            Base.callBackListener.onError(1, e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(FileInfo fileInfo) {
                        super.onNext(fileInfo);
                        mView.signSignalFileSuccess(fileInfo);
                    }
                });

    }

    /**
     * Fallback called only from signFile. The first file found goes to signSignalFileSuccess just
     * as a fresh signature would. A lookup failure or an empty result ends in mView.exit, and the
     * empty case also reports code 2 to the host.
     */
    private void selectFile(String fileId){
        RetrofitSerciveFactory.provideComService().selectFile(fileId,null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<FileInfo>())
                .subscribe(new BaseSubscriber<List<FileInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.exit();
                        Base.callBackListener.onError(1, e.getMessage());
                    }

                    @Override
                    public void onNext(List<FileInfo> fileInfoList) {
                        super.onNext(fileInfoList);
                        if (fileInfoList == null || fileInfoList.size() == 0) {
                            mView.exit();
                            mView.showMsg("文件签署完成，查询失败；");
                            Base.callBackListener.onError(2, "未查询到该文件");
                        }else {
                            mView.signSignalFileSuccess(fileInfoList.get(0));
                        }

                    }
                });
    }

    /**
     * The signer number comes from Base.getUserNo() rather than from a parameter. On failure the
     * override, after super.onFailed, only reports code 1 to Base.callBackListener and calls no
     * view method.
     */
    @Override
    public void visitSure(String orderNo, String visitName, String visitIdCard, String visitMobile) {
        RetrofitSerciveFactory.provideComService()
                .signVisitFile(orderNo, visitName, visitIdCard, visitMobile, Base.getUserNo())
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<OrderVisitEntity>())
                .subscribe(new BaseSubscriber<OrderVisitEntity>(mView) {

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        Base.callBackListener.onError(1, e.getMessage());
                    }

                    @Override
                    public void onNext(OrderVisitEntity orderVisitEntity) {
                        super.onNext(orderVisitEntity);
                        mView.signVisitFileSuccess(orderVisitEntity);
                    }
                });

    }

    @Override
    public void getSeals(String userNo) {
        RetrofitSerciveFactory.provideComService().getSealOrg(userNo)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<Seal>())
                .subscribe(new BaseSubscriber<List<Seal>>(mView) {

                    @Override
                    public void onNext(List<Seal> seal) {
                        super.onNext(seal);
                        // A null or empty seal list is handled like a failed request and calls the
                        // no-argument mView.onError.
                        if (seal == null || seal.size() <=0) {
                            mView.onError();
                        }else {
                            mView.setSeals(seal);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError();
                    }
                });
    }

    /**
     * The event and dialog are not sent to the service; they are handed back unchanged to
     * verifySuccess. Base.verifyPwdSuccess() runs before the view is notified, and a failure only
     * calls verifyError without reporting to Base.callBackListener.
     */
    @Override
    public void verifySignPwd(final HasSignPicEvent event, String signPwd, String userNo, final DialogInterface dialog) {
        RetrofitSerciveFactory.provideComService().verifyPwd(signPwd,userNo)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<Object>())
                .subscribe(new BaseSubscriber<Object>(mView) {

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        Base.verifyPwdSuccess();
                        mView.verifySuccess(event,dialog);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.verifyError();
                    }
                });
    }
}
