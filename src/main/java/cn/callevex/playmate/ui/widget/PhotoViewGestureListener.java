/*
 * Turns gestures from a GestureDetector into changes to a PhotoView, writing directly into its
 * transform matrix, rectangles, translation, scale, rotation and gesture flags. onDown runs first
 * in each gesture and clears the flags that the scroll and fling handlers check. A double tap
 * works out the image's target rectangle and hands it to the view's animator. Scrolling moves the
 * matrix right away, stopping at the view edges or applying resistance, and then calls
 * applyTransform. A fling snaps the rotation and starts the animator. A single tap posts a delayed
 * click that a following down event cancels.
 */
package cn.callevex.playmate.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Handles double tap, fling, scroll and tap gestures of the photo view.
 */
class PhotoViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoView photoView;

    PhotoViewGestureListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // Stops any running animation first, so it cannot keep overwriting the scale and rectangle
        // set up below.
        photoView.animator.stop();
        // The center of the image rectangle is used as the rotation center and, when zooming out,
        // as the scale center.
        final float destinationX = photoView.imageRect.left + photoView.imageRect.width() / 2;
        final float destinationY = photoView.imageRect.top + photoView.imageRect.height() / 2;
        photoView.scaleCenter.set(destinationX, destinationY);
        photoView.rotateCenter.set(destinationX, destinationY);
        // Translation is reset so the target rectangle is worked out with no panning.
        photoView.translateX = 0;
        photoView.translateY = 0;
        final float fromScale = photoView.scale;
        float targetScale;
        // Toggles between the fitted scale 1 and 2.5. Zooming in scales around the tapped point,
        // and zooming out scales around the image center.
        if (photoView.zoomedIn) {
            // back to the fitted scale
            targetScale = 1;
        } else {
            // zoom in around the tapped point
            targetScale = 2.5F;
            photoView.scaleCenter.set(ev.getX(), ev.getY());
        }
        // Rebuilds the target from baseRect. The steps move it to the origin, move it to
        // rotateCenter, step back by half its base size, rotate, scale and then pan. For example,
        // baseRect (0,0,400,300) with center (200,150) and half sizes 200 and 150 comes back to
        // itself after the moves. Scaling it by 2.5 around (200,150) then maps it to
        // (-300,-225,700,525).
        photoView.tmpMatrix.reset();
        photoView.tmpMatrix.postTranslate(-photoView.baseRect.left, -photoView.baseRect.top);
        photoView.tmpMatrix.postTranslate(photoView.rotateCenter.x, photoView.rotateCenter.y);
        photoView.tmpMatrix.postTranslate(-photoView.halfBaseWidth, -photoView.halfBaseHeight);
        photoView.tmpMatrix.postRotate(photoView.rotateDegrees, photoView.rotateCenter.x, photoView.rotateCenter.y);
        photoView.tmpMatrix.postScale(targetScale, targetScale, photoView.scaleCenter.x, photoView.scaleCenter.y);
        photoView.tmpMatrix.postTranslate(photoView.translateX, photoView.translateY);
        photoView.tmpMatrix.mapRect(photoView.tmpRect, photoView.baseRect);
        photoView.zoomTo(photoView.tmpRect);
        // Flipped before the animation starts, so the next double tap goes the other way even if
        // this animation is cut short.
        photoView.zoomedIn = !photoView.zoomedIn;
        photoView.animator.scale(fromScale, targetScale);
        photoView.animator.start();
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // reset the gesture state and cancel a pending click
        photoView.hasScrolled = false;
        photoView.multiTouch = false;
        photoView.hasRotated = false;

        // Because onSingleTapUp posts the click 250 ms later, a second touch within that time
        // removes it, so a double tap does not also fire a single click.
        photoView.removeCallbacks(photoView.clickRunnable);

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // No fling during multi-touch, when neither axis can scroll, or while an animation is
        // already running.
        if (photoView.multiTouch || (!photoView.scrollableX && !photoView.scrollableY) || photoView.animator.running) {
            return false;
        }

        // An axis keeps zero velocity unless the image goes past both of the view's edges on that
        // axis; for example, an image narrower than the view gets dx = 0.
        float dx = 0;
        float dy = 0;

        // only fling along an axis where the image overflows the view on both sides
        if ((Math.round(photoView.imageRect.left) < photoView.viewRect.left) &&
                (Math.round(photoView.imageRect.right) > photoView.viewRect.right)) {

            dx = velocityX;
        }

        // Y axis specifications
        if ((Math.round(photoView.imageRect.top) < photoView.viewRect.top) &&
                (Math.round(photoView.imageRect.bottom) > photoView.viewRect.bottom)) {
            dy = velocityY;
        }

        // Snaps to the nearest multiple of 90. For 130 degrees, the base is 90 and the remainder
        // is 40, so it stays 90. For 140, the remainder is 50, giving 180. For -140, the base is
        // -90 and the remainder is -50, giving -180.
        if (photoView.hasRotated || photoView.rotateDegrees % 90 != 0) {
            // snap the rotation to the nearest multiple of 90 degrees before flinging
            float currentRotation = (int) (photoView.rotateDegrees / 90) * 90;

            float extraRotation = photoView.rotateDegrees % 90;
            if (extraRotation > 45) {
                currentRotation += 90;
            } else if (extraRotation < -45) {
                currentRotation -= 90;
            }

            // rotateDegrees takes the snapped value at once, so later calculations use the target
            // while the animator eases toward it.
            photoView.animator.rotate((int) photoView.rotateDegrees, (int) currentRotation);
            photoView.rotateDegrees = currentRotation;
        }

        // The order matters: the current rectangle, fling velocity and final event are passed in
        // before the animator starts.
        photoView.zoomTo(photoView.imageRect);
        photoView.animator.fling(dx, dy);
        photoView.handleFlingEvent(e2);
        photoView.animator.start();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // A new drag cancels any running animation, so the finger takes control immediately.
        if (photoView.animator.running) {
            photoView.animator.stop();
        }

        // X AXIS
        if (photoView.canScrollByX(distanceX)) {

            // keep the image edge from moving past the view edge
            if (distanceX < 0 && photoView.imageRect.left - distanceX > photoView.viewRect.left) {
                distanceX = photoView.imageRect.left;
            }

            // Clamps the image's right edge to the view's right edge. For example, with right at
            // 1100, view right at 1080 and distanceX at 50, the distance becomes 20.
            if (distanceX > 0 && photoView.imageRect.right - distanceX < photoView.viewRect.right) {
                distanceX = photoView.imageRect.right - photoView.viewRect.right;
            }

            // The matrix and translateX are updated together so the tracked pan matches the drawn
            // image.
            photoView.transformMatrix.postTranslate(-distanceX, 0);
            photoView.translateX -= distanceX;
        } else if (photoView.scrollableX || photoView.multiTouch || photoView.hasScrolled) {
            // When the image cannot scroll normally on this axis, bounds are refreshed before any
            // resistance is worked out.
            photoView.checkBounds();

            // During multi-touch the distance is applied as it is, with no resistance.
            if (!photoView.multiTouch) {

                // scrolling beyond the bounds meets resistance
                if (distanceX < 0 && photoView.imageRect.left - distanceX > photoView.boundsRect.left) {
                    // The overshoot past boundsRect and the requested distance go to
                    // resistScrollX, and its return value replaces the distance.
                    distanceX = photoView.resistScrollX(photoView.imageRect.left - photoView.boundsRect.left, distanceX);
                }

                if (distanceX > 0 && photoView.imageRect.right - distanceX < photoView.boundsRect.right) {
                    distanceX = photoView.resistScrollX(photoView.imageRect.right - photoView.boundsRect.right, distanceX);
                }
            }
            photoView.translateX -= distanceX;
            photoView.transformMatrix.postTranslate(-distanceX, 0);

            // remember the scroll in case the photo is flung right after it
            photoView.hasScrolled = true;
        }

        // Y AXIS
        if (photoView.canScrollByY(distanceY)) {

            // keep the image edge from moving past the view edge
            if (distanceY < 0 && photoView.imageRect.top - distanceY > photoView.viewRect.top) {
                distanceY = photoView.imageRect.top;
            }

            if (distanceY > 0 && photoView.imageRect.bottom - distanceY < photoView.viewRect.bottom) {
                // Same clamp on the vertical axis, so the image's bottom edge stops at the view's
                // bottom edge.
                distanceY = photoView.imageRect.bottom - photoView.viewRect.bottom;
            }

            photoView.transformMatrix.postTranslate(0, -distanceY);
            photoView.translateY -= distanceY;
        } else if (photoView.scrollableY || photoView.hasScrolled || photoView.multiTouch) {
            photoView.checkBounds();

            if (!photoView.multiTouch) {

                // scrolling beyond the bounds meets resistance
                if (distanceY < 0 && photoView.imageRect.top - distanceY > photoView.boundsRect.top) {
                    // The overshoot past boundsRect and the requested distance go to
                    // resistScrollY, and its return value replaces the distance.
                    distanceY = photoView.resistScrollY(photoView.imageRect.top - photoView.boundsRect.top, distanceY);
                }

                if (distanceY > 0 && photoView.imageRect.bottom - distanceY < photoView.boundsRect.bottom) {
                    distanceY = photoView.resistScrollY(photoView.imageRect.bottom - photoView.boundsRect.bottom, distanceY);
                }
            }

            photoView.transformMatrix.postTranslate(0, -distanceY);
            photoView.translateY -= distanceY;

            // remember the scroll in case the photo is flung right after it
            photoView.hasScrolled = true;
        }

        photoView.applyTransform();      // commit the changes that were just made
        // Returns true because the scroll was used.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // deliver the click later so that a second tap can cancel it
        photoView.postDelayed(photoView.clickRunnable, 250);
        return false;
    }
}
