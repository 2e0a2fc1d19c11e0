/*
 * Shows a picture from a file path in a cropping layout and returns the cropped result to the
 * caller. Callers launch it through one of the two start helpers, which put the source path under
 * the "path" extra. onCreate reads that path, gets its EXIF rotation, decodes a downsampled bitmap
 * and turns it upright before handing it to the crop layout. On confirm, the layout's clip is
 * written to a fixed file under external storage and its full path is returned under "crop_image"
 * with RESULT_OK. Any other click, or a failed save, finishes without setting a result.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.fragment2.UserCenterFragment;
import cn.callevex.playmate.ui.widget.imagecrop.ClipImageLayout;
import cn.callevex.playmate.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends AbsPlaymateActivity implements View.OnClickListener {
    private ClipImageLayout mClipImageLayout = null;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Returns a new bitmap rotated clockwise by the given degrees and leaves the source bitmap as
     * it is; filtering is off, so pixels are not smoothed.
     */
    private Bitmap rotateBitmap(int degrees, Bitmap bit) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, false);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; both buttons go
     * to onClick, which tells them apart by reference.
     */
    private void bindViews() {
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        confirmButton = (TextView) findViewById(R.id.clip_confirm);
        cancelButton = (TextView) findViewById(R.id.clip_cancle);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Launches the cropper from an activity, so the result comes back to that activity's
     * onActivityResult with the given request code.
     */
    public static void startForResult(Activity activity, String path, int code) {
        Intent i = new Intent(activity, ClipImageActivity.class);
        i.putExtra("path", path);
        activity.startActivityForResult(i, code);
    }

    /**
     * Same launch, but started through the fragment so the result is delivered to the fragment's
     * onActivityResult rather than its host activity's.
     */
    public static void startForResultFromFragment(UserCenterFragment activity, String path, int code) {
        Intent i = new Intent(activity.getActivity(), ClipImageActivity.class);
        i.putExtra("path", path);
        activity.startActivityForResult(i, code);
    }

    // Writes the bitmap (PNG-encoded) to clip_temp.jpeg inside destPath
    private boolean saveBitmap(Bitmap bitmap, String destPath) {
        FileOutputStream fos = null;
        boolean isSuccess = false;
        File dir = new File(destPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Any earlier crop is deleted first, so each confirm overwrites the same single file.
        File f = new File(destPath, "clip_temp" + ".jpeg");
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            fos = new FileOutputStream(f);
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // isSuccess turns true once compress and flush return without throwing.
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Decodes the file in two passes: a bounds-only pass reads the dimensions, then a full decode
     * uses a sample size equal to the longer side divided by 1024, with integer division. For a
     * 4000x3000 photo, 4000 / 1024 = 3, and BitmapFactory rounds that down to a power of two, so
     * it decodes at 2000x1500. A longer side under 1024 gives 0, which decodes at full size.
     * Returns null for a null path or when the file cannot be opened or decoded.
     */
    private Bitmap decodeBitmap(String path) {
        Bitmap bitmap = null;
        if (path != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // read only the bounds first to compute the sample size
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            float w = width > height ? (width / 1024) : (height / 1024);
            int be = (int) w;
            opts.inSampleSize = be;
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inDither = false;
            opts.inPurgeable = true;
            FileInputStream is = null;

            try {
                is = new FileInputStream(path);
                bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation in degrees. Only the three pure
     * rotations are recognised, so mirrored orientations, a missing tag or an unreadable file all
     * give 0.
     */
    private int readExifRotation(String path) {
        int rotate = 0;
        int ori;
        try {
            ExifInterface exif = new ExifInterface(path);
            ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            Bitmap bit = mClipImageLayout.clip();
            String picPath = Environment.getExternalStorageDirectory() + "/egame/playmate/camera";
            if (saveBitmap(bit, picPath)) {
                Intent intent = new Intent();
                intent.putExtra("crop_image", picPath + File.separator + "clip_temp" + ".jpeg");
                setResult(RESULT_OK, intent);
            } else {
                ToastUtils.show("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        bindViews();
        String path = getIntent().getStringExtra("path");
        // Rotation is read from the original file before decoding, because the decoded bitmap
        // carries no EXIF data.
        int rotate = readExifRotation(path);
        Bitmap oldBitmap = decodeBitmap(path);
        if (oldBitmap != null) {
            // A zero rotation uses the decoded bitmap directly, with no rotated copy.
            if (rotate == 0) {
                mClipImageLayout.setImageBitmap(oldBitmap);
            } else {
                mClipImageLayout.setImageBitmap(rotateBitmap(rotate, oldBitmap));
            }
        } else {
            ToastUtils.show("\u83b7\u53d6\u56fe\u7247\u5931\u8d25");
            // Without a bitmap there is nothing to crop, so the screen closes right after the
            // toast and no result is set.
            finish();
        }
    }
}
