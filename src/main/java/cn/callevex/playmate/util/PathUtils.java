package cn.callevex.playmate.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PathUtils {

  /**
   * The file path of a picked file: a file Uri's own path, a content Uri's media path, else a copy of
   * its content in the cache dir. Null when the content can't be read.
   */
  public static String getPath(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    if ("file".equals(uri.getScheme())) {
      return uri.getPath();
    }
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
      if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
        return cursor.getString(0);
      }
    } catch (Exception e) {
      LogUtils.printError(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    InputStream in = null;
    OutputStream out = null;
    File file = null;
    try {
      in = context.getContentResolver().openInputStream(uri);
      if (in == null) {
        return null;
      }
      file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
      out = new FileOutputStream(file);
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) {
        out.write(buf, 0, n);
      }
      out.close();
      in.close();
      return file.getAbsolutePath();
    } catch (Exception e) {
      LogUtils.printError(e);
      FileUtils.closeQuietly(out);
      out = null;
      if (file != null) {
        file.delete();
      }
      return null;
    } finally {
      FileUtils.closeQuietly(out);
      FileUtils.closeQuietly(in);
    }
  }
}
