/*
 * Looks up the fragment's three viewer views by id in the inflated layout and assigns them to its
 * fields; unbind clears them and may be called only once.
 */
package com.belvitix.fund.activity.financing;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.belvitix.fund.R;
import com.shizhefei.view.largeimage.LargeImageView;

public class PYImageViewerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private PYImageViewerFragment target;

  public PYImageViewerFragment_ViewBinding(PYImageViewerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has the wrong type, so the layout
    // must contain all three views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", PhotoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.mLivBigImg = Utils.findRequiredViewAsType(source, R.id.liv_big_img, "field 'mLivBigImg'", LargeImageView.class);
  }

  @Override
  public void unbind() {
    PYImageViewerFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
    target.mLivBigImg = null;
  }
}
