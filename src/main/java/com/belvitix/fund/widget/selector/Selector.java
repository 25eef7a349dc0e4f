/*
 * Builds its whole view in code and keeps three pieces of state in step: mLevelData caches each
 * level's list (null until asked for), mSelected holds the choices from the top down, and
 * mCurrentLevel is the level shown. Choosing an item cuts mSelected back to the current level,
 * clears the caches below it and requests the next level using the item's id. requestLevel shows
 * the level at once, empty or cached, and shows it again when the data arrives. Nothing is
 * requested until setDataProvider is called.
 */
package com.belvitix.fund.widget.selector;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Step-by-step picker over a fixed number of levels (e.g. province, city, district). A row of tabs
 * shows the choice made on each level ("请选择" on the open one) and the list shows the open level's
 * choices, asked from the {@link DataProvider}. Choosing on the last level reports all choices; a tab
 * goes back to its level.
 */
public class Selector {

    private static final String PLEASE_SELECT = "请选择";

    private final Context mContext;
    /**
     * At least one level, so a deep of 0 or less still gives a working single-level picker.
     */
    private final int mDeep;
    /**
     * One slot per level, filled with null in the constructor so that set(level, ...) is never out
     * of range.
     */
    private final List<List<ISelectAble>> mLevelData = new ArrayList<>();
    private final List<ISelectAble> mSelected = new ArrayList<>();
    private int mCurrentLevel;
    private DataProvider mDataProvider;
    private SelectedListener mSelectedListener;

    private final LinearLayout mRootView;
    private final LinearLayout mTabLayout;
    private final ListView mListView;
    private final ArrayAdapter<String> mAdapter;
    private final int mSelectedColor;

    public Selector(Context context, int deep) {
        this.mContext = context;
        this.mDeep = Math.max(1, deep);
        this.mSelectedColor = 0xFF2F7DF6;

        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(Color.WHITE);

        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(mTabLayout);
        mRootView.addView(tabScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        mRootView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mListView = new ListView(context);
        // The adapter holds only the names; a click is mapped back to its item by position in
        // mLevelData, so both must be filled in the same order.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(position));
        mRootView.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(300)));

        for (int i = 0; i < mDeep; i++) {
            mLevelData.add(null);
        }
        updateTabs();
    }

    public View getView() {
        return mRootView;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.mDataProvider = dataProvider;
        // Only a call made while the top level is still empty asks for it; setting a provider
        // again after data has arrived does not reload.
        if (mLevelData.get(0) == null) {
            requestLevel(0, 0);
        }
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.mSelectedListener = selectedListener;
    }

    public List<ISelectAble> getSelected() {
        // A copy, so callers cannot change the picker's choices through it.
        return new ArrayList<>(mSelected);
    }

    private void requestLevel(final int level, int parentId) {
        // Set before asking, so an answer for an earlier request sees another open level and only
        // fills its cache.
        mCurrentLevel = level;
        // Shows the level straight away, empty if it was never loaded, so the previous level's
        // list does not stay on screen while waiting.
        showLevel(level);
        if (mDataProvider == null) {
            return;
        }
        mDataProvider.provideData(level, parentId, data -> {
            // An answer for a parent that is no longer chosen is dropped.
            if (level > 0 && (mSelected.size() < level || mSelected.get(level - 1).getId() != parentId)) {
                return;
            }
            // A late answer for a level that is no longer open only fills its cache.
            mLevelData.set(level, data == null ? new ArrayList<>() : new ArrayList<>(data));
            if (mCurrentLevel == level) {
                showLevel(level);
            }
        });
    }

    private void showLevel(int level) {
        // Rebuilt from the cache each time, so the shown names always match mLevelData for this
        // level.
        mAdapter.clear();
        List<ISelectAble> data = mLevelData.get(level);
        if (data != null) {
            for (ISelectAble item : data) {
                mAdapter.add(item.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
        // Tabs are rebuilt as well, because the highlighted tab follows mCurrentLevel.
        updateTabs();
    }

    private void onItemClicked(int position) {
        List<ISelectAble> data = mLevelData.get(mCurrentLevel);
        // Ignores a click that arrives while the level is still empty or after its list has
        // changed.
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        ISelectAble item = data.get(position);
        // A new choice drops the choices (and cached lists) of the levels below.
        while (mSelected.size() > mCurrentLevel) {
            mSelected.remove(mSelected.size() - 1);
        }
        // Cleared so that stale lists of lower levels are not shown before the new request is
        // answered.
        for (int i = mCurrentLevel + 1; i < mDeep; i++) {
            mLevelData.set(i, null);
        }
        mSelected.add(item);
        // Example: with deep 3, choices on levels 0 and 1 request the next level; a choice on
        // level 2 takes the else branch and reports all three.
        if (mCurrentLevel + 1 < mDeep) {
            requestLevel(mCurrentLevel + 1, item.getId());
        } else {
            // Needed here because no further request runs that would refresh the tabs for the last
            // choice.
            updateTabs();
            if (mSelectedListener != null) {
                mSelectedListener.onItemSelected(new ArrayList<>(mSelected));
            }
        }
    }

    private void updateTabs() {
        mTabLayout.removeAllViews();
        // One tab per choice plus one placeholder tab for the next level, capped at deep: with
        // deep 3, one choice gives 2 tabs and three choices give 3.
        int tabs = Math.min(mDeep, mSelected.size() + (mSelected.size() < mDeep ? 1 : 0));
        for (int i = 0; i < Math.max(1, tabs); i++) {
            final int level = i;
            TextView tab = new TextView(mContext);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(12), dp(12), dp(12));
            tab.setText(i < mSelected.size() ? mSelected.get(i).getName() : PLEASE_SELECT);
            // The highlighted tab is the level being shown, which after going back through a tab
            // may sit above the last choice.
            tab.setTextColor(i == mCurrentLevel ? mSelectedColor : 0xFF333333);
            tab.setOnClickListener(v -> {
                // Going back only shows the cached list; mSelected stays as it is until a new item
                // is chosen there, and that choice then drops the lower ones.
                if (level != mCurrentLevel) {
                    mCurrentLevel = level;
                    showLevel(level);
                }
            });
            mTabLayout.addView(tab);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for the current display and truncates: at density 2.75, 12 dp is
        // 33 px and 300 dp is 825 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
