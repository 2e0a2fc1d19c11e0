/*
 * Stacks a zoom-enabled PhotoView under an overlay that dims all but a centred square, inset by a
 * 20 dp margin on the left and right. clip() draws the picture at its current zoom into a bitmap
 * the size of the layout and cuts out the square, using the same side and top as the overlay.
 */
package cn.callevex.playmate.ui.widget.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callevex.playmate.ui.widget.PhotoView;

/**
 * A zoomable picture under a square frame; clip() returns the part of the picture inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {
    private final PhotoView imageView;
    private final int padding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels, shared by clip() and the overlay.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imageView = new PhotoView(context);
        imageView.enable();
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Needs the layout measured, with a height at least the square's side, or Bitmap.createBitmap
     * throws. Example: width 1080 with a 60 px margin gives a side of 960, and in a 1920 tall
     * layout the square starts at (1920 - 960) / 2 = 480.
     */
    public Bitmap clip() {
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        int size = getWidth() - 2 * padding;
        return Bitmap.createBitmap(whole, padding, (getHeight() - size) / 2, size, size);
    }

    /** Dims everything outside the square and outlines it. */
    private class FrameView extends View {
        private final Paint paint = new Paint();

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int size = getWidth() - 2 * padding;
            int top = (getHeight() - size) / 2;
            paint.setStyle(Paint.Style.FILL);
            // Four bands around the square: full width above and below it, then the margin strips
            // beside it.
            paint.setColor(0xAA000000);
            canvas.drawRect(0, 0, getWidth(), top, paint);
            canvas.drawRect(0, top + size, getWidth(), getHeight(), paint);
            canvas.drawRect(0, top, padding, top + size, paint);
            canvas.drawRect(getWidth() - padding, top, getWidth(), top + size, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawRect(padding, top, padding + size, top + size, paint);
        }
    }
}
