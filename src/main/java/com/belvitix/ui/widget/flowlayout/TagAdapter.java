/*
 * Holds the list of tag data and builds one view per item when its layout asks. notifyDataChanged
 * forwards to the single listener that TagFlowLayout registers through the package-private setter,
 * so any data change rebuilds all tag views.
 */
package com.belvitix.ui.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per datum.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one. A given list is kept rather than copied, so later
        // changes to it appear after notifyDataChanged.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        // The varargs go into a new ArrayList, so the adapter's list can be changed later.
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Rebuilds the tag views of the layout showing this adapter.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
