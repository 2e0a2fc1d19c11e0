package cn.callevex.playmate.ui.widget;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Holds its own copies of the rects. RectF.set copies the values, so later changes to the source
 * rects do not alter the snapshot.
 */
public class PhotoViewState {

    float scale;
    float rotation;
    RectF baseRect = new RectF();
    RectF displayRect = new RectF();
    RectF viewRect = new RectF();
    RectF imageRect = new RectF();
    ImageView.ScaleType scaleType;

    /**
     * Snapshot of a photo view's rects, scale, rotation and scale type.
     *
     * @param baseRect 		    - base rect
     * @param displayRect       - display rect
     * @param viewRect          - view rect
     * @param imageRect         - image rect
     * @param scale             - matrix scale
     * @param rotation          - rotation
     * @param scaleType         - scale type
     */
    public PhotoViewState(RectF baseRect, RectF displayRect, RectF viewRect, RectF imageRect, float scale,
                          float rotation, ImageView.ScaleType scaleType) {

        // Each rect is created once per instance and filled here, so none of these fields is null.
        this.baseRect.set(baseRect);
        this.displayRect.set(displayRect);
        this.viewRect.set(viewRect);
        this.imageRect.set(imageRect);
        this.scale = scale;
        this.scaleType = scaleType;
        this.rotation = rotation;
    }
}
