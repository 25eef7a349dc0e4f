package com.belvitix.fund.widget.dialog;

import com.belvitix.fund.widget.dialog.DialogButtonClickListener;

/**
 * Both buttons dismiss the dialog by default; subclasses only decide what happens on item clicks.
 */
public abstract class ListDialogItemClickListener implements DialogButtonClickListener {

    @Override
    public boolean onPositiveClicked() {//can dismiss
        return true;
    }

    @Override
    public boolean onNegativeClicked() {//can dismiss
        return true;
    }

    /**
     * Listener item click key.
     *
     * @param clickKey the item click key
     * @return can dismiss dialog
     */
    public abstract boolean onItemClicked(PYListDialog.DialogListItemModel item, int clickKey);
}
