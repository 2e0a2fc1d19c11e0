/*
 * Applies pinch zoom to a PhotoView. Each scale factor is multiplied into the view's scale value
 * and applied to its transform matrix around the pinch focus, and then applyTransform redraws the
 * image.
 */
package cn.callevex.playmate.ui.widget;

import android.view.ScaleGestureDetector;

/**
 * Applies pinch-zoom gestures to the photo view's matrix.
 */
class PhotoViewScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final PhotoView photoView;

    PhotoViewScaleListener(PhotoView photoView) {
        this.photoView = photoView;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();

        // A NaN or infinite factor is rejected. Returning false makes the detector measure the
        // next factor from the last accepted event.
        if (Float.isNaN(scale) || Float.isInfinite(scale))
            return false;

        // Factors build on each other: two steps of 1.1 from 1 give 1.21. scale and the matrix
        // have to change together.
        photoView.scale *= scale;
        photoView.transformMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        photoView.applyTransform();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on sending onScale events.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}
}
