/*
 * Pairs an empty presenter with a view that adds only setFootTips to the loading-dialog view.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

/**
 * 文件预览
 */
public class PreviewContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
    }

    public interface IView extends IBaseLoadingDialogView {
        void setFootTips();
    }
}
