package cn.callevex.playmate.util;

/**
 * Every logging method here silently drops the call when format is null.
 */
public class LogUtils {
  public static void logErrorWithTag(String tag, String format, Object... args) {
    if (format != null) {
      com.b.a.d.b(tag).a(format, args);
    }
  }

  public static void logError(String format, Object... args) {
    if (format != null) {
      com.b.a.d.a(format, args);
    }
  }

  /**
   * Only prints the stack trace; a null argument throws NullPointerException.
   */
  public static void printError(Throwable e) {
    e.printStackTrace();
  }

  public static void setDebugMode(boolean debug) {
    com.b.a.d.a("playmate").a(3).a(debug ? com.b.a.b.FULL : com.b.a.b.NONE)
        .b(3);
  }

  public static void logInfoWithTag(String tag, String format, Object... args) {
    if (format != null) {
      com.b.a.d.b(tag).b(format, args);
    }
  }

  public static void logInfo(String format, Object... args) {
    if (format != null) {
      com.b.a.d.b(format, args);
    }
  }

  public static void logWarnWithTag(String tag, String format, Object... args) {
    if (format != null) {
      com.b.a.d.b(tag).c(format, args);
    }
  }

  public static void logVerboseWithTag(String tag, String format, Object... args) {
    if (format != null) {
      com.b.a.d.b(tag).e(format, args);
    }
  }
}
