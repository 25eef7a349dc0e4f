/*
 * Bottom sheet whose views are built in code: a grey column with a title row, a scrollable column
 * of action rows, and a cancel row 8dp below. The constructor finds those views by tag. addData
 * appends each action both to mItems and, as a row, to the column, with a divider before every row
 * but the first. A tap on a row goes through onItemClicked to both listeners and then closes the
 * sheet. The setters return this for chaining. The sheet slides up when shown and down when
 * dismissed, over 300 ms each way.
 */
package com.belvitix.fund.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet listing text actions (e.g. agreements to open), an optional grey title above them
 * and a cancel row below. Tapping an action tells both listeners and closes the sheet.
 */
public class PopupTextAction extends BasePopupWindow {

    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    private TextView mTvTitle;
    private LinearLayout mItemLayout;
    /**
     * Holds the added actions in row order, one entry per row.
     */
    private final List<InnerItemInfo> mItems = new ArrayList<>();
    private OnActionClickedListener mOnActionClickedListener;
    private OnExtraActionClickedListener mOnExtraActionClickedListener;

    public PopupTextAction(Context context) {
        super(context);
        // The views are built in onCreateContentView, before this class's fields exist; they are
        // looked up by tag here.
        View content = getContentView();
        mTvTitle = content.findViewWithTag("title");
        mItemLayout = content.findViewWithTag("items");
        View cancel = content.findViewWithTag("cancel");
        // The cancel row only closes the sheet. No listener is told.
        setViewClickListener(v -> dismiss(), cancel);
        // Outside taps close the sheet unless allowDismissWhenTouchOutside(false) is called.
        setAllowDismissWhenTouchOutside(true);
    }

    @Override
    public View onCreateContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF2F2F2);
        // FrameLayout params with bottom gravity keep the sheet at the bottom of a parent that
        // honours gravity.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.setLayoutParams(rootParams);

        // The title row is visible from the start and keeps its 14dp padding even with no text.
        // Hide it with setTitleVisible(false) when there is no title.
        TextView title = createRow(context, 13, 0xFF999999);
        title.setTag("title");
        root.addView(title);

        // Only the action column scrolls. The title and cancel rows stay in place when the list is
        // long.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setTag("items");
        scrollView.addView(items);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow(context, 16, DEFAULT_TEXT_COLOR);
        cancel.setText("取消");
        cancel.setTag("cancel");
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap shows the grey root background between the actions and the cancel row.
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);
        return root;
    }

    /**
     * Shared by the title, action and cancel rows: centred text on white with 14dp padding on
     * every side.
     */
    private TextView createRow(Context context, int textSizeSp, int textColor) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
        int padding = dp(14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private int dp(int value) {
        // Truncates to whole pixels. 14dp at a density of 2.625 gives 36.75, which becomes 36px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below over 300 ms. The dismiss animation reverses it.
        return getTranslateVerticalAnimation(1f, 0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 300);
    }

    public PopupTextAction setTitle(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    public PopupTextAction setTitleVisible(boolean visible) {
        mTvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PopupTextAction allowDismissWhenTouchOutside(boolean allow) {
        setAllowDismissWhenTouchOutside(allow);
        return this;
    }

    /**
     * An action with its text and the tag given back on click.
     */
    public PopupTextAction addData(String text, int code) {
        // The colour is left at 0, so the row uses DEFAULT_TEXT_COLOR.
        return addData(new InnerItemInfo().setDesc(text).setCode(code));
    }

    public PopupTextAction addData(String text, int code, int color) {
        return addData(new InnerItemInfo().setDesc(text).setCode(code).setColor(color));
    }

    public PopupTextAction addData(InnerItemInfo item) {
        if (item == null) {
            return this;
        }
        mItems.add(item);
        // A colour of 0 means the default, so a fully transparent colour cannot be asked for.
        TextView row = createRow(getContext(), 16, item.getColor() != 0 ? item.getColor() : DEFAULT_TEXT_COLOR);
        row.setText(item.getDesc());
        // Each lambda captures its own item, so the row reports that item whatever is added later.
        row.setOnClickListener(v -> onItemClicked(item));
        // A divider goes only between rows: a 1px line before every row after the first.
        if (mItemLayout.getChildCount() > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFE5E5E5);
            mItemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mItemLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public List<InnerItemInfo> getDatas() {
        // Returns the backing list itself. Changing it does not change the rows already built.
        return mItems;
    }

    /**
     * The extra listener is generic and is called with a raw InnerItemInfo, hence the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private void onItemClicked(InnerItemInfo item) {
        if (mOnActionClickedListener != null) {
            // The item's code is what the listener receives as its tag.
            mOnActionClickedListener.onClicked(item.getDesc(), item.getCode());
        }
        if (mOnExtraActionClickedListener != null) {
            mOnExtraActionClickedListener.onClicked(item);
        }
        // A listener may already have closed the sheet.
        dismiss();
    }

    public PopupTextAction setOnSelectedListener(OnActionClickedListener listener) {
        this.mOnActionClickedListener = listener;
        return this;
    }

    public PopupTextAction setOnExtraActionClickedListener(OnExtraActionClickedListener listener) {
        this.mOnExtraActionClickedListener = listener;
        return this;
    }

    public interface OnActionClickedListener {
        void onClicked(CharSequence text, int tag);
    }

    /**
     * Lets a caller read the item's attached data, not just its text and code.
     */
    public interface OnExtraActionClickedListener<T> {
        void onClicked(InnerItemInfo<T> item);
    }

    /**
     * One action: its text, tag (code), text colour (0 = default) and any data to hand back.
     */
    public static class InnerItemInfo<T> {
        private int code;
        private CharSequence desc;
        /**
         * 0 means use DEFAULT_TEXT_COLOR.
         */
        private int color;
        /**
         * Any caller data handed back through OnExtraActionClickedListener.
         */
        private T data;

        public InnerItemInfo() {
        }

        public int getCode() {
            return code;
        }

        public InnerItemInfo<T> setCode(int code) {
            this.code = code;
            return this;
        }

        public CharSequence getDesc() {
            return desc;
        }

        public InnerItemInfo<T> setDesc(CharSequence desc) {
            this.desc = desc;
            return this;
        }

        public int getColor() {
            return color;
        }

        public InnerItemInfo<T> setColor(int color) {
            this.color = color;
            return this;
        }

        public T getData() {
            return data;
        }

        public InnerItemInfo<T> setData(T data) {
            this.data = data;
            return this;
        }
    }
}
