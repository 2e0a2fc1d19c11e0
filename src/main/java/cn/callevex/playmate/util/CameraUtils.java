/*
 * Camera, gallery and cache helpers. openCamera and openGallery start system activities with
 * request codes 1001 and 1000. openCamera also stores the target file path in the static
 * cameraImagePath so it can be read once the camera returns. compressImage downsamples an image
 * into a JPEG temp file. getDirSize and getCacheSize measure cache folders, deleteOldFiles removes
 * files by age, and clearCacheAsync hands both to ClearCacheTask.
 */
package cn.callevex.playmate.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.logic.server.MessageDispatcher;

public class CameraUtils {

    /**
     * Set by openCamera before the camera starts; it stays empty until then and is overwritten on
     * each call.
     */
    public static String cameraImagePath = "";//照片路径

    //递归删除目录下修改时间早于指定时间的文件，返回删除数量
    public static int deleteOldFiles(File fileOrDirectory, long expired) {
        int deletedFiles = 0;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            try {
                // If listFiles returns null, the loop throws; the catch swallows it and the count
                // so far is returned.
                for (File child : fileOrDirectory.listFiles()) {
                    // Children are emptied first so that an old directory can be deleted
                    // afterwards. File.delete fails on a non-empty directory, so such a directory
                    // is not counted.
                    if (child.isDirectory()) {
                        deletedFiles += deleteOldFiles(child, expired);
                    }
                    if (child.lastModified() < expired) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 查询目录大小
     */
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            // A null or unreadable dir throws here, and the catch returns whatever was summed
            // before, possibly 0.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }


    /**
     * 按类型计算采样率，将图片压缩为JPEG临时文件，返回文件路径
     */
    public static String compressImage(int compressType, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        float realWidth = 0;
        if (options == null) {
            LogUtils.logErrorWithTag("ql", "options为空", new Object[0]);
            return null;
        }

        // The longer side is divided by 1024 or 2048 with integer division and becomes the sample
        // size: a 3000x2000 image gives 2 for type 12 and 1 for type 34. Any other type leaves 0,
        // which BitmapFactory treats like 1, so the image is decoded at full size.
        switch (compressType) {
            case 12:
                realWidth = options.outWidth > options.outHeight ? options.outWidth / 1024 :
                        options.outHeight / 1024;
                break;

            case 34:
                realWidth = options.outWidth > options.outHeight ? options.outWidth / 2048 :
                        options.outHeight / 2048;
                break;
        }

        options.inSampleSize = (int) realWidth;

        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory of the decoded
        // bitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        FileOutputStream out = null;
        try {
            bitmap = BitmapFactory.decodeFile(srcPath, options);

            File fileDir = new File(AppConfig.externalDir, "egame/playmate/camera");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = null;
            try {
                // The JPEG goes to a file from File.createTempFile in the default temporary
                // directory; an IOException returns null.
                file = File.createTempFile("tempImage", ".jpeg");
                out = new FileOutputStream(file);
            } catch (IOException e) {
                LogUtils.logErrorWithTag("ql", e.toString(), new Object[0]);
                return null;
            }

            if (null == bitmap) {
                return null;
            }
            // The path is returned only when compress reports success at quality 70.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)) {
                return file.getPath();
            } else {
                return null;
            }
        } catch (OutOfMemoryError oom) {
            LogUtils.logError(oom.getMessage(), new Object[0]);
            // An out-of-memory decode is logged, an empty message with what 3000 is posted through
            // MessageDispatcher, and null is returned.
            MessageDispatcher.sendEmpty(3000);
            return null;
        } finally {
            // The finally block runs on every return path, so the bitmap is recycled and the
            // stream closed even when null is returned.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.logErrorWithTag("ql", e.toString(), new Object[0]);
                }
            }
        }
    }


    /**
     * 打开系统图库
     */
    public static void openGallery(Activity activity) {
        LogUtils.logErrorWithTag("kytex", "点击选择图片", new Object[0]);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The picked image comes back in onActivityResult under request code 1000.
        activity.startActivityForResult(intent, 1000);
    }


    /**
     * 启动异步清理缓存数据任务
     */
    public static void clearCacheAsync(Context context) {
        // The task measures and clears the caches by itself, and this call returns at once.
        new ClearCacheTask(context).execute();
    }

    /**
     * 隐藏输入键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 计算缓存总大小
     */
    public static long getCacheSize(Context context) {
        long allTextureCacheSize = 0;
        try {
            // 使用递归算法得到缓存文件的大小
            allTextureCacheSize += getDirSize(context.getCacheDir());
            // The external cache is added only when external storage is mounted; Glide's photo
            // cache dir is added in every case.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                allTextureCacheSize += getDirSize(context.getExternalCacheDir());
            }
            allTextureCacheSize += getDirSize(Glide.getPhotoCacheDir(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allTextureCacheSize;
    }


    /**
     * 拍照
     */
    public static void openCamera(Activity activity) {
        // 调用系统照相机
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp prefix is to the second, so shots taken in different seconds get distinct
        // file names.
        String currentDateAndTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // 保存图片的容器
        String fielName = currentDateAndTime + "_";
        File rootDir = new File(AppConfig.externalDir, "egame/playmate/camera");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        fielName += "playmate_photo.png";
        File camera = new File(rootDir, fielName);
        cameraImagePath = camera.toString();
        // The camera app writes the full-size picture to this file URI instead of returning it in
        // the result Intent.
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(camera));
        activity.startActivityForResult(intent1, 1001);
    }


    // 应用处于前台时返回false，否则返回true
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBackground = true;
        // Above KITKAT_WATCH (API 20), the app counts as foreground when a foreground-importance
        // process lists its package. Older releases instead compare the package of the top
        // activity in the most recent task.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
            if (task.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;
    }

}
