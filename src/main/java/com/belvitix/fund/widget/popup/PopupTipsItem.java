/*
 * Shows a popup with a title and a list of label/value pairs rendered through a RecyclerView.
 * Callers fill the list with addDatas, which replaces its contents, and then call showPopupWindow.
 * showPopupWindow builds the adapter on first use and pushes the current list into it on every
 * show. The background is blurred, and outside touches do not dismiss the popup unless
 * allowDismissWhenTouchOutside re-enables it; the close icon always does.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.utils.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupTipsItem extends BasePopupWindow {
    /**
     * Backing list owned by the popup. addDatas copies elements into it, so later changes to the
     * caller's list are not seen.
     */
    private List<Pair<? extends CharSequence, ? extends CharSequence>> datas;
    private TextView tvTitle;
    private RecyclerView rvContent;

    private InnerAdapter mAdapter;

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical translate animation from 1f to 0f with 500 passed as the duration; dismissal
        // runs the reverse, 0f to 1f.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Lets callers re-enable outside-touch dismissal, which the constructor turns off.
     */
    public void allowDismissWhenTouchOutside(boolean bool) {
        setAllowDismissWhenTouchOutside(bool);
    }

    /**
     * Clears the list first, so a null or empty argument leaves it empty. Returns this for
     * chaining into showPopupWindow. The rows on screen only change on the next show.
     */
    public PopupTipsItem addDatas(List<? extends Pair<? extends CharSequence, ? extends CharSequence>> _datas) {
        datas.clear();
        if (!ToolUtil.isListEmpty(_datas)) {
            datas.addAll(_datas);
        }
        return this;
    }

    @Override
    public void showPopupWindow() {
        // The layout manager and adapter are attached once. updateData runs on every show, so data
        // replaced between shows is displayed.
        if (mAdapter == null) {
            mAdapter = new InnerAdapter(getContext());
            rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
            rvContent.setAdapter(mAdapter);
        }
        mAdapter.updateData(datas);
        super.showPopupWindow();
    }

    public PopupTipsItem(Context context) {
        super(context);
        setBlurBackgroundEnable(true);
        datas = new ArrayList<>();
        tvTitle = findViewById(R.id.tv_title);
        rvContent = findViewById(R.id.rv_content);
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
        return createPopupById(R.layout.popup_tips_item);
    }

    /**
     * Binds pair.first to the tv_title view and pair.second to tv_rate inside item_fund_rate.
     */
    private static class InnerViewHolder extends BaseRecyclerViewHolder<Pair<? extends CharSequence, ? extends CharSequence>> {
        TextView tvFirst;
        TextView tvSecond;

        InnerViewHolder(View itemView, int typeId) {
            super(itemView, typeId);
            tvFirst = findViewById(R.id.tv_title);
            tvSecond = findViewById(R.id.tv_rate);
        }

        @Override
        public void onBindData(Pair<? extends CharSequence, ? extends CharSequence> datas, int position) {
            tvFirst.setText(datas.first);
            tvSecond.setText(datas.second);
        }
    }

    private static class InnerAdapter extends BaseRecyclerViewAdapter<Pair<? extends CharSequence, ? extends CharSequence>> {

        InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new InnerViewHolder(itemView, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_fund_rate;
        }

        /**
         * Every row uses the same layout, so the view type is always 0.
         */
        @Override
        protected int getViewType(int position, Pair<? extends CharSequence, ? extends CharSequence> data) {
            return 0;
        }
    }
}
