package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.ui.contract.PreviewContract;

/**
 * 文件预览：只展示文件，没有请求
 */
public class PreviewPersenter extends AbstractBasePresenter<PreviewContract.IView>
        implements PreviewContract.IPresenter<PreviewContract.IView> {
}
