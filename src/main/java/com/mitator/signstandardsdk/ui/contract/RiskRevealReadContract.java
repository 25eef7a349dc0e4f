/*
 * Both interfaces are empty, so this page uses only the base presenter and loading-dialog view
 * behaviour.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

/**
 * 风险揭示书、销售服务协议阅读
 */
public class RiskRevealReadContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
    }

    public interface IView extends IBaseLoadingDialogView {
    }
}
