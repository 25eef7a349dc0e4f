package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.ui.contract.ContractPreviewContract;

/**
 * 合同预览：签署在签署面板中完成，结果经 RxBus 回到页面
 */
public class ContractPreviewPersenter extends AbstractBasePresenter<ContractPreviewContract.IView>
        implements ContractPreviewContract.IPresenter<ContractPreviewContract.IView> {
}
