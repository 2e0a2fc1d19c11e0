/*
 * Glide bitmap transformation that tints and blurs an image with the RenderScript blur intrinsic.
 * The constructor splits the requested radius into a blur radius of at most 25 and a downscale
 * factor. transform draws the source through the tint filter into a smaller pooled or new bitmap,
 * blurs it in place, then scales it back to the source size. getId encodes every parameter so
 * Glide caches differently configured blurs separately.
 */
package cn.callevex.playmate.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.FloatRange;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Radius passed to ScriptIntrinsicBlur, never above 25 after construction.
     */
    private float radius;
    /**
     * Divisor applied to width and height before blurring; 1 means the blur runs at full size.
     */
    private float scale = 1f;
    private int tintColor;
    private Context context;

    /**
     * Radii above 25 are capped at 25 and compensated by downscaling the input.
     *
     * @param context Application context
     * @param radius
     */
    public BlurTransformation(Context context, @FloatRange(from = 0) float radius) {
        this(context, radius, 0);
    }

    public BlurTransformation(Context context, @FloatRange(from = 0) float radius, int tintColor) {
        super(context);
        this.context = context;
        // Review how much we can scale the input. Note that scale is 1 divided by our normal definition or scale.
        if (radius > 25) {
            // For example, radius 50 gives scale 2 and radius 25, so a 400x300 image is blurred at
            // 200x150 and then enlarged back, which widens the visible blur.
            scale = radius / 25;
            this.radius = 25;
        } else {
            this.radius = radius;
        }
        this.tintColor = tintColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Exact comparison is reliable here because scale is either the literal 1f or a quotient
        // above 1.
        boolean isNoScales = scale == 1;
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();
        // Integer truncation applies: width 101 with scale 2 gives 50.
        int width = isNoScales ? sourceWidth : (int) (sourceWidth / scale);
        int height = isNoScales ? sourceHeight : (int) (sourceHeight / scale);
        // A pooled bitmap is reused when available. ARGB_8888 matches the U8_4 element the blur
        // intrinsic is created with.
        Bitmap canvasBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // scale the input
        Canvas canvas = new Canvas(canvasBitmap);

        if (scale != 1f) {
            // Shrinks drawing by the same factor as the target bitmap, so the whole source fits
            // into the smaller canvas.
            canvas.scale(1 / scale, 1 / scale);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP tints only where the image has alpha. With the default tintColor 0, which is
        // fully transparent, colors pass through unchanged.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // A RenderScript context is created and destroyed on every call.
        RenderScript renderScript = RenderScript.create(context);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, canvasBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(radius);
        theIntrinsic.forEach(tmpOut);
        // Writes the blurred pixels back over canvasBitmap, so that same bitmap is either returned
        // or upscaled.
        tmpOut.copyTo(canvasBitmap);
        renderScript.destroy();
        if (isNoScales) {
            return canvasBitmap;
        }
        // Output matches the source size rather than outWidth and outHeight. The intermediate is
        // recycled because only the scaled copy is returned.
        Bitmap result = Bitmap.createScaledBitmap(canvasBitmap, sourceWidth, sourceHeight, true);
        canvasBitmap.recycle();

        return result;
    }

    @Override
    public String getId() {
        // Every constructor-derived field appears in the key, so radii that cap to the same 25
        // still differ through scale.
        StringBuilder builder = new StringBuilder("org.ligboy.glide.BlurTransformation");
        builder.append('-').append(radius).append('-').append(scale).append('-').append(tintColor);
        return builder.toString();
    }
}
