/*
 * Shows a bottom sheet of selectable rows, each a pair of display text and an integer tag, inside
 * a RecyclerView. Rows are added before showing, and the remembered selected tag is resolved to
 * its text just before display so the adapter can mark that row. Tapping a row reports its text
 * and tag to the listener, remembers the tag for the next show, then dismisses. The close icon
 * dismisses without a selection, and outside touches do not close the sheet.
 */
package com.belvitix.fund.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnBaseRecyclerViewItemClickListener;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectBottomSheet extends BasePopupWindow {
    private TextView tvTitle;
    private RecyclerView rvContent;
    /**
     * The same list instance is handed to the adapter in the constructor and again on every show,
     * so rows added with addData appear on the next show.
     */
    private List<Pair<CharSequence, Integer>> datas;
    /**
     * -1 is the tag used before any selection.
     */
    private int selectedTag;
    private InnerAdapter mInnerAdapter;
    private OnSelectedListener mOnSelectedListener;

    public PopupSelectBottomSheet(Activity context) {
        super(context);
        datas = new ArrayList<>();
        selectedTag = -1;
        tvTitle = findViewById(R.id.tv_title);
        rvContent = findViewById(R.id.rv_content);
        mInnerAdapter = new InnerAdapter(context, datas);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setAdapter(mInnerAdapter);
        mInnerAdapter.setOnRecyclerViewItemClickListener((OnBaseRecyclerViewItemClickListener) new OnRecyclerViewItemClickListener<Pair<String, Integer>>() {
            @Override
            public void onItemClick(View view, int position, Pair<String, Integer> data) {
                // A null row only closes the sheet. A real row is reported first, then its tag is
                // stored so the next show highlights it.
                if (data == null) {
                    dismiss();
                    return;
                }
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onOrderSelected(data.first, data.second);
                }
                setSelectedTag(data.second);
                dismiss();
            }
        });
        setBlurBackgroundEnable(true);
        setAllowDismissWhenTouchOutside(false);
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, findViewById(R.id.iv_close));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_bottom_sheet);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from a relative offset of 1f to 0f over 500 ms, and dismissal runs the
        // reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    public PopupSelectBottomSheet addData(Pair<CharSequence, Integer> data) {
        // Null pairs are skipped so that binding and tag lookup never see a null from here.
        if (data != null) {
            datas.add(data);
        }
        return this;
    }

    private void refreshData(List<Pair<CharSequence, Integer>> dataList) {
        // A null list keeps the current rows. Every show path here passes null, so the rows come
        // only from addData.
        if (dataList != null) {
            this.datas.clear();
            this.datas.addAll(dataList);
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setSelectedTag(int selectedTag) {
        this.selectedTag = selectedTag;
    }

    @Override
    public void showPopupWindow() {
        // With no arguments, the sheet shows with the selected tag remembered from the last
        // selection or setter.
        showPopupWindow(selectedTag);
    }

    @Override
    public void showPopupWindow(int selectedTag) {
        showPopupWindow(null, null, selectedTag);
    }

    /**
     * The steps run in this order: refresh the rows, resolve the tag to text, push both to the
     * adapter, then show. A null view is passed on to the base show call.
     */
    private void showPopupWindow(View view, List<Pair<CharSequence, Integer>> dataList, int selectedTag) {
        refreshData(dataList);
        CharSequence selectedStr = getSelectedStr(selectedTag);
        mInnerAdapter.updateData(datas, selectedStr);
        super.showPopupWindow(view);
    }

    private CharSequence getSelectedStr(int selectedTag) {
        // Scans every row, so if several pairs share the tag the last one's text wins. Example:
        // rows ("A",1) and ("B",2) with tag 2 give "B". A tag with no match gives null, and no row
        // is marked.
        CharSequence selectedStr = null;
        for (Pair<CharSequence, Integer> pair : datas) {
            if (pair != null && pair.second == selectedTag) {
                selectedStr = pair.first;
            }
        }
        return selectedStr;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Unlike the other show overloads, this one skips the adapter refresh, so row highlighting
        // keeps whatever the last refresh set.
        super.showPopupWindow(anchorView);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    /**
     * The selected row is remembered by its text, not its tag, so rows with equal text are all
     * highlighted.
     */
    class InnerAdapter extends BaseRecyclerViewAdapter<Pair<CharSequence, Integer>> {
        private CharSequence selectedStr;

        InnerAdapter(Context context, List<Pair<CharSequence, Integer>> datas) {
            super(context, datas);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        void updateData(List<Pair<CharSequence, Integer>> datas, CharSequence selectedStr) {
            this.selectedStr = selectedStr;
            super.updateData(datas);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_pop_select_bottom_sheet;
        }

        @Override
        protected int getViewType(int position, Pair<CharSequence, Integer> data) {
            // All rows share one layout, so a single view type is enough.
            return 0;
        }

        class InnerViewHolder extends BaseRecyclerViewHolder<Pair<CharSequence, Integer>> {
            TextView text;
            ImageView ivSlected;

            InnerViewHolder(View itemView, int viewType) {
                super(itemView, viewType);
                text = findViewById(R.id.tv_text);
                ivSlected = findViewById(R.id.iv_slected);
            }

            @Override
            public void onBindData(Pair<CharSequence, Integer> data, int position) {
                // TextUtils.equals treats two nulls as equal and compares CharSequences by
                // content. Example: with selectedStr "B", the "B" row shows the check icon in the
                // primary colour and other rows use the black2 colour.
                boolean isSlect = TextUtils.equals(data.first, selectedStr);
                ViewUtil.setViewsVisible(isSlect ? View.VISIBLE : View.GONE, ivSlected);
                text.setText(data.first);
                text.setTextColor(UIHelper.getColor(isSlect ? R.color.colorPrimary : R.color.color_black2));
            }
        }
    }

    public interface OnSelectedListener {
        /**
         * Receives the tapped row's display text and tag before the sheet dismisses.
         */
        void onOrderSelected(CharSequence text, int tag);
    }
}
