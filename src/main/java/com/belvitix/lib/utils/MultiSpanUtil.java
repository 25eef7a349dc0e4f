/*
 * Builds a SpannableStringBuilder from one fixed text and a list of Segment ranges. Each append
 * adds a Segment and makes it mCurrent. The setters only write fields on mCurrent; nothing touches
 * the text until getSpannableStringBuilder walks mSegments in order and turns each found range
 * into spans. into() sets the result on a TextView and, if any part got a click listener, enables
 * link clicks there. Setters called before the first append have no effect.
 */
package com.belvitix.lib.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.belvitix.lib.base.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles parts of one text. create() takes the whole text; each append(part) picks the next
 * occurrence of part in it (after the previous part, else from the start), and the setters that
 * follow style that part. For example
 * <pre>
 * MultiSpanUtil.create("Total 100 yuan").append("100").setTextSize(22).into(textView);
 * </pre>
 * A part not found in the text is ignored.
 */
public class MultiSpanUtil {

    /**
     * Never null, so the index searches need no null check.
     */
    private final String mText;
    /**
     * Kept in append order, which is also the order in which their spans are added.
     */
    private final List<Segment> mSegments = new ArrayList<>();
    /**
     * The segment the setters write to; null until the first append.
     */
    private Segment mCurrent;
    /**
     * Set once any part gets a non-null click listener, and never cleared afterwards.
     */
    private boolean mHasClick;

    private MultiSpanUtil(CharSequence text) {
        mText = text == null ? "" : text.toString();
    }

    public static MultiSpanUtil create(CharSequence text) {
        return new MultiSpanUtil(text);
    }

    /**
     * The whole text is the string resource formatted with args.
     */
    public static MultiSpanUtil create(@StringRes int resId, Object... args) {
        return new MultiSpanUtil(StringUtil.getString(resId, args));
    }

    /**
     * Selects the whole text.
     */
    public MultiSpanUtil append() {
        // Its end is the text length, so the next append(part) finds nothing after it and searches
        // from the start again.
        mCurrent = new Segment(0, mText.length());
        mSegments.add(mCurrent);
        return this;
    }

    /**
     * Selects the next occurrence of part in the text; an Integer part is a string resource id.
     */
    public MultiSpanUtil append(Object part) {
        String text = part == null ? "" : part instanceof Integer ? StringUtil.getString((Integer) part) : String.valueOf(part);
        // The search resumes after the previous part: in "a-a-a", two append("a") calls select
        // positions 0 and 2.
        int from = mCurrent == null ? 0 : mCurrent.end;
        int start = text.isEmpty() ? -1 : mText.indexOf(text, from);
        if (start < 0 && !text.isEmpty()) {
            // Wraps around to the first occurrence when none follows the previous part.
            start = mText.indexOf(text);
        }
        // A part that was not found is stored as -1/-1; setters still write to it, and building
        // skips it.
        mCurrent = new Segment(start, start < 0 ? -1 : start + text.length());
        mCurrent.part = text;
        mSegments.add(mCurrent);
        return this;
    }

    /**
     * With true, the current part is the last occurrence of its text instead of the next one.
     */
    public MultiSpanUtil matchLast(boolean last) {
        // A segment made by append() has no part text, so this leaves it unchanged.
        if (last && mCurrent != null && mCurrent.part != null && !mCurrent.part.isEmpty()) {
            int start = mText.lastIndexOf(mCurrent.part);
            mCurrent.start = start;
            mCurrent.end = start < 0 ? -1 : start + mCurrent.part.length();
        }
        return this;
    }

    public MultiSpanUtil setTextColor(int color) {
        // Like every setter here, this is a no-op before the first append.
        if (mCurrent != null) {
            mCurrent.textColor = color;
        }
        return this;
    }

    public MultiSpanUtil setTextColorFromRes(@ColorRes int colorRes) {
        // The color resource is resolved at this call, through the application context.
        return setTextColor(ContextCompat.getColor(AppContext.getAppContext(), colorRes));
    }

    public MultiSpanUtil setBgColor(int color) {
        if (mCurrent != null) {
            mCurrent.bgColor = color;
        }
        return this;
    }

    public MultiSpanUtil setBgColorFromRes(@ColorRes int colorRes) {
        return setBgColor(ContextCompat.getColor(AppContext.getAppContext(), colorRes));
    }

    /**
     * Size in sp.
     */
    public MultiSpanUtil setTextSize(int sizeSp) {
        if (mCurrent != null) {
            mCurrent.textSize = sizeSp;
        }
        return this;
    }

    public MultiSpanUtil setTextType(Typeface typeface) {
        if (mCurrent != null && typeface != null) {
            // Only the bold/italic style of the typeface is kept; its font family is not applied.
            mCurrent.textStyle = typeface.getStyle();
        }
        return this;
    }

    public MultiSpanUtil setDeleteLine(boolean deleteLine) {
        if (mCurrent != null) {
            mCurrent.deleteLine = deleteLine;
        }
        return this;
    }

    public MultiSpanUtil setUnderLine(boolean underLine) {
        if (mCurrent != null) {
            mCurrent.underLine = underLine;
        }
        return this;
    }

    /**
     * Makes the current part clickable, without the link underline.
     */
    public MultiSpanUtil setSpanClickListener(View.OnClickListener listener) {
        return setUrl(false, listener);
    }

    /**
     * Makes the current part clickable like a link; underLine draws the link underline.
     */
    public MultiSpanUtil setUrl(boolean underLine, View.OnClickListener listener) {
        return setUrl(underLine, null, listener);
    }

    /**
     * Like setUrl(boolean, OnClickListener), with the link drawn in the given color.
     */
    public MultiSpanUtil setUrl(boolean underLine, int linkColor, View.OnClickListener listener) {
        // Boxed so that the private overload can use null to mean "keep the current color".
        return setUrl(underLine, Integer.valueOf(linkColor), listener);
    }

    private MultiSpanUtil setUrl(boolean underLine, Integer linkColor, View.OnClickListener listener) {
        if (mCurrent != null) {
            if (linkColor != null) {
                // Stored as the text color, so both the ClickableSpan's drawing and the
                // ForegroundColorSpan below use it.
                mCurrent.textColor = linkColor;
            }
            mCurrent.clickListener = listener;
            mCurrent.underLine = underLine;
            mHasClick = mHasClick || listener != null;
        }
        return this;
    }

    public SpannableStringBuilder getSpannableStringBuilder() {
        return getSpannableStringBuilder(null);
    }

    /**
     * Like getSpannableStringBuilder(), with the parts that got no color drawn in defaultColor.
     */
    public SpannableStringBuilder getSpannableStringBuilder(int defaultColor) {
        return getSpannableStringBuilder(Integer.valueOf(defaultColor));
    }

    private SpannableStringBuilder getSpannableStringBuilder(Integer defaultColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(mText);
        // Added before the segment spans, so segment colors added later are applied over it.
        if (defaultColor != null && mText.length() > 0) {
            builder.setSpan(new ForegroundColorSpan(defaultColor), 0, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (final Segment segment : mSegments) {
            // Skips parts that were not found, ranges outside the text and empty ranges, so
            // setSpan only gets valid, non-empty ranges.
            if (segment.start < 0 || segment.end > mText.length() || segment.start >= segment.end) {
                continue;
            }
            int start = segment.start;
            int end = segment.end;
            if (segment.clickListener != null) {
                // The span reads the segment's color and underline flag when drawn, and its
                // listener when clicked, so it paints the link itself.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        segment.clickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (segment.textColor != null) {
                            ds.setColor(segment.textColor);
                        }
                        ds.setUnderlineText(segment.underLine);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (segment.underLine) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (segment.textColor != null) {
                builder.setSpan(new ForegroundColorSpan(segment.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (segment.bgColor != null) {
                builder.setSpan(new BackgroundColorSpan(segment.bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (segment.textSize > 0) {
                // Zero means no size was set; the true flag makes the size scale with screen
                // density.
                builder.setSpan(new AbsoluteSizeSpan(segment.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only styles other than normal add a span.
            if (segment.textStyle != Typeface.NORMAL) {
                builder.setSpan(new StyleSpan(segment.textStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (segment.deleteLine) {
                builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Sets the styled text on the view; with a clickable part it also enables link clicks.
     */
    public void into(TextView textView) {
        if (textView == null) {
            return;
        }
        if (mHasClick) {
            // Without a movement method, ClickableSpans receive no touches; the transparent
            // highlight hides the press background.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        }
        textView.setText(getSpannableStringBuilder());
    }

    /**
     * One selected part. start and end are half-open indexes into mText, or -1 when the part was
     * not found. part keeps the searched text for matchLast. Null colors and a zero size mean the
     * value was not set.
     */
    private static class Segment {
        int start;
        int end;
        String part;
        Integer textColor;
        Integer bgColor;
        int textSize;
        int textStyle = Typeface.NORMAL;
        boolean deleteLine;
        boolean underLine;
        View.OnClickListener clickListener;

        Segment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
