/*
 * Turns visibility callbacks into onSelected and onUnSelected calls. The first onViewCreated calls
 * onSelected only if the user-visible hint is already set. After that, each onFragmentVisible call
 * fires exactly one of the two, so repeated true calls repeat onSelected.
 */
package com.belvitix.fund.activity.base;

import android.os.Bundle;
import android.view.View;

public abstract class BasePageFragment extends BaseFragment {
    private boolean viewCreated = false;
    private boolean selected = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewCreated) {
            if (getUserVisibleHint()) {
                onSelected();
            }
        }
        viewCreated = true;
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        super.onFragmentVisible(isVisible);
        selected = isVisible;
        if (isSelected()) {
            onSelected();
        } else {
            onUnSelected();
        }
    }

    private boolean isSelected() {
        return selected;
    }

    protected abstract void onSelected();

    protected abstract void onUnSelected();
}
