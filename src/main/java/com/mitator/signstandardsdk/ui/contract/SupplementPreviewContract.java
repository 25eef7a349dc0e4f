/*
 * The presenter is empty. The view's only callback, signContractSuccess, reports a state code and
 * a list of ResultInfo entries for the supplementary file.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.ResultInfo;

import java.util.List;

/**
 * 补充文件预览与签署
 */
public class SupplementPreviewContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
    }

    public interface IView extends IBaseLoadingDialogView {
        void signContractSuccess(int state, List<ResultInfo> resultInfoList);
    }
}
