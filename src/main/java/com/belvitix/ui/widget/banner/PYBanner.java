/*
 * A ViewPager that moves forward one page per interval and fakes an endless loop. Its adapter
 * reports a fixed large count when there is more than one datum, and setAdapter jumps to a middle
 * page aligned to datum 0. A single posted runnable turns the page and then reposts itself.
 * scheduleNext is the only place that posts that runnable, and it always removes a pending one
 * first; attach, detach, touch, interval and auto-play changes all go through it or remove the
 * callback, so at most one turn is ever pending.
 */
package com.belvitix.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Looping banner: pages come from a SimpleBannerPagerAdapter and turn by themselves every few
 * seconds while the banner is attached and not touched. With more than one datum the pages loop
 * (positions wrap round with modulo the datum count).
 */
public class PYBanner extends ViewPager {

    public static final long DEFAULT_INTERVAL = 4000;

    /**
     * Delay between turns in milliseconds; 0 or less stops auto-play.
     */
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mAutoPlay = true;
    /**
     * True only between attach and detach; while it is false nothing is posted, so a removed
     * banner leaves nothing queued.
     */
    private boolean mAttached;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With one datum or none there is nothing to turn to, but the runnable still
            // reschedules itself.
            if (adapter != null && adapter.getCount() > 1) {
                // Animated move to the next position, which the looping count maps to the next
                // datum.
                setCurrentItem(getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public PYBanner(Context context) {
        super(context);
    }

    public PYBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts in the middle of the loop so the banner can be swiped both ways.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof SimpleBannerPagerAdapter) {
            int real = ((SimpleBannerPagerAdapter<?>) adapter).getRealCount();
            if (real > 1) {
                // Aligns the start to a multiple of the datum count so the first page shows datum
                // 0: with 3 data, the middle 5000 becomes 5000 - 5000 % 3 = 4998.
                int middle = adapter.getCount() / 2;
                setCurrentItem(middle - middle % real, false);
            }
        }
        // Restarts the countdown for the new adapter.
        scheduleNext();
    }

    public void setInterval(long interval) {
        mInterval = interval;
        scheduleNext();
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        scheduleNext();
    }

    private void scheduleNext() {
        // Any pending turn is removed first, so repeated calls never queue two turns.
        removeCallbacks(mTurnPage);
        if (mAutoPlay && mAttached && mInterval > 0) {
            postDelayed(mTurnPage, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Drops the pending turn so it cannot run on a detached view.
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down pauses auto-play, and lifting or cancelling restarts the full interval, so
        // a page never turns right after a swipe ends.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurnPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adapter of a PYBanner: onInitDatum gives the data, onInitView the page view for a position
     * (which may exceed the data count when looping; take it modulo the count). Page views are
     * recycled and come back as convertView.
     */
    public abstract static class SimpleBannerPagerAdapter<T> extends PagerAdapter {

        /** Loop length used when there is more than one datum. */
        private static final int LOOP_COUNT = 10000;

        /**
         * Detached page views, keyed by datum index (position modulo the datum count), with at
         * most one per key; a later destroy for the same key overwrites the earlier view.
         */
        private final SparseArray<View> mRecycled = new SparseArray<>();
        /**
         * Data loaded lazily on first use and reloaded only by notifyDataSetChanged.
         */
        private List<T> mDatum;

        public abstract List<T> onInitDatum();

        public abstract View onInitView(Context context, ViewGroup container, View convertView, int position);

        private List<T> datum() {
            if (mDatum == null) {
                mDatum = onInitDatum();
            }
            return mDatum;
        }

        public int getRealCount() {
            List<T> datum = datum();
            // A null list counts as empty.
            return datum == null ? 0 : datum.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // Reloads the data before ViewPager asks for the new count.
            mDatum = onInitDatum();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int real = getRealCount();
            // Example: 3 data give 10000 positions, 1 datum gives 1 (no looping), and no data give
            // 0.
            return real > 1 ? LOOP_COUNT : real;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // max(1, …) avoids a division by zero when there is no data.
            int real = Math.max(1, getRealCount());
            int key = position % real;
            View convertView = mRecycled.get(key);
            // Removed so the same view is not handed out again while it is on screen.
            mRecycled.remove(key);
            View view = onInitView(container.getContext(), container, convertView, position);
            // A returned view that still has a parent is detached before it is added to the
            // container.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            // Keyed the same way as in instantiateItem; e.g. position 4999 with 3 data goes under
            // key 1 (4999 % 3).
            mRecycled.put(position % Math.max(1, getRealCount()), view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager destroy and re-create every page on
            // notifyDataSetChanged, so changed data are shown.
            return POSITION_NONE;
        }
    }
}
