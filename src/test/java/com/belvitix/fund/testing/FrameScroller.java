/*
 * Shadows Scroller.computeScrollOffset so that each call on an unfinished scroll moves
 * Robolectric's clock on by one frame, then runs the real method. A scroll therefore ends after a
 * bounded number of looks: a 400 ms scroll reaches its end within about 25 calls.
 */
package com.belvitix.fund.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

/**
 * A scroll takes its time a frame at a time: each look at a running scroll moves the clock on by one
 * frame (16 ms), as a phone's next frame would. The pull-to-refresh header's scroll checker re-posts
 * itself with no delay until its scroll ends; under the paused looper the clock stands still while
 * the main looper idles, so without this an idle would never end.
 */
@Implements(Scroller.class)
public class FrameScroller {
    static final Duration FRAME = Duration.ofMillis(16);

    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        // A finished scroll leaves the clock alone, so code that only checks a stopped scroller
        // costs no time.
        if (!real.isFinished()) {
            ShadowSystemClock.advanceBy(FRAME);
        }
        // @Direct calls Scroller's own method and bypasses this shadow, which avoids endless
        // recursion.
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
