package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.ui.contract.RiskRevealSignContract;

/**
 * 风险揭示书签署：签署在签署面板中完成，结果经 RxBus 回到页面
 */
public class RiskRevealSignPersenter extends AbstractBasePresenter<RiskRevealSignContract.IView>
        implements RiskRevealSignContract.IPresenter<RiskRevealSignContract.IView> {
}
