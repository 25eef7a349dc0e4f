/*
 * Shows a bottom sheet listing titled options, each paired with an integer id, built up with
 * addParam or addParams. Every showPopupWindow call creates or refreshes the list adapter from the
 * collected items before showing. Tapping a row passes its (id, title) pair to the select
 * listener. Items pile up across shows until clear is called. The sheet slides vertically from 800
 * to 0 over 500 to show and back again to dismiss.
 */
package com.belvitix.fund.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupBottomSheet extends BasePopupWindow {

    private RecyclerView mRecyclerView;
    private InnerAdapter mInnerAdapter;

    /**
     * The same list is handed to the adapter when it is created and again to updateData on later
     * shows, so edits made between shows reach the adapter.
     */
    private List<Pair<Integer,String>> mItemInfos = new ArrayList<>();

    public PopupBottomSheet(Activity context) {
        super(context);
        mRecyclerView = findViewById(R.id.list_view);
    }

    @Override
    public void showPopupWindow() {
        // The adapter is refreshed before showing so items added since the last show appear.
        updateAdapter();
        super.showPopupWindow();
    }

    /**
     * Without clear, items from earlier calls stay in the list and are shown again.
     */
    public PopupBottomSheet clear() {
        mItemInfos.clear();
        return this;
    }

    public PopupBottomSheet addParam(int id, String title) {
        mItemInfos.add(Pair.create(id, title));
        return this;
    }

    public PopupBottomSheet addParams(int[] ids, String[] titles) {
        // Iterates over titles.length, so ids needs at least that many entries or it throws
        // ArrayIndexOutOfBoundsException; extra ids are ignored.
        for (int i = 0; i < titles.length; i++) {
            addParam(ids[i], titles[i]);
        }
        return this;
    }

    private void updateAdapter() {
        // The adapter, layout manager and click listener are set up once, on the first show; later
        // shows only push the current list.
        if (mInnerAdapter == null) {
            mInnerAdapter = new InnerAdapter(getContext(), mItemInfos);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mInnerAdapter.setOnRecyclerViewItemClickListener(new OnBaseRecyclerViewItemClickListener<Pair<Integer,String>, InnerAdapter.InnerViewHolder>() {
                @Override
                public void onItemClick(View view, int position, Pair<Integer,String> item) {
                    // Selecting an item does not dismiss the sheet; the listener has to do that if
                    // needed.
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(item);
                    }
                }
            });
            mRecyclerView.setAdapter(mInnerAdapter);
        } else {
            mInnerAdapter.updateData(mItemInfos);
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(800, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 800, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_bottom_sheet);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(Pair<Integer,String> param);
    }

    private OnSelectListener mOnSelectListener;

    private static class InnerAdapter extends BaseRecyclerViewAdapter<Pair<Integer,String>> {

        InnerAdapter(Context context, List<Pair<Integer,String>> list) {
            super(context, list);
        }

        @Override
        protected int getViewType(int position, Pair<Integer,String> param) {
            // Every row uses one view type, so one item layout serves all rows.
            return 0;
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.layout_pop_item;
        }

        private class InnerViewHolder extends BaseRecyclerViewHolder<Pair<Integer,String>> {

            private TextView mTextView;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                mTextView = findViewById(R.id.text);
            }

            @Override
            public void onBindData(Pair<Integer,String> param, int position) {
                // Only the title is displayed; the id reaches the caller through the select
                // listener.
                mTextView.setText(param.second);
            }
        }
    }
}
