/*
 * Checks a sign password in two network steps: a token is first obtained through TokenMethod, and
 * the verify call runs only once that succeeds. A verify success calls Base.verifyPwdSuccess and
 * hands the caller's event and dialog back to the view. A verify failure calls verifyError on the
 * view. A token failure instead reports to the global callback listener and closes the activity
 * through an RxBus event.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.content.DialogInterface;

import com.alibaba.fastjson.TypeReference;
import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.Token;
import com.mitator.signstandardsdk.http.listener.RequestListener;
import com.mitator.signstandardsdk.http.method.TokenMethod;
import com.mitator.signstandardsdk.ui.contract.ContractWebviewPanelContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

public class ContractWebviewPanelPresenter extends AbstractBasePresenter<ContractWebviewPanelContract.IView>
        implements ContractWebviewPanelContract.IPresenter<ContractWebviewPanelContract.IView> {

    @Override
    public void verifySignPwd(HasSignPicEvent event, String userno, String pwd, DialogInterface dialog) {
        // Inside the anonymous listener, this would mean the listener, so the presenter is
        // captured here for the lift operator.
        final ContractWebviewPanelPresenter presenter = this;
        TokenMethod.getToken(mView, new RequestListener() {
            @Override
            public void onSuccess(Token result) {
                // The endpoint path passed to HttpEntityFun below is the same key that onSetToken
                // stores the access token under, so both strings must change together.
                RetrofitSerciveFactory.provideComService().verifyPwd(userno, pwd)
                        .lift(new BindPrssenterOpterator<HttpResult<Object, Object>>(presenter))
                        .compose(RxUtil.<HttpResult<Object, Object>>applySchedulersForRetrofit())
                        .map(new HttpEntityFun<Object>("ttd-api-service/user/security/sign-password/verifySignPassword", new TypeReference<HttpResult<Object, Object>>() {}.getType()))
                        .subscribe(new BaseSubscriber<Object>(mView) {
                            @Override
                            public void onNext(Object result) {
                                // The base subscriber's handling runs first, then the global
                                // success hook, then the view, which gets the event and dialog
                                // passed in unchanged.
                                super.onNext(result);
                                Base.verifyPwdSuccess();
                                mView.verifySuccess(event, dialog);

                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.verifyError();
                            }
                        });
            }

            @Override
            public void onError(int httpcode, String errmsg) {
                // Error code 1 goes to the global listener with the server message, and the HTTP
                // code is dropped.
                Base.callBackListener.onError(1, errmsg);
                RxBus.get().post(new FinishAcitivtyEvent());//关闭activity
            }

            @Override
            public void onSetToken(Token token) {
                // Stores the access token in the shared token map, keyed by the verify endpoint
                // path.
                Base.getToken().put("ttd-api-service/user/security/sign-password/verifySignPassword", token.getAccess_token());
            }
        });

    }
}
