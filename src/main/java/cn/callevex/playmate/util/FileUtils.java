package cn.callevex.playmate.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

  /**
   * delete a file
   * 
   */
  public static boolean deleteFile(File file) {
    // Null gives false without touching the file system.
    if(file == null) return false;
    return file.delete();
  }

  /**
   * Closes a stream that may be null, ignoring a failure to close.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * copy stream, closing both streams on success.
   * 
   */
  public static boolean copyStream(InputStream is, OutputStream os) {
    // Returns false for a null stream. On any exception it returns false and leaves both streams
    // open.
    if(is == null || os == null) return false;
    // copy data
    try {
      byte[] bytes = new byte[ 16 * 1024];
      
      while(true) {
        int readed = is.read(bytes);
        if(readed == -1) break;
        os.write(bytes, 0, readed);
      }
      
      // Flush comes before close so buffered bytes reach the target.
      os.flush();
      os.close();
      is.close();
      return true;
    } catch(Exception e) {
      return false;
    }
  }
}
