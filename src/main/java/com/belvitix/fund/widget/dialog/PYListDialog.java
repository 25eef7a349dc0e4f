/*
 * Shows text rows in a dialog built on BaseDialog, with an optional title and message and confirm
 * or cancel buttons. create wraps each CharSequence into a DialogListItemModel with no icon and no
 * fixed key. The constructor picks mode 17, which onInitMode maps to showing only the negative
 * button. Once the dialog view exists, onFindView looks up the views, fills in default texts and
 * colours, builds or refreshes the adapter and applies the texts. Tapping a row passes that row's
 * model and key to the listener's onItemClicked, and the dialog is dismissed only if that call
 * returns true.
 */
package com.belvitix.fund.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewAdapter;
import com.belvitix.lib.base.baseadapter.BaseRecyclerViewHolder;
import com.belvitix.lib.base.baseadapter.OnRecyclerViewItemClickListener;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PYListDialog extends BaseDialog<ListDialogItemClickListener> implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private RecyclerView mRecyclerView;
    private Button mPositiveButton;
    private Button mNegativeButton;

    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private int mPositiveColor;
    private CharSequence mNegativeText;
    private int mNegativeColor;

    private List<DialogListItemModel> mDialogListItemModels;
    private InnerRecyclerListAdapter mInnerRecyclerListAdapter;

    //是否显示箭头
    private boolean showArrow;

    //是否显示item之间的分隔符
    private boolean showDivider;


    private PYListDialog(Context context) {
        super(context);
    }

    private PYListDialog(Context context, CharSequence title, CharSequence message, List<DialogListItemModel> itemModels, ListDialogItemClickListener listDialogItemClickListener) {
        this(context);
        mTitle = title;
        mMessage = message;
        mDialogListItemModels = itemModels;
        // 只显示取消按钮
        setDialogMode(17, false);
        setOnDialogButtonClickListener(listDialogItemClickListener);
    }


    public static PYListDialog create(Context context, int titleId, int messageId, CharSequence[] itemText, ListDialogItemClickListener listDialogItemClickListener) {
        List<DialogListItemModel> dialogListItemModels = null;
        // A null itemText leaves the model list null; initAdapter later swaps in an empty list, so
        // the dialog then shows no rows.
        if (itemText != null) {
            dialogListItemModels = new ArrayList<>();
            for (CharSequence item : itemText) {
                dialogListItemModels.add(new DialogListItemModel(0, item));
            }
        }
        return new PYListDialog(context, StringUtil.getString(titleId), StringUtil.getString(messageId), dialogListItemModels, listDialogItemClickListener);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_list, null);
    }

    @Override
    protected void onFindView(View view) {
        // Each view is looked up only while its field is null, so a repeated onFindView reuses
        // them, and the layout manager is set only on the first lookup.
        if (mTitleTextView == null) {
            mTitleTextView = (TextView) view.findViewById(R.id.dialog_title);
        }
        if (mMessageTextView == null) {
            mMessageTextView = (TextView) view.findViewById(R.id.dialog_message);
        }
        if (mPositiveButton == null) {
            mPositiveButton = (Button) view.findViewById(R.id.dialog_button_positive);
        }
        if (mNegativeButton == null) {
            mNegativeButton = (Button) view.findViewById(R.id.dialog_button_negative);
        }
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) view.findViewById(R.id.dialog_list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        // Both buttons start with this as their click listener; modes 16 and 17 clear it from the
        // button they hide.
        ViewUtil.setViewsClickListener(this, mPositiveButton, mNegativeButton);

        // This must follow the lookups because initDefaultAttr changes the title and message
        // views, and the texts and colours applied below are the defaults it fills in.
        initDefaultAttr();
        initAdapter();
        bindAdapter();

        mTitleTextView.setText(mTitle);
        mMessageTextView.setText(mMessage);

        mPositiveButton.setText(mPositiveText);
        mPositiveButton.setTextColor(mPositiveColor);

        mNegativeButton.setText(mNegativeText);
        mNegativeButton.setTextColor(mNegativeColor);
    }

    private void initAdapter() {
        if (mDialogListItemModels == null) {
            mDialogListItemModels = new ArrayList<>();
        }
        if (mInnerRecyclerListAdapter == null) {
            mInnerRecyclerListAdapter = new InnerRecyclerListAdapter(getContext(), mDialogListItemModels);
        }
        mInnerRecyclerListAdapter
                .setOnRecyclerViewItemClickListener(mOnRecyclerViewItemClickListener);
    }

    private void initDefaultAttr() {

        // A null or empty text falls back to the confirm or cancel string, and a colour of 0
        // counts as unset, so an explicitly set value of 0 is replaced by the default too.
        if (TextUtils.isEmpty(mPositiveText)) {
            mPositiveText = StringUtil.getString(R.string.confirm);
        }
        if (TextUtils.isEmpty(mNegativeText)) {
            mNegativeText = StringUtil.getString(R.string.cancel);
        }
        if (mPositiveColor == 0) {
            mPositiveColor = UIHelper.getColor(R.color.fund_blue);
        }
        if(mNegativeColor == 0){
            mNegativeColor = UIHelper.getColor(R.color.color_black2);
        }


        // An empty title or message is set to GONE so it takes no space.
        ViewUtil.setViewsVisible(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE, mTitleTextView);
        ViewUtil.setViewsVisible(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE, mMessageTextView);
    }

    private void bindAdapter() {
        RecyclerView.Adapter mRecyclerViewAdapter = mRecyclerView.getAdapter();
        // When this adapter is already attached, a refresh is enough; otherwise, as on the first
        // call, setAdapter attaches it.
        if (mRecyclerViewAdapter != null && mRecyclerViewAdapter == mInnerRecyclerListAdapter) {
            mRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(mInnerRecyclerListAdapter);
        }
    }

    @Override
    protected void onInitMode(int mode) {
        // Besides visibility, modes 16 and 17 leave the click listener only on the visible button,
        // 18 and 19 change visibility alone, and any other value changes nothing.
        switch (mode) {
            case 16:
                //隐藏取消
                ViewUtil.setViewsVisible(View.GONE, mNegativeButton);
                // 显示确定
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton);
                ViewUtil.setViewsClickListener(null, mNegativeButton);
                ViewUtil.setViewsClickListener(this, mPositiveButton);
                break;
            case 17:
                //隐藏确定
                ViewUtil.setViewsVisible(View.GONE, mPositiveButton);
                // 显示取消
                ViewUtil.setViewsVisible(View.VISIBLE, mNegativeButton);
                ViewUtil.setViewsClickListener(null, mPositiveButton);
                ViewUtil.setViewsClickListener(this, mNegativeButton);
                break;
            case 18:
                //显示全部
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton, mNegativeButton);
                break;
            case 19:
                //隐藏全部
                ViewUtil.setViewsVisible(View.GONE, mPositiveButton, mNegativeButton);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_button_negative:
                callNegativeClick();
                break;
            case R.id.dialog_button_positive:
                callPositiveClick();
                break;
            default:
                break;

        }
        // After routing, every click, including ids matching neither button, is reported to the
        // Sensors Data analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private OnRecyclerViewItemClickListener<DialogListItemModel> mOnRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener<DialogListItemModel>() {

        @Override
        public void onItemClick(View view, int position, DialogListItemModel item) {
            // The listener comes from BaseDialog; with none set, or when onItemClicked returns
            // false, the dialog stays open.
            if (getOnDialogButtonClickListener() != null &&
                    getOnDialogButtonClickListener().onItemClicked(item, item.getClickKey())) {
                dismiss();
            }
        }
    };

    private class InnerRecyclerListAdapter extends BaseRecyclerViewAdapter<DialogListItemModel> {

        InnerRecyclerListAdapter(Context context, List<DialogListItemModel> list) {
            super(context, list);
        }

        @Override
        protected BaseRecyclerViewHolder getViewHolder(ViewGroup parent, View root, int viewType) {
            return new InnerRecyclerListViewHolder(root, viewType);
        }

        @Override
        protected int getLayoutResId(int viewType) {
            return R.layout.item_dialog_list;
        }

        @Override
        protected int getViewType(int position, DialogListItemModel item) {
            return 0;
        }
    }

    private class InnerRecyclerListViewHolder extends BaseRecyclerViewHolder<DialogListItemModel> {
        /**
         * These initializers run after super(itemView, viewType) returns, so the base class has
         * received the row view before the lookups run.
         */
        ImageView item_icon = (ImageView) findViewById(R.id.item_icon);
        ImageView item_arrow = (ImageView) findViewById(R.id.item_arrow);
        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        View divider = findViewById(R.id.dialog_item_divider);

        InnerRecyclerListViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void onBindData(DialogListItemModel bean, int position) {
            // The arrow and divider follow dialog-wide flags shared by every row; the icon shows
            // only for a non-zero iconRes, and rows made by create use 0, so it stays hidden.
            ViewUtil.setViewsVisible(showArrow ? View.VISIBLE : View.GONE, item_arrow);
            ViewUtil.setViewsVisible(bean.getIconRes() != 0 ? View.VISIBLE : View.GONE, item_icon);
            ViewUtil.setViewsVisible(showDivider? View.VISIBLE : View.GONE, divider);
            dialog_title.setText(bean.getItemText());
            // The bound position becomes the click key on each bind, so a recycled holder rewrites
            // the key of whichever model it now shows.
            bean.setClickKey(position);
        }
    }


    private PYListDialog setNegativeText(CharSequence negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    /**
     * The public forms take resource ids and resolve them before storing; the stored values are
     * applied when onFindView runs.
     */
    public  PYListDialog setNegativeText(int res) {
        return setNegativeText(StringUtil.getString(res));
    }

    private PYListDialog setNegativeColor(int color) {
        mNegativeColor = color;
        return this;
    }

    public  PYListDialog setNegativeColorId(int color) {
        return setNegativeColor(UIHelper.getColor(color));
    }

    public static class DialogListItemModel implements Serializable {
        private final int iconRes;
        private final CharSequence itemText;
        /**
         * clickKey is overwritten with the row position on each bind, while clickKeyInternal keeps
         * the key given to the constructor.
         */
        private int clickKey = -1;
        private final int clickKeyInternal;

        DialogListItemModel(int iconRes, CharSequence itemText) {
            this(iconRes, itemText, -1);
        }

        DialogListItemModel(int iconRes, CharSequence itemText, int clickKey) {
            this.iconRes = iconRes;
            this.itemText = itemText;
            this.clickKey = clickKey;
            this.clickKeyInternal = clickKey;
        }

        int getIconRes() {
            return iconRes;
        }

        CharSequence getItemText() {
            return itemText;
        }

        int getClickKey() {
            // A constructor key other than -1 wins; otherwise the bound position is used, so the
            // third row from create reports 2, while a model built with key 5 reports 5 in any
            // row.
            return clickKeyInternal == -1 ? clickKey : clickKeyInternal;
        }

        void setClickKey(int clickKey) {
            this.clickKey = clickKey;
        }
    }
}
