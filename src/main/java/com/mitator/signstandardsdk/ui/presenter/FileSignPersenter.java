/*
 * Fetches the signer's configuration map and reduces it to three values for the view. The request
 * is lifted with BindPrssenterOpterator(this), scheduled by RxUtil.applySchedulersForRetrofit and
 * unwrapped by HttpEntityFun before the subscriber sees it. Every failure route, whether a null
 * map, onFailed or onNetError, ends in mView.onError after the base subscriber's own handling
 * runs.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.text.TextUtils;

import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.ui.contract.FileSignContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.HashMap;

/**
 * 单文件签署：签署前查询签署人配置
 */
public class FileSignPersenter extends AbstractBasePresenter<FileSignContract.IView>
        implements FileSignContract.IPresenter<FileSignContract.IView> {

    @Override
    public void getUserConifg(String userNo) {
        RetrofitSerciveFactory.provideComService().getUserConfig(userNo)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<HashMap<String, Object>>())
                .subscribe(new BaseSubscriber<HashMap<String, Object>>(mView) {
                    @Override
                    public void onNext(HashMap<String, Object> config) {
                        // The base subscriber's onNext runs first, even when the map is null.
                        super.onNext(config);
                        if (config == null) {
                            mView.onError();
                            return;
                        }
                        Object isOrg = config.get("isOrg");
                        Object signatureImage = config.get("signatureImage");
                        Object signPassword = config.get("signPassword");
                        // isOrg is true only for an actual Boolean TRUE, so the string "true"
                        // gives false. signatureImage is turned into text with String.valueOf.
                        // signPassword becomes false for null or "", and true for "abc" or even 0,
                        // which becomes "0".
                        mView.setUserConfig(Boolean.TRUE.equals(isOrg),
                                signatureImage == null ? null : String.valueOf(signatureImage),
                                signPassword != null && !TextUtils.isEmpty(String.valueOf(signPassword)));
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // onFailed and onNetError both end here, so the view gets the same failure
                        // callback whatever the cause.
                        mView.onError();
                    }

                    @Override
                    public void onNetError(String errorInfo) {
                        super.onNetError(errorInfo);
                        mView.onError();
                    }
                });
    }
}
