/*
 * Shows debug log text in a panel that slides between two window y positions, with a debounced
 * keyword search, a send/receive/all filter and optional scrolling to the newest line. Filtered
 * text and clearing go through DevDataHelper, while new log lines arrive through updateContent,
 * which hands text from other threads to mWeakHandler as messages. show and hide animate a float y
 * value and pass each frame through updateLayout to the WindowHelper listener, and the mState bits
 * stop a repeated show or hide from starting. Search matches are marked by drawing a rectangle on
 * the highlight container.
 */
package com.belvitix.fund.dev.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.R;
import com.belvitix.fund.dev.window.DevDataHelper;
import com.belvitix.fund.dev.window.WindowHelper;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.other.WeakHandler;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.fund.widget.autolayout.DrawHightLightFrameLayout;
import com.belvitix.ui.widget.edit.PYEditText;
import com.belvitix.ui.widget.textview.PYTextView;

public class LogCatView extends FrameLayout {

    private PYEditText edSearch;
    private PYTextView tvClear;
    private TextView tvContent;
    private CheckBox mCheckBox;
    private ImageView mIvToBottom;
    private ImageView mIvLock;
    private ImageView mIvClose;
    private RadioGroup mRadioGroup;
    private TextView mTvNext;
    private DrawHightLightFrameLayout mHightLightFrameLayout;
    /**
     * Lowest and highest window y that non-locked layout updates accept; show animates toward
     * drageTop and hide toward drageBottom, and if drageTop is greater than drageBottom
     * updateLayout drops every frame.
     */
    private int drageTop;
    private int drageBottom;

    /**
     * Which DevDataHelper content the radio group last loaded into the text view, read back
     * through getMode.
     */
    public enum Mode {
        SEND, RECEIVE, ALL
    }

    private Mode curFilterMode = Mode.ALL;
    private RadioButton mSendButton;
    private RadioButton mReceiveButton;
    private RadioButton mAllButton;

    private WindowHelper.UpdateLayoutListener mUpdateLayoutListener;
    private OnViewStateListener mOnViewStateListener;
    /**
     * Bit 1 blocks show and bit 2 blocks hide; 8192 is set while an animation runs and 4096 once
     * it ends, so the starting 4096 has neither bit and allows both.
     */
    private int mState = 4096;
    private String lastSearchKey;//上一次搜索的key
    private int searchCursor = -1;//搜寻光标，用于搜索key
    /**
     * Shared by every search: filled with line bounds first, then rewritten into highlight
     * coordinates.
     */
    private Rect bounds = new Rect();

    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Message 0 empties the text first, so its payload replaces the content
                    // instead of being appended.
                    case 0:
                        tvContent.setText(null);
                        if(msg.obj instanceof CharSequence) {
                            if(TextUtils.isEmpty(tvContent.getText())) {
                                tvContent.setText((CharSequence) msg.obj);
                            }else {
                                tvContent.append((CharSequence) msg.obj);
                            }
                        }
                        break;
                    // Message 1 is what updateContent sends from other threads; an empty view gets
                    // setText and a non-empty one gets the text appended.
                    case 1:
                        if(msg.obj instanceof CharSequence) {
                            if(TextUtils.isEmpty(tvContent.getText())) {
                                tvContent.setText((CharSequence) msg.obj);
                            }else {
                                tvContent.append((CharSequence) msg.obj);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even after a caught exception, so the message always counts as handled.
            return true;
        }
    });

    public LogCatView(@NonNull Context context) {
        this(context, null);
    }

    public LogCatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogCatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // Starts hidden, and while it is not shown updateContent drops incoming logs.
        setVisibility(GONE);
    }

    public LogCatView setDrageTop(int drageTop) {
        this.drageTop = drageTop;
        return this;
    }

    public LogCatView setDrageBottom(int drageBottom) {
        this.drageBottom = drageBottom;
        return this;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dev_view_logcat, this);
        edSearch = findViewById(R.id.ed_dev_content_search);
        tvClear = findViewById(R.id.tv_dev_content_clear);
        tvContent = findViewById(R.id.tv_dev_content_content);
        mCheckBox = findViewById(R.id.cb_dev_content_auto);
        mIvToBottom = findViewById(R.id.iv_to_bottom);
        mIvLock = findViewById(R.id.iv_dev_lock);
        mIvClose = findViewById(R.id.iv_dev_close);
        mTvNext = findViewById(R.id.tv_dev_next);
        mRadioGroup = findViewById(R.id.rg_content_filter);
        mSendButton = findViewById(R.id.rb_send);
        mReceiveButton = findViewById(R.id.rb_receive);
        mAllButton = findViewById(R.id.rb_all);
        mHightLightFrameLayout = findViewById(R.id.fl_content_container);

        // Lets the text view scroll its own content, which the auto-scroll and search scrollTo
        // calls rely on.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(null);
            }
        });
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvContent.setText("");
                // Also empties the stored data, so switching filters afterwards does not load the
                // old logs again.
                DevDataHelper.INSTANCE.clear();
            }
        });

        mIvLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lock mode skips the drag range check, so the value -1 reaches the listener
                // together with the lock flag.
                updateLayout(-1, true);
            }
        });

        mTvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSearch();
            }
        });

        //初始化搜索入库的防抖
        RxHelper.debounceListenEdittext(edSearch, 600, new RxCall<String>() {
            @Override
            public void onCall(String s) {
                // The debounced search starts again from the top and does not store the index it
                // returns; only nextSearch advances searchCursor.
                searchCursor = -1;
                // The typed text is searched as it is, without the trim that nextSearch applies.
                findKey(s);
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any highlight belongs to the old text, so it is removed before the content is
                // replaced.
                clearHighLight();
                if (i == R.id.rb_send) {
                    tvContent.setText(DevDataHelper.INSTANCE.getSendContent());
                    curFilterMode = Mode.SEND;
                } else if (i == R.id.rb_receive) {
                    tvContent.setText(DevDataHelper.INSTANCE.getReceiveContent());
                    curFilterMode = Mode.RECEIVE;
                } else if (i == R.id.rb_all) {
                    tvContent.setText(DevDataHelper.INSTANCE.getFullContent());
                    curFilterMode = Mode.ALL;
                }
            }
        });


        mIvToBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is placed for the current scroll position, so it is cleared before
                // scrolling away.
                clearHighLight();
                scrollToBottom();
            }
        });

    }

    private void scrollToBottom() {
        // Removing the pending run first merges repeated calls into one scroll, 16 ms after the
        // last call.
        tvContent.removeCallbacks(autoScrollRunnable);
        tvContent.postDelayed(autoScrollRunnable, 16);
    }

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // getLineTop(lineCount) is the bottom of the last line; with 1200 px of text in a 400
            // px view it scrolls to 800, and text shorter than the view scrolls to 0.
            int scrollToY = tvContent.getLayout() == null ? 0 : tvContent.getLayout().getLineTop(tvContent.getLineCount()) - tvContent.getHeight();
            if (scrollToY > 0) {
                tvContent.scrollTo(0, scrollToY);
            } else {
                tvContent.scrollTo(0, 0);
            }
        }
    };

    /**
     * 获取模式
     */
    public Mode getMode() {
        return curFilterMode;
    }

    public LogCatView setUpdateLayoutListener(WindowHelper.UpdateLayoutListener mUpdateLayoutListener) {
        this.mUpdateLayoutListener = mUpdateLayoutListener;
        return this;
    }

    public void destroy() {
        mUpdateLayoutListener = null;
    }

    public void updateContent(CharSequence newLog) {
        // isShown is false when this view or any ancestor is not visible; logs dropped here come
        // back only when a filter reloads from DevDataHelper.
        if (!isShown()) {
            return;
        }
        try {
            if (ToolUtil.isMainThread()) {
                if(TextUtils.isEmpty(tvContent.getText())) {
                    tvContent.setText(newLog);
                }else {
                    tvContent.append(newLog);
                }
            } else {
                // Off the main thread the view is not touched here; the text goes to the handler
                // as message 1.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = newLog;
                mWeakHandler.sendMessage(message);
            }
            // The scroll is posted to the text view, so it runs after the new text is in place.
            if (mCheckBox.isChecked()) {
                scrollToBottom();
            }
        } catch (Exception e) {
            LogHelper.trace(e);
        }
    }

    public void show(final SimpleCallback<Void> callback) {
        // Returns while a show runs or after it ended, until a hide sets bit 2 in place of bit 1.
        if ((mState & 1) != 0) {
            return;
        }
        // Starts from the window's current y when the view sits directly in a window, so a dragged
        // panel animates from where it is.
        float currentDrage = drageBottom;
        if (getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams ip = (WindowManager.LayoutParams) getLayoutParams();
            currentDrage = ip.y;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentDrage, drageTop);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                if (callback != null) {
                    callback.onCall(null);
                }
                if (mUpdateLayoutListener != null) {
                    mUpdateLayoutListener.updateFocus(true);
                }
                if (mOnViewStateListener != null) {
                    mOnViewStateListener.onShow();
                }
                // Set at start rather than end, so a second show is already blocked during the 100
                // ms delay and the slide.
                mState = 8193;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mState = 4097;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float v = (Float) animation.getAnimatedValue();
                updateLayout(v, false);
            }
        });
        // Visibility and listener calls happen in onAnimationStart, so they too wait for this
        // delay.
        animator.setStartDelay(100);
        animator.start();
    }

    private void hide(final SimpleCallback<Void> mCallback) {
        // Returns while a hide runs or after it ended; a hide started during a show is not
        // blocked.
        if ((mState & 2) != 0) {
            return;
        }
        float currentDrage = drageTop;
        if (getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams ip = (WindowManager.LayoutParams) getLayoutParams();
            currentDrage = ip.y;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(currentDrage, drageBottom);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mState = 8194;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE and the focus and state calls wait for the end of the slide, so the panel
                // stays visible while moving out.
                setVisibility(GONE);
                if (mCallback != null) {
                    mCallback.onCall(null);
                }
                if (mUpdateLayoutListener != null) {
                    mUpdateLayoutListener.updateFocus(false);
                }
                if (mOnViewStateListener != null) {
                    mOnViewStateListener.onHide();
                }
                mState = 4098;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateLayout(((Float) animation.getAnimatedValue()), false);
            }
        });
        animator.start();
    }

    private void updateLayout(float v, boolean isLock) {
        // Frames outside drageTop..drageBottom are dropped, so a start y beyond that range
        // produces no movement until the value enters it.
        if (!isLock) {
            //锁定模式不管拖拽范围
            if (v < drageTop || v > drageBottom) {
                return;
            }
        }
        if (mUpdateLayoutListener != null) {
            // Only y moves; x is always passed as 0.
            mUpdateLayoutListener.onUpdate(this, 0, (int) v, isLock);
        }
    }

    public LogCatView setOnViewStateListener(OnViewStateListener mOnViewStateListener) {
        this.mOnViewStateListener = mOnViewStateListener;
        return this;
    }

    public interface OnViewStateListener {

        void onShow();

        void onHide();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * 查找关键字
     */
    private void nextSearch() {

        // Trimmed text is compared with lastSearchKey, so changed text restarts the search from
        // the top.
        String key = edSearch.getText().toString().trim();

        //1.是否是同一个搜索的key
        if (!TextUtils.equals(key, lastSearchKey)) {
            //不是同一个key那么重置光标，重新搜索
            searchCursor = -1;
            //记住上次操作的key
            lastSearchKey = key;
        }
        // For content "abcab" and key "ab", presses give 0, then 3, then -1, and the fourth press
        // wraps back to 0 because -1 resets the start.
        searchCursor = findKey(key);
        if (searchCursor < 0) {
            clearHighLight();
        }
    }

    private int findKey(String key) {
        //判空
        if (TextUtils.isEmpty(key)) {
            clearHighLight();
            return -1;
        }
        String content = tvContent.getText().toString();
        // Starts one past the last match, so a press never finds the same match again.
        int index = content.indexOf(key, searchCursor + 1);
        if (index < 0) {
            clearHighLight();
            return -1;
        }
        Layout layout = tvContent.getLayout();
        // Before the text view is laid out it has no layout, so no match can be placed.
        if (layout == null) {
            clearHighLight();
            return -1;
        }
        int line = layout.getLineForOffset(index);
        layout.getLineBounds(line, bounds);
        int keyTop = bounds.top;
        // Scrolls the match's line to the top of the text view, which is why the highlight top
        // below uses only the view's top and padding.
        tvContent.scrollTo(0, keyTop);
        //找到key所在的位置
        float startX = layout.getPrimaryHorizontal(index);
        // The end x is taken at the offset just past the last matched character.
        float endX = layout.getSecondaryHorizontal(index + key.length());
        int keyLeft = (int) startX;
        int keyRight = (int) endX;
        int height = bounds.height();
        int width = keyRight - keyLeft;
        // Moves from text coordinates into the text view's parent; with left 10, padding 8 and a
        // match at x 40 that is 30 px wide, the rectangle spans 58 to 88.
        bounds.left = tvContent.getLeft() + tvContent.getPaddingLeft() + keyLeft;
        bounds.top = tvContent.getTop() + tvContent.getPaddingTop();
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
        mHightLightFrameLayout.drawHightLight(bounds);
        return index;
    }

    private void clearHighLight() {
        mHightLightFrameLayout.clear();
    }

    public void clearContent() {
        // Empties only the view; DevDataHelper keeps its data, so a filter change shows it again.
        tvContent.setText("");
    }

    public void unLock() {
        // Fades the view back to full opacity over 500 ms.
        animate().alpha(1).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();
    }
}
