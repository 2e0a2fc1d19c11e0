/*
 * Shows a picture fitted and centred in the view and, once enable() has been called, lets touch
 * gestures zoom, move and fling it. The picture is drawn through baseMatrix, which fits it,
 * followed by transformMatrix, which holds the user's changes. onTouchEvent passes each event to a
 * scale detector and a gesture detector built around this view. applyTransform then refreshes
 * imageRect and the scrollable flags, which the scroll checks and clamps read. On finger lift,
 * onUp animates the picture to at least 1x and back inside the view, and the Transformer's last
 * frame snaps away any remainder.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * An ImageView that, once enabled, fits its picture in the view and lets the user pinch, double tap
 * (1x / 2.5x), drag and fling it; the picture springs back inside the view when the finger lifts.
 * The gestures live in PhotoViewGestureListener and PhotoViewScaleListener.
 */
public class PhotoView extends ImageView {

    /**
     * Kept here instead of passed to super, so View's own click handling never calls it.
     */
    View.OnClickListener clickListener;
    final Runnable clickRunnable = new PhotoViewClickRunnable(this);
    final Transformer animator = new Transformer();

    /**
     * Where the picture lies now, in view coordinates: baseRect mapped through transformMatrix,
     * refreshed by every applyTransform.
     */
    final RectF imageRect = new RectF();
    final RectF baseRect = new RectF();
    final RectF tmpRect = new RectF();
    final RectF viewRect = new RectF();
    final RectF boundsRect = new RectF();
    final PointF scaleCenter = new PointF();
    final PointF rotateCenter = new PointF();
    /**
     * Totals that mirror transformMatrix; the Transformer updates scale and rotateDegrees with
     * each step, while translateX and translateY add only translator steps.
     */
    float translateX, translateY;
    float scale = 1;
    float rotateDegrees;
    float halfBaseWidth, halfBaseHeight;
    boolean zoomedIn, hasScrolled, multiTouch, hasRotated, scrollableX, scrollableY;
    final Matrix tmpMatrix = new Matrix();
    /**
     * User zoom, rotation and movement, applied in view coordinates after baseMatrix.
     */
    final Matrix transformMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();

    private boolean enabled;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new PhotoViewGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new PhotoViewScaleListener(this));
    }

    /**
     * MATRIX scale type makes ImageView draw through setImageMatrix; initBase runs now in case a
     * picture and size are already set.
     */
    public void enable() {
        enabled = true;
        super.setScaleType(ScaleType.MATRIX);
        initBase();
    }

    public void enableZoom() {
        enable();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initBase();
    }

    /** Fits the picture centred in the view and drops every user transform. */
    private void initBase() {
        Drawable d = getDrawable();
        // There is nothing to fit until the view is enabled, laid out and holding a drawable with
        // a positive intrinsic size; the next setImageDrawable or onSizeChanged tries again.
        if (!enabled || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        animator.stop();
        viewRect.set(0, 0, getWidth(), getHeight());
        tmpRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Scales uniformly and centres: a 1000x500 picture in a 1080x1920 view scales by 1.08 to
        // 1080x540, with its top at (1920 - 540) / 2 = 690.
        baseMatrix.setRectToRect(tmpRect, viewRect, Matrix.ScaleToFit.CENTER);
        baseMatrix.mapRect(baseRect, tmpRect);
        halfBaseWidth = baseRect.width() / 2;
        halfBaseHeight = baseRect.height() / 2;
        transformMatrix.reset();
        scale = 1;
        rotateDegrees = 0;
        translateX = translateY = 0;
        zoomedIn = false;
        applyTransform();
    }

    void applyTransform() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(transformMatrix);
        setImageMatrix(drawMatrix);
        transformMatrix.mapRect(imageRect, baseRect);
        // Rounding keeps float error on a fitted picture, such as width 1080.0001 in a 1080 view,
        // from marking it scrollable.
        scrollableX = Math.round(imageRect.width()) > viewRect.width();
        scrollableY = Math.round(imageRect.height()) > viewRect.height();
    }

    /**
     * For negative dx, true when the picture's left edge is left of the view's; for other dx, when
     * its right edge is right of the view's; always false when the picture is no wider than the
     * view.
     */
    boolean canScrollByX(float dx) {
        return scrollableX && (dx < 0 ? Math.round(imageRect.left) < viewRect.left
                : Math.round(imageRect.right) > viewRect.right);
    }

    boolean canScrollByY(float dy) {
        return scrollableY && (dy < 0 ? Math.round(imageRect.top) < viewRect.top
                : Math.round(imageRect.bottom) > viewRect.bottom);
    }

    /** boundsRect: where the picture's edges belong at rest, centred when smaller than the view. */
    void checkBounds() {
        boundsRect.set(imageRect);
        fitInto(boundsRect, imageRect);
    }

    /** Moves rect so that, laid like source, it sits inside the view (centred on a short axis). */
    private void fitInto(RectF rect, RectF source) {
        // Per axis, a picture no larger than the view is centred, and a larger one with a gap
        // inside the view has its near edge moved to the view's edge.
        rect.set(source);
        float dx = 0, dy = 0;
        // Example: in a view 1080 wide, a source from 100 to 1500 is 1400 wide with left > 0, so
        // dx = -100 puts its left edge at 0.
        if (source.width() <= viewRect.width()) dx = viewRect.centerX() - source.centerX();
        else if (source.left > viewRect.left) dx = viewRect.left - source.left;
        else if (source.right < viewRect.right) dx = viewRect.right - source.right;
        if (source.height() <= viewRect.height()) dy = viewRect.centerY() - source.centerY();
        else if (source.top > viewRect.top) dy = viewRect.top - source.top;
        else if (source.bottom < viewRect.bottom) dy = viewRect.bottom - source.bottom;
        rect.offset(dx, dy);
    }

    /**
     * Damps a drag by how far the picture already overshoots, reaching zero at half the view
     * width: in a 1080 wide view, an overshoot of 270 halves a 20 px drag to 10.
     */
    float resistScrollX(float overshoot, float dist) {
        return dist * Math.max(0, 1 - Math.abs(overshoot) / (viewRect.width() / 2));
    }

    float resistScrollY(float overshoot, float dist) {
        return dist * Math.max(0, 1 - Math.abs(overshoot) / (viewRect.height() / 2));
    }

    /** Sets the animator to move a picture that will lie at target back inside the view. */
    void zoomTo(RectF target) {
        // Only sets the translator; the caller starts the animator, and the snap on the last frame
        // makes up the rounding done in translate.
        fitInto(boundsRect, target);
        animator.translate(boundsRect.left - target.left, boundsRect.top - target.top);
    }

    /** After a fling, a picture smaller than the fitted one grows back to 1x around the finger. */
    void handleFlingEvent(MotionEvent e) {
        if (scale < 1) {
            scaleCenter.set(e.getX(), e.getY());
            animator.scale(scale, 1);
        }
    }

    /** Springs the picture back into the view (and up to 1x) when the finger lifts. */
    private void onUp() {
        // An animation already running keeps control, and its last frame snaps the picture inside
        // the view.
        if (animator.running) {
            return;
        }
        // A shrunk picture grows back to 1x and a zoomed one keeps its scale: at 0.6 the target is
        // 1, a factor of 1 / 0.6 around the view centre.
        float target = Math.max(scale, 1);
        scaleCenter.set(viewRect.centerX(), viewRect.centerY());
        // Predicts the picture's rectangle after that scale, so the spring-back translation aims
        // at where the picture will end rather than where it is now.
        tmpMatrix.set(transformMatrix);
        tmpMatrix.postScale(target / scale, target / scale, scaleCenter.x, scaleCenter.y);
        tmpMatrix.mapRect(tmpRect, baseRect);
        zoomTo(tmpRect);
        animator.scale(scale, target);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onUp();
        }
        // A parent may take the gesture only while the picture is at or below 1x and no second
        // finger has been seen.
        getParent().requestDisallowInterceptTouchEvent(scale > 1 || multiTouch);
        return true;
    }

    /** Runs the scale, rotate, translate and fling steps a frame at a time. */
    class Transformer implements Runnable {
        boolean running;
        private final Scroller scaler = new Scroller(getContext());
        private final Scroller rotator = new Scroller(getContext());
        private final Scroller translator = new Scroller(getContext());
        private final OverScroller flinger = new OverScroller(getContext());
        private int lastTx, lastTy, lastFx, lastFy;

        /**
         * Scroller works in ints, so the scale is carried in ten-thousandths: 1 to 2.5 becomes
         * startScroll(10000, 0, 15000, 0), and a frame at 17500 reads as 1.75.
         */
        void scale(float from, float to) {
            scaler.startScroll((int) (from * 10000), 0, (int) ((to - from) * 10000), 0);
        }

        void rotate(int from, int to) {
            rotator.startScroll(from, 0, to - from, 0);
        }

        void translate(float dx, float dy) {
            lastTx = lastTy = 0;
            translator.startScroll(0, 0, Math.round(dx), Math.round(dy));
        }

        void fling(float vx, float vy) {
            lastFx = lastFy = 0;
            flinger.fling(0, 0, (int) vx, (int) vy, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        void start() {
            running = true;
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            scaler.forceFinished(true);
            rotator.forceFinished(true);
            translator.forceFinished(true);
            flinger.forceFinished(true);
            running = false;
        }

        @Override
        public void run() {
            boolean more = false;
            if (scaler.computeScrollOffset()) {
                float next = scaler.getCurrX() / 10000f;
                // Post-scales by the ratio to the previous scale so that the matrix reaches the
                // absolute value: going from 1.75 to 2.0 multiplies by about 1.143 around
                // scaleCenter.
                transformMatrix.postScale(next / scale, next / scale, scaleCenter.x, scaleCenter.y);
                scale = next;
                more = true;
            }
            if (rotator.computeScrollOffset()) {
                transformMatrix.postRotate(rotator.getCurrX() - rotateDegrees, rotateCenter.x, rotateCenter.y);
                rotateDegrees = rotator.getCurrX();
                more = true;
            }
            if (translator.computeScrollOffset()) {
                transformMatrix.postTranslate(translator.getCurrX() - lastTx, translator.getCurrY() - lastTy);
                translateX += translator.getCurrX() - lastTx;
                translateY += translator.getCurrY() - lastTy;
                lastTx = translator.getCurrX();
                lastTy = translator.getCurrY();
                more = true;
            }
            if (flinger.computeScrollOffset()) {
                float dx = flinger.getCurrX() - lastFx, dy = flinger.getCurrY() - lastFy;
                lastFx = flinger.getCurrX();
                lastFy = flinger.getCurrY();
                // stop at the view's edges
                dx = Math.max(viewRect.right - imageRect.right, Math.min(viewRect.left - imageRect.left, dx));
                // Keeps the picture covering the view: with top -100 and bottom 2100 in a 1920
                // tall view, dy is held to [-180, 100], so a step of 300 becomes 100.
                dy = Math.max(viewRect.bottom - imageRect.bottom, Math.min(viewRect.top - imageRect.top, dy));
                if (!scrollableX) dx = 0;
                if (!scrollableY) dy = 0;
                transformMatrix.postTranslate(dx, dy);
                more = true;
            }
            applyTransform();
            if (more) {
                postOnAnimation(this);
            } else {
                running = false;
                // On the last frame, any gap left by rounding or clamping is closed at once by a
                // direct move to boundsRect.
                checkBounds();
                if (!boundsRect.equals(imageRect)) {
                    transformMatrix.postTranslate(boundsRect.left - imageRect.left, boundsRect.top - imageRect.top);
                    applyTransform();
                }
            }
        }
    }
}
