/*
 * Builds an alert dialog on BaseDialog with a title, a message, and positive and negative buttons.
 * The create methods and chained setters only store texts and colors in fields. onFindView looks
 * up the views, fills any empty text or zero color with a default, and pushes the stored values
 * into the views. onInitMode shows or hides buttons by mode id, and onClick routes each button to
 * the base dialog's positive or negative callback.
 */
package com.belvitix.fund.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.R;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.belvitix.ui.widget.dialog.BaseDialog;

public class PYAlertDialog extends BaseDialog<DialogButtonClickListener> implements View.OnClickListener {

    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;

    private int mPositiveColor;
    private int mNegativeColor;

    private TextView mTitleTextView;
    private TextView mMessageTextView;

    private Button mPositiveButton;
    private Button mNegativeButton;
    /**
     * Holds a View visibility constant. Its default of 0 equals View.VISIBLE, so the title shows
     * unless setTitleVisibility says otherwise.
     */
    private int mTitleVisible;

    private PYAlertDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Title and message are stored before any view exists and are copied into the views in
     * onFindView.
     */
    private PYAlertDialog(@NonNull Context context, CharSequence title, CharSequence message, int mode, @Nullable DialogButtonClickListener listener) {
        this(context);
        this.mTitle = title;
        this.mMessage = message;
        setDialogMode(mode, false);
        setOnDialogButtonClickListener(listener);
    }

    public static PYAlertDialog create(@NonNull Context context, @Nullable CharSequence title, @Nullable CharSequence message, int mode, @Nullable DialogButtonClickListener listener) {
        return new PYAlertDialog(context, title, message, mode, listener);
    }

    /**
     * Title and message as string resources; 0 means none.
     */
    public static PYAlertDialog create(@NonNull Context context, int titleId, int messageId, int mode, @Nullable DialogButtonClickListener listener) {
        // Example: create(ctx, 0, someMessageId, ...) passes a null title, which initDefaultAttr
        // later swaps for the default title string.
        return create(context, titleId == 0 ? null : context.getString(titleId),
                messageId == 0 ? null : context.getString(messageId), mode, listener);
    }

    /**
     * Mixes a title resource id, where 0 gives no title, with message text taken as is.
     */
    public static PYAlertDialog create(@NonNull Context context, int titleId, @Nullable CharSequence message, int mode, @Nullable DialogButtonClickListener listener) {
        return create(context, titleId == 0 ? null : context.getString(titleId), message, mode, listener);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_alert_2_button, null);
    }

    @Override
    protected void onFindView(@NonNull View contentView) {
        // Each view is looked up only once, so if onFindView runs again the cached views are
        // reused and the movement method is not set twice.
        if (mTitleTextView == null) {
            mTitleTextView = contentView.findViewById(R.id.dialog_alert_title_text);
        }
        if (mMessageTextView == null) {
            mMessageTextView = contentView.findViewById(R.id.dialog_alert_message_text);
            // LinkMovementMethod makes clickable spans inside the message respond to taps.
            mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (mPositiveButton == null) {
            mPositiveButton = contentView.findViewById(R.id.dialog_alert_positive_button);
        }
        if (mNegativeButton == null) {
            mNegativeButton = contentView.findViewById(R.id.dialog_alert_negative_button);
        }
        // Both buttons get this listener here, and onInitMode may then remove it from the hidden
        // one.
        ViewUtil.setViewsClickListener(this, mPositiveButton, mNegativeButton);

        // Defaults must be filled before the setText and setTextColor calls below; otherwise empty
        // texts and 0 colors would reach the views, and 0 is a fully transparent color.
        initDefaultAttr();

        mTitleTextView.setText(mTitle);
        mTitleTextView.setVisibility(mTitleVisible);
        mMessageTextView.setText(mMessage);

        mPositiveButton.setText(mPositiveText);
        mPositiveButton.setTextColor(mPositiveColor);

        mNegativeButton.setText(mNegativeText);
        mNegativeButton.setTextColor(mNegativeColor);
    }

    @Override
    protected void onInitMode(int modeId) {
        // Mode ids 16, 17 and 18 choose which buttons show; any other id leaves visibility and
        // listeners as they are.
        switch (modeId) {
            // positive button only
            case 16:
                ViewUtil.setViewsVisible(View.GONE, mNegativeButton);
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton);
                // The hidden button also loses its click listener, so it cannot fire a callback.
                ViewUtil.setViewsClickListener(null, mNegativeButton);
                ViewUtil.setViewsClickListener(this, mPositiveButton);
                break;
            // negative button only
            case 17:
                ViewUtil.setViewsVisible(View.GONE, mPositiveButton);
                ViewUtil.setViewsVisible(View.VISIBLE, mNegativeButton);
                ViewUtil.setViewsClickListener(null, mPositiveButton);
                ViewUtil.setViewsClickListener(this, mNegativeButton);
                break;
            // both buttons
            case 18:
                ViewUtil.setViewsVisible(View.VISIBLE, mPositiveButton, mNegativeButton);
                break;
            default:
                break;
        }
    }

    /**
     * An empty text or a color of 0 counts as unset and is replaced, and the default is written
     * back to the field so it stays for later calls. An empty title therefore still shows the
     * default title; hide it with setTitleVisibility(View.GONE) instead.
     */
    private void initDefaultAttr() {
        if (TextUtils.isEmpty(mPositiveText)) {
            mPositiveText = StringUtil.getString(R.string.str_determined);
        }
        if (TextUtils.isEmpty(mNegativeText)) {
            mNegativeText = StringUtil.getString(R.string.words_cancel);
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = StringUtil.getString(R.string.envelope_reminder);
        }
        if (mPositiveColor == 0) {
            mPositiveColor = UIHelper.getColor(R.color.py_kingkong);
        }
        if (mNegativeColor == 0) {
            mNegativeColor = UIHelper.getColor(R.color.py_28283A_80);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons are ignored.
        switch (v.getId()) {
            case R.id.dialog_alert_positive_button:
                callPositiveClick();
                break;
            case R.id.dialog_alert_negative_button:
                callNegativeClick();
                break;
        }
    }

    public PYAlertDialog setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }

    public PYAlertDialog setPositiveText(CharSequence positiveText) {
        this.mPositiveText = positiveText;
        return this;
    }

    public PYAlertDialog setNegativeText(CharSequence negativeText) {
        this.mNegativeText = negativeText;
        return this;
    }

    public PYAlertDialog setPositiveText(int positiveTextId) {
        // Resolves the resource at once through the dialog's context and stores the string just as
        // the text overload does.
        return setPositiveText(getContext().getString(positiveTextId));
    }

    public PYAlertDialog setNegativeText(int negativeTextId) {
        return setNegativeText(getContext().getString(negativeTextId));
    }

    public PYAlertDialog setTitleText(CharSequence title) {
        this.mTitle = title;
        return this;
    }

    public PYAlertDialog setTitleText(int titleId) {
        return setTitleText(getContext().getString(titleId));
    }

    public PYAlertDialog setNegativeColorId(int colorId) {
        // Takes a color resource id and resolves it through UIHelper, unlike setNegativeColor,
        // which takes a resolved color int.
        return setNegativeColor(UIHelper.getColor(colorId));
    }

    public PYAlertDialog setPositiveColor(@ColorInt int positiveColor) {
        this.mPositiveColor = positiveColor;
        return this;
    }

    public PYAlertDialog setNegativeColor(@ColorInt int negativeColor) {
        this.mNegativeColor = negativeColor;
        return this;
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE; the value reaches the title view in
     * onFindView.
     */
    public PYAlertDialog setTitleVisibility(int visibility) {
        mTitleVisible = visibility;
        return this;
    }
}
