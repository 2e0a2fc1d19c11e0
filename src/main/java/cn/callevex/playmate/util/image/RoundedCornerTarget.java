/*
 * Glide image-view target that converts a dp radius to pixels once at construction. It shows each
 * loaded bitmap as a RoundedBitmapDrawable with that corner radius, and subclasses read
 * cornerRadius and reuse setResource.
 */
package cn.callevex.playmate.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import cn.callevex.playmate.util.AppUtils;

/**
 * @Description 设置圆角的target
 */
public class RoundedCornerTarget extends BitmapImageViewTarget {

    /**
     * Holds pixels, not dips. A value of 0 means square corners, and MaskedImageTarget checks for
     * 0 to skip rounding.
     */
    protected int cornerRadius = 0;


    /**
     * 设置控件为圆角
     *
     * @param imageView
     * @param cornerRadiusDips
     */
    public RoundedCornerTarget(ImageView imageView, float cornerRadiusDips) {
        super(imageView);
        cornerRadius = AppUtils.dpToPx(imageView.getContext(), cornerRadiusDips);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Built with system Resources, so the drawable's density comes from the system
        // configuration rather than the app's.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(Resources.getSystem(), resource);
        circularBitmapDrawable.setCornerRadius(cornerRadius);
        getView().setImageDrawable(circularBitmapDrawable);
    }
}
