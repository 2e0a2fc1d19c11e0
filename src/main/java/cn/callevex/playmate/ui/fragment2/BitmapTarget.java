/*
 * Glide target that gets a bitmap decoded at the width and height given to the constructor. It
 * shows the bitmap on the recommend fragment's big background, stretched with FIT_XY so both axes
 * fill the view.
 */
package cn.callevex.playmate.ui.fragment2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget<Bitmap> {

    final RecommendFragment host;

    BitmapTarget(RecommendFragment fragment, int width, int height) {
        super(width, height);
        this.host = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        // 改为不裁剪
        host.bigBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        // The scale type is set before the bitmap so the first draw already uses FIT_XY.
        host.bigBackground.setImageBitmap(resource);
    }
}
