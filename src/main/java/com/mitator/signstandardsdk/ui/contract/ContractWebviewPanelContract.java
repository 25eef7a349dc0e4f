/*
 * Declares the two sides of the sign-password check: the presenter gets the verify request
 * together with an event and a dialog, and the view later gets that same event and dialog back on
 * success, or a bare error call.
 */
package com.mitator.signstandardsdk.ui.contract;

import android.content.DialogInterface;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.event.HasSignPicEvent;

public class ContractWebviewPanelContract {
    public interface IPresenter<T> extends IBasePresenter<T> {
        public void verifySignPwd(HasSignPicEvent event, String usernum, String pwd, DialogInterface dialog);
    }

    public interface IView extends IBaseLoadingDialogView {
        void verifySuccess(HasSignPicEvent event, DialogInterface dialog);
        void verifyError();
    }
}
