/*
 * Answers true for negative clicks so implementers handle only the positive one.
 */
package com.belvitix.fund.widget.dialog;

/**
 * 简单的2值Dialog的单击事件
 */
public abstract class SimpleDialogButtonClickListener implements DialogButtonClickListener {
    @Override
    public boolean onNegativeClicked() {
        return true;
    }
}
