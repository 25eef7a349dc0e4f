package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.ui.contract.SupplementPreviewContract;

/**
 * 补充文件签署：签署在签署面板中完成，结果经 RxBus 回到页面
 */
public class SupplementPreviewPersenter extends AbstractBasePresenter<SupplementPreviewContract.IView>
        implements SupplementPreviewContract.IPresenter<SupplementPreviewContract.IView> {
}
