/*
 * Glide image-view target that shows each loaded bitmap clipped to a circle, by wrapping it in a
 * RoundedBitmapDrawable instead of setting the bitmap directly.
 */
package cn.callevex.playmate.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class CircleBitmapTarget extends BitmapImageViewTarget {

    public CircleBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // System Resources supply the drawable's density rather than the app's. setCircular
        // overrides any corner radius and rounds to half the shorter side.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), resource);
        roundedBitmapDrawable.setCircular(true);
        getView().setImageDrawable(roundedBitmapDrawable);
    }
}
