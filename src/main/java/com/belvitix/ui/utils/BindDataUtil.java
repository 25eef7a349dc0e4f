package com.belvitix.ui.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fills a plain layout (e.g. a LinearLayout) with one inflated item view per datum, for short
 * lists that need no RecyclerView.
 */
public class BindDataUtil {

    private BindDataUtil() {
    }

    /**
     * Replaces the layout's children with one view from itemLayoutId per datum, in list order; an
     * empty or null list leaves the layout empty.
     */
    public static <T> void bindDataToLayout(List<T> data, ViewGroup layout, int itemLayoutId, OnBindingDataListener<T> listener) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (int i = 0; i < data.size(); i++) {
            View item = inflater.inflate(itemLayoutId, layout, false);
            if (listener != null) {
                listener.onBindData(item, data.get(i), i);
            }
            ViewGroup.LayoutParams params = null;
            if (listener instanceof OnBindingDataWithLayoutParamsListener) {
                params = ((OnBindingDataWithLayoutParamsListener<T>) listener).onCreateLayoutParams(item);
            }
            if (params != null) {
                layout.addView(item, params);
            } else {
                layout.addView(item);
            }
        }
    }

    public interface OnBindingDataListener<T> {
        void onBindData(View view, T data, int position);
    }

    /**
     * Also decides the layout params each item view is added with (null keeps the inflated
     * ones).
     */
    public interface OnBindingDataWithLayoutParamsListener<T> extends OnBindingDataListener<T> {
        ViewGroup.LayoutParams onCreateLayoutParams(View view);
    }
}
