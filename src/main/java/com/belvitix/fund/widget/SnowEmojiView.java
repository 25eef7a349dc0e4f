/*
 * Renders a falling-bitmap animation on a transparent SurfaceView drawn above the window. When the
 * surface is created, generateControllInfo builds one Emitter per emoji. Each Emitter holds an
 * InnerControllInfo with a random start above the view, a random end below it, a per-frame step,
 * and a start time staggered across the duration. InnerSurfaceThread then loops: it advances the
 * shared currentDuration by delayTime, draws each emitter whose start time has passed, sleeps, and
 * stops once checkAllFinish reports the emitters past their end. Listener callbacks are posted to
 * the UI thread, and destroying the surface stops the loop and joins the render thread.
 */
package com.belvitix.fund.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.RandomUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 在屏幕中渲染一个飘雪的效果
 *
 * 下雪和飘雪实际上应该都是飘下来的过程, 速度有差异而已
 */

public class SnowEmojiView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mSurfaceHolder;
    private Bitmap mEmojiBitmap;

    private InnerSurfaceThread mInnerSurfaceThread;

    /**
     * Rebuilt by generateControllInfo and read by the render thread in checkAllFinish and doDraw.
     */
    private List<Emitter> mEmitters;
    private int emojiCount = 20;
    private long animaDuration = 3000;// 动画时长
    /**
     * Total animation time in milliseconds. The render thread advances it by delayTime each frame,
     * and reset sets it back to zero.
     */
    private volatile long currentDuration;// 动画运行时间 --- 注意, 可能会有并发问题

    /**
     * With the default 3000 ms this evaluates to 0 (3000 / 60000), so init raises it to the 16 ms
     * floor.
     */
    private int delayTime = (int) (animaDuration / (60 * 1000));// 帧间隔

    private int currentState = State.STOP;

    private OnAnimaStateListener mOnAnimaStateListener;

    public SnowEmojiView(Context context) {
        this(context, null);
    }

    public SnowEmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mEmojiBitmap = getDefaultBitmap();

        // 帧间隔最低16毫秒, 即最高约60帧
        delayTime = delayTime < 16 ? 16 : delayTime;
        mSurfaceHolder = getHolder();
        // Through this callback the view receives surfaceCreated and surfaceDestroyed, which start
        // and stop the render thread.
        mSurfaceHolder.addCallback(this);
        // 支持透明
        setZOrderOnTop(true);

        // Z-order on top plus a translucent pixel format let the areas the thread clears to
        // transparent show the content beneath.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are only reported to the analytics helper; the view has no other click
                // behavior.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @State
    private int getState() {
        return currentState;
    }

    private void setState(@State int state) {
        this.currentState = state;
    }

    private Bitmap getDefaultBitmap() {
        // The cast assumes the resource decodes to a BitmapDrawable. Filtering smooths the bitmap
        // when it is drawn scaled into the randomized size.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_birthday_gift);
        drawable.setFilterBitmap(true);
        return drawable.getBitmap();
    }

    private void reset() {
        // Called from tryToStop. Only time and state are reset; the emitters and their accumulated
        // offsets are left as they are.
        currentDuration = 0;
        setState(State.STOP);

        LogHelper.trace(16, "SnowEmojiView", "\u6267\u884c\u5230reset\uff0c\u5f53\u524dstate  >>>  " + getState());
    }

    /**
     * Guards generateControllInfo so the emitters are built once. callGenerateControllInfo clears
     * it to force a rebuild.
     */
    private boolean hasGenerateControllInfos;

    private void callGenerateControllInfo() {
        hasGenerateControllInfos = false;
        generateControllInfo();
    }

    public int getEmojiCount() {
        return emojiCount;
    }

    public void setEmojiCount(int emojiCount) {
        // Rebuilds the emitters at once, unless an animation is running with emitters present; in
        // that case the new count waits for the next rebuild.
        this.emojiCount = emojiCount;

        callGenerateControllInfo();
    }

    public Bitmap getEmojiBitmap() {
        return mEmojiBitmap;
    }

    public void setEmojiBitmap(Bitmap bitmap) {
        // Existing emitters keep the size taken from the previous bitmap until they are
        // regenerated, and the new bitmap is drawn into those rectangles.
        this.mEmojiBitmap = bitmap;
    }

    public void setEmojiBitmap(int resId) {
        try {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(resId);
            drawable.setFilterBitmap(true);
            mEmojiBitmap = drawable.getBitmap();
        } catch (Resources.NotFoundException e) {
            LogHelper.trace(19, "SnowEmojiView", e);
            // 如果原先有图片, 就不做改变; 如果没有使用默认图
            if (mEmojiBitmap == null) {
                mEmojiBitmap = getDefaultBitmap();
            }
        }
    }

    public long getDuration() {
        return animaDuration;
    }

    public void setDuration(long duration) {
        // A negative duration falls back to 3000 ms. Emitters already built keep the old duration
        // and step sizes until they are regenerated.
        if (duration < 0)
            duration = 3000;
        this.animaDuration = duration;
        // Uses the same derivation and 16 ms floor as init, so any duration below 1,020,000 ms
        // yields 16.
        delayTime = (int) (duration / (60 * 1000));
        delayTime = delayTime < 16 ? 16 : delayTime;
    }

    private void generateControllInfo() {
        // 二阶段惰性优化, 防止同一次并发情况下重复
        if (hasGenerateControllInfos)
            return;

        // 如果是正在运行中的话, 就不生效
        if (!ToolUtil.isListEmpty(mEmitters) && getState() == State.RUNNING) {
            return;
        }

        // Uses the padded size. Before layout this comes out 0, so 720 x 1280 is used instead.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width == 0)
            width = 720;
        if (height == 0)
            height = 1280;

        List<InnerControllInfo> infos = new ArrayList<>();

        for (int i = 0; i < emojiCount; i++) {
            InnerControllInfo info = new InnerControllInfo(animaDuration, delayTime);
            // Each emoji starts at a random x across the width, 100 to 200 px above the top. It
            // ends up to 100 px beyond either side and up to 200 px below the bottom. The from
            // values must be set before the to values, because setToX and setToY compute the step
            // from the stored from values.
            int fromX = RandomUtil.random(0, width);// 起点飘飘
            int fromY = RandomUtil.random(-200, -100);
            LogHelper.trace(16, "SnowEmojiView", "start y >>>  " + fromY);
            int toX = RandomUtil.random(-100, width + 100);
            int toY = RandomUtil.random(height, height + 200);

            info.setFromX(fromX);
            info.setFromY(fromY);
            info.setToX(toX);
            info.setToY(toY);

            // The random size offset chosen by InnerControllInfo is added on top of these.
            info.setBitmapWidth(mEmojiBitmap.getWidth());
            info.setBitmapHeight(mEmojiBitmap.getHeight());

            infos.add(info);
        }

        // 生成每个Emitter的开始时间
        if (mEmitters == null)
            mEmitters = new ArrayList<>();

        // Clearing reuses the same list instance that the render thread iterates.
        mEmitters.clear();
        for (int i = 0; i < emojiCount; i++) {
            // Start times spread evenly over the duration. With 3000 ms and 20 emojis, emitter i
            // starts at 150 * i, from 0 to 2850 ms. The quotient is cast to int before
            // multiplying, and with a count of 0 the loop body never runs.
            int startTime = (int) (animaDuration / emojiCount) * i;
            Emitter emitter = new Emitter(infos.get(i));
            emitter.setStartTime(startTime);
            mEmitters.add(emitter);
        }

        hasGenerateControllInfos = true;
    }

    // 增加事件状态监听器
    private void callStart() {
        if (mOnAnimaStateListener != null) {
            // Posted so the listener runs on the UI thread; callFinish is reached from the render
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    mOnAnimaStateListener.onStart();
                }
            });
        }
    }

    private void callFinish() {
        if (mOnAnimaStateListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mOnAnimaStateListener.onFinish();
                }
            });
        }
    }

    public OnAnimaStateListener getOnAnimaStateListener() {
        return mOnAnimaStateListener;
    }

    private void setOnAnimaStateListener(OnAnimaStateListener onAnimaStateListener) {
        mOnAnimaStateListener = onAnimaStateListener;
    }

    private void createSurfaceViewThread(boolean start) {
        // A terminated Thread cannot be started again, so a finished render thread is replaced
        // with a new instance.
        if (mInnerSurfaceThread == null || mInnerSurfaceThread.getState() == Thread.State.TERMINATED) {
            mInnerSurfaceThread = new InnerSurfaceThread(mSurfaceHolder);
        }

        if (start)
            mInnerSurfaceThread.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 如果已经执行过, 有对象的话, 就不再执行
        if (ToolUtil.isListEmpty(mEmitters)) {
            // Emitters built earlier survive a surface re-creation and are reused.
            callGenerateControllInfo();
        }
        createSurfaceViewThread(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // tryToStop clears isRunning so run exits, and tryToKillThread then blocks until it has.
        mInnerSurfaceThread.tryToStop();
        mInnerSurfaceThread.tryToKillThread();
    }


    @Retention(RetentionPolicy.SOURCE)
    private @interface State {
        int RUNNING = 0x10;
        int STOP = 0x11;
    }

    /**
     * Inside this thread, getState() resolves to Thread.getState, so the view's state is set
     * through the qualified constant; setState has no Thread counterpart and reaches the outer
     * method.
     */
    private class InnerSurfaceThread extends Thread {

        private final SurfaceHolder surfaceHolder;
        private Paint mPaint;
        private Rect lockRect;
        /**
         * Written by start and tryToStop, and read on every iteration of run.
         */
        volatile boolean isRunning;


        InnerSurfaceThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setFilterBitmap(true);

            LogHelper.trace(16, "SnowEmojiView", "delayTime  >>  " + delayTime);
        }

        @Override
        public synchronized void start() {
            // A second start while running is ignored, which also avoids the
            // IllegalThreadStateException that Thread.start throws.
            if (isRunning)
                return;

            LogHelper.trace(16, "SnowEmojiView", "thread state  >>  " + getState());

            // A NEW thread is started and a WAITING one is woken with notify. In any other state
            // the thread is not started again, but the flags are still set and callStart still
            // fires.
            if (getState() == Thread.State.NEW)
                super.start();
            else if (getState() == Thread.State.WAITING)
                notify();

            setState(SnowEmojiView.State.RUNNING);
            isRunning = true;

            callStart();
        }

        synchronized void tryToStop() {
            reset();
            // Dropping lockRect makes the next run recompute it from the current size.
            lockRect = null;
            isRunning = false;
        }

        synchronized void tryToKillThread() {
            boolean retry = true;
            while (retry) {
                try {
                    // Retries the join until it completes without interruption, so
                    // surfaceDestroyed returns only after the render loop has exited.
                    join();
                    retry = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            while (isRunning) {
                // While the surface is invalid, the loop keeps checking until the surface becomes
                // valid or isRunning is cleared.
                if (surfaceHolder.getSurface().isValid()) {
                    synchronized (surfaceHolder) {

                        if (lockRect == null) {
                            lockRect = new Rect();
                            // Locks only the padded area, measured the first time through.
                            lockRect.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                                    getHeight() - getPaddingTop() - getPaddingBottom());
                        }
                        Canvas lockedCanvas = surfaceHolder.lockCanvas(lockRect);
                        // 当前总偏移 ++
                        currentDuration += delayTime;
                        if (!checkAllFinish()) {// 还有没结束的, 继续渲染
                            // 渲染成像
                            doDraw(lockedCanvas);

                            // 延时去画
                            SystemClock.sleep(delayTime);
                        } else {
                            // 动画播放完毕
                            callFinish();
                            // tryToStop clears isRunning, so the loop ends after this canvas is
                            // posted.
                            tryToStop();
                        }
                        // lockCanvas can return null, and only a locked canvas is unlocked.
                        if (lockedCanvas != null)
                            surfaceHolder.unlockCanvasAndPost(lockedCanvas);
                    }
                }
            }

        }

        private boolean checkAllFinish() {
            // An empty or null emitter list counts as finished.
            boolean isFinish = true;
            if (ToolUtil.isListEmpty(mEmitters))
                return true;
            for (Emitter te : mEmitters) {
                // isEnd is called only up to the first unfinished emitter. Each call advances that
                // emitter's y by one step, whether or not it has started drawing.
                if (isFinish && te.mControllInfo.isEnd())
                    continue;
                isFinish = false;
            }
            return isFinish;
        }

        private void doDraw(Canvas canvas) {
            if (canvas == null)
                return;

            // Clears the whole canvas to transparent so bitmaps from the previous frame do not
            // remain.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (Emitter te : mEmitters) {
                te.doDraw(currentDuration, canvas, mEmojiBitmap, mPaint);
            }
        }
    }

    private static class Emitter {// 分射

        private InnerControllInfo mControllInfo;// 内部控制信息
        private int startTime;

        Emitter(InnerControllInfo info) {
            mControllInfo = info;
        }

        // 设置开始时间, 依据的是总偏移量, 可以每次开始的时候进行比较
        void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        /**
         * Draws only when time is strictly past startTime. With 16 ms frames, an emitter starting
         * at 150 first draws at 160, since 144 is not past it. getDst moves the emitter one step
         * on each frame it draws.
         */
        void doDraw(long currentDuration, Canvas canvas, Bitmap bitmap, Paint paint) {
            if (canvas == null
                    || mControllInfo == null
                    || bitmap == null || bitmap.isRecycled()
                    || paint == null)
                return;

            // 只要当前时间大于其起始时间, 那就可以画
            if (currentDuration > startTime)
                canvas.drawBitmap(bitmap, null, mControllInfo.getDst(), paint);
        }
    }

    /**
     * 内部控制信息类, 保存单独一个分射器的控制信息
     */
    private static class InnerControllInfo {
        private final long duration;
        private final long delayTime;

        // 起始点
        private int fromX;
        private int fromY;
        // 结束点
        private int toX;
        private int toY;

        private float xFreq;// 一次渲染时X的位移(每一组点的X, Y轴移动是均匀的)
        private float yFreq;// 每次渲染Y的位移

        private float curXFreq;// 当前X的变化值
        private float curYFreq;// 当前Y的变化值

        private Rect dst;// 每次渲染得到的dst

        private int randomBitmapSize;// size
        private int bitmapWidth;
        private int bitmapHeight;


        InnerControllInfo(long duration, long delayTime) {
            this.duration = duration;
            this.delayTime = delayTime;
            dst = new Rect();

            // One random offset between -15 and 15 is applied to both width and height, so both
            // dimensions change by the same number of pixels.
            randomBitmapSize = RandomUtil.random(-15, 15);
        }

        void setFromX(int fromX) {
            this.fromX = fromX;
        }

        void setFromY(int fromY) {
            this.fromY = fromY;
        }

        void setToX(int toX) {
            this.toX = toX;
            // The step per frame is (toX - fromX) / duration * delayTime * 1.5. From 100 to 400
            // over 3000 ms at 16 ms, that gives 0.1 * 16 * 1.5 = 2.4 px per step.
            xFreq = (toX - fromX) * 1f / duration * 1f;
            xFreq = (float) (xFreq * delayTime * 1.5);
        }

        void setToY(int toY) {
            this.toY = toY;

            yFreq = (toY - fromY) * 1f / duration * 1f;
            // Same formula for y. Because of the 1.5 factor, toY is reached after duration / (1.5
            // * delayTime) steps: 125 steps for 3000 ms at 16 ms.
            yFreq = (float) (yFreq * delayTime * 1.5);
        }

        /*
            目标值 - 起始值 得到总偏移量
            总偏移量 / 给定总时长 得到单位时长间的偏移量
            单位时长偏移量 * delayTime 得到一次渲染的偏移量
          */
        float getX() {
            // Each call adds one step and returns the new position, so every caller advances the
            // emitter.
            curXFreq += xFreq;
            return fromX + curXFreq;
        }

        float getY() {
            curYFreq += yFreq;
            return fromY + curYFreq;
        }

        void setBitmapWidth(int width) {
            bitmapWidth = width;
            bitmapWidth += randomBitmapSize;
        }

        void setBitmapHeight(int height) {
            bitmapHeight = height;
            bitmapHeight += randomBitmapSize;
        }

        Rect getDst() {
            int leftX = (int) getX();
            int topY = (int) getY();

            dst.set(leftX, topY, leftX + bitmapWidth, topY + bitmapHeight);

            return dst;
        }

        boolean isEnd() {
            // getY advances y by one step before it is compared with the end point.
            return getY() >= toY;
        }

    }

    /**
     * 动画状态监听器
     */
    public interface OnAnimaStateListener {
        void onStart();

        void onFinish();
    }
}
