// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves.
// Only the members this app calls, written from its calls.
package com.github.chrisbanes.photoview;

import android.view.View;

/**
 * A single tap anywhere on the view; x and y are in view pixels.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
