/*
 * The signer-config request answers through setUserConfig with three values already reduced from
 * the server's config, or through onError, which takes no arguments.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.FileInfo;

/**
 * 单文件签署
 */
public class FileSignContract {

    public interface IPresenter<T> extends IBasePresenter<T> {
        /**
         * 查询签署人配置(是否企业、签章图片、是否设置签署密码)
         */
        void getUserConifg(String userNo);
    }

    public interface IView extends IBaseLoadingDialogView {
        /**
         * FileSignPersenter sets securityControl to true only when the config holds a non-empty
         * signPassword.
         */
        void setUserConfig(boolean isOrg, String signPicUrl, boolean securityControl);

        void saveFileSuccess(FileInfo fileInfo);

        void setFootTips();

        void onError();
    }
}
