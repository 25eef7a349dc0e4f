package com.belvitix.fund.testing;

import android.view.View;

/** A phone's screen, 1080 by 1920: views that are not in a shown window are laid out on it. */
public final class Phone {
    private Phone() {
    }

    /** Lays the view out on the whole screen, so that a list's rows exist as views. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
