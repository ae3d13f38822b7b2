// Stand-in for PhotoView 2.x's OnPhotoTapListener: a single tap, x and y as fractions (0..1) of
// the view.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
