/*
 * The presenter is empty. The view adds signRiskRevealSuccess, which receives an OrderInfo once
 * the risk disclosure is signed.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.OrderInfo;

/**
 * 风险揭示书签署
 */
public class RiskRevealSignContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
    }

    public interface IView extends IBaseLoadingDialogView {
        void signRiskRevealSuccess(OrderInfo orderInfo);
    }
}
