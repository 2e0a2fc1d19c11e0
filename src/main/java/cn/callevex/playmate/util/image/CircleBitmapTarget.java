package cn.callevex.playmate.util.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

public class CircleBitmapTarget extends com.a.a.h.b.b {

    public CircleBitmapTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void a(Bitmap resource) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), resource);
        roundedBitmapDrawable.setCircular(true);
        a_().setImageDrawable(roundedBitmapDrawable);
    }
}
