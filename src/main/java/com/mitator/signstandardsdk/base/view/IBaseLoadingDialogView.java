/*
 * View operations a presenter calls to show progress and messages.
 */
package com.mitator.signstandardsdk.base.view;

/**
 * 可显示加载框和提示信息的界面
 */
public interface IBaseLoadingDialogView {

    void showLoadingDialog(String msg);

    void loadingDialogDismiss();

    void showMsg(String msg);
}
