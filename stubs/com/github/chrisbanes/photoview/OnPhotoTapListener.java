// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves.
// Only the members this app calls, written from its calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * A single tap on the photo; x and y are the tap's place as fractions (0..1) of the shown image.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
