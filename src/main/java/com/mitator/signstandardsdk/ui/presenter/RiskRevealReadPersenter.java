package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.ui.contract.RiskRevealReadContract;

/**
 * 风险揭示书、销售服务协议阅读：只展示文件，没有请求
 */
public class RiskRevealReadPersenter extends AbstractBasePresenter<RiskRevealReadContract.IView>
        implements RiskRevealReadContract.IPresenter<RiskRevealReadContract.IView> {
}
