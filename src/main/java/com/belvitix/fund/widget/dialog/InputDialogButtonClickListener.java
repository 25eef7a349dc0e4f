/*
 * Listener base for input dialogs: the text-taking positive callback must be implemented, the
 * plain one returns false, and a negative click returns true to close.
 */
package com.belvitix.fund.widget.dialog;

import androidx.annotation.NonNull;

public abstract class InputDialogButtonClickListener implements DialogButtonClickListener {

    @Override
    @Deprecated
    public boolean onPositiveClicked() {
        return false;
    }

    /**
     * 点击按钮
     * @param content 输入的内容
     * @return true 点击后自动关闭弹框
     */
    public abstract boolean onPositiveClicked(@NonNull String content);

    @Override
    public boolean onNegativeClicked() {
        return true;
    }
}
