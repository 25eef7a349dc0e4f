package com.belvitix.fund.widget.dialog;

/**
 * Button callbacks for the app's dialogs.
 */
public interface DialogButtonClickListener {

    /**
     * 点击按钮
     * @return true 点击后自动关闭弹框
     */
    boolean onPositiveClicked();

    /**
     * Same contract as onPositiveClicked: return true to close the dialog.
     */
    boolean onNegativeClicked();
}
