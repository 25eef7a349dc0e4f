/*
 * Fills the flow layout with views from a TagAdapter and rebuilds all of them whenever the adapter
 * reports a change. setAdapter moves the change listener from the old adapter to the new one, so
 * only the current adapter can trigger a rebuild.
 */
package com.belvitix.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout whose children come from a TagAdapter.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every rebuild drops all children and asks the adapter again. Tag views keep no state
        // across changes unless the adapter hands back the same instances.
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Null views are skipped, so there may be fewer children than getCount.
            if (tagView == null) {
                continue;
            }
            // addView rejects a view that already has a parent, so a view the adapter takes from
            // another layout is detached first.
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            ViewGroup.LayoutParams params = tagView.getLayoutParams();
            if (params != null) {
                // Existing params are converted to MarginLayoutParams, keeping any margins they
                // carry.
                addView(tagView, generateLayoutParams(params));
            } else {
                addView(tagView);
            }
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}
