/*
 * Bitmap helpers that decode images downsampled to a size limit, clip a picture to a nine-patch
 * shape, and size images for display against a cached fraction of the screen. The masking path
 * draws the nine-patch into a bitmap and passes it to overlayBitmaps, which recycles both inputs,
 * so callers must not use the source bitmap afterwards. Display sizing shares one static
 * ScreenSize that getCacheSizes fills lazily.
 */
package cn.callevex.playmate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.util.AppUtils.ScreenSize;

public class BitmapUtils {
  private static ScreenSize cacheSizes = null;

  /**
   * Uses the same limit for both sides, so the longer side decides the factor.
   */
  private static int calculateSampleSize(final Options options, final int minSideLength) {
    return computeSampleSize(options, minSideLength, minSideLength);
  }

  private static int computeSampleSize(final Options options, final int minSideLength, final int maxNumOfPixels) {
    int initialSize;
    // 获得图片的宽高
    final int imageWidth = options.outWidth;
    final int imageHeight = options.outHeight;

    // A failed bounds decode leaves non-positive sizes, which fall back to no sampling.
    if( (imageWidth <= 0) || (imageHeight <= 0))
      initialSize = 1;
    else {
      // Ceiling division per side: 3000x2000 with limit 1024 gives max(3, 2) = 3. The loop below
      // keeps only the highest set bit (2) and doubles it, giving 4.
      initialSize = Math.max(Math.max((imageWidth + minSideLength - 1) / minSideLength, (imageHeight + maxNumOfPixels - 1) / maxNumOfPixels), 1);
      // round up to the next power of two
      if( (initialSize > 1) && ( (initialSize & (initialSize - 1)) != 0)) {
        while((initialSize & (initialSize - 1)) != 0)
          initialSize &= (initialSize - 1);
        initialSize <<= 1;
      }
    }
    return initialSize;
  }

  public static Bitmap maskWithNinePatch(int maskId, Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    NinePatchDrawable drawable = (NinePatchDrawable) PlaymateApp.getInstance().getResources().getDrawable(maskId);
    Bitmap maskBitmap = Bitmap.createBitmap(width, height, Config.ARGB_4444);
    Canvas mCanvas = new Canvas(maskBitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(mCanvas);
    return overlayBitmaps(maskBitmap, bitmap);
  }
  
  /**
   * 图片叠加
   */
  public static Bitmap overlayBitmaps(Bitmap bg, Bitmap fg) {
    // The result spans the larger width and the larger height. SRC_ATOP draws fg only where bg is
    // opaque and keeps bg's alpha, so bg acts as the mask.
    Bitmap newBitmap = Bitmap.createBitmap(bg.getWidth() > fg.getWidth() ? bg.getWidth() : fg.getWidth(), bg.getHeight() > fg.getHeight() ? bg.getHeight() : fg.getHeight(), Config.ARGB_8888);
    Paint paint = new Paint();
    Mode mode = Mode.SRC_ATOP;
    PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
    paint.setXfermode(xfermode);
    Canvas canvas = new Canvas(newBitmap);

    canvas.drawBitmap(bg, 0, 0, null);
    canvas.drawBitmap(fg, 0, 0, paint);

    bg.recycle();
    fg.recycle();

    return newBitmap;
  }

  public static Bitmap decodeSampledBitmap(String imagePath, int maxSize) {
    final Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions. The second pass uses fresh options to decode the
    // pixels with the chosen sample size.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imagePath, options);

    int sampleSize = 1;
    if(options.outHeight > maxSize || options.outWidth > maxSize) {
      sampleSize = calculateSampleSize(options, maxSize);
    }

    Options decodeOpts = new Options();
    decodeOpts.inSampleSize = sampleSize;
    decodeOpts.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(imagePath, decodeOpts);
  }

  public static ScreenSize getCacheSizes(Context mContext) {
    if(cacheSizes == null) {
      cacheSizes = AppUtils.getScreenSize(mContext);
      // Integer division runs first, so a 1080x1920 screen gives 432x640: two fifths of the width
      // and one third of the height. The context matters only on the first call.
      cacheSizes.width = cacheSizes.width / 5 * 2;
      cacheSizes.height = cacheSizes.height / 3;
    }
    return cacheSizes;
  }

  public static ScreenSize computeBitmapSize(final Context mContext, Bitmap bitmap) {
    getCacheSizes(mContext);

    Options boundOptions = new Options();
    boundOptions.inJustDecodeBounds = true;
    ScreenSize bitmapSize = new ScreenSize();
    int imageWidth = bitmap.getWidth();
    int imageHeight = bitmap.getHeight();
    float percent = (float) (1.0 * imageWidth / imageHeight);
    // Portrait or square images take the cached height and scale the width by the aspect ratio, so
    // 600x800 against 432x640 gives 480x640. Landscape images take the cached width instead.
    if(imageWidth <= imageHeight) {
      bitmapSize.width = (int) (cacheSizes.height * percent);
      bitmapSize.height = cacheSizes.height;
    } else {
      bitmapSize.width = cacheSizes.width;
      bitmapSize.height = (int) (cacheSizes.width / percent);
    }

    return bitmapSize;
  }
}
