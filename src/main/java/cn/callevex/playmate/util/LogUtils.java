/*
 * Thin wrappers over the Orhanobut Logger. Each log method skips calls with a null format, and the
 * tagged forms pass the tag through Logger.t for that one call. setDebugMode initialises Logger
 * with the playmate tag and turns all output fully on or off.
 */
package cn.callevex.playmate.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class LogUtils {
  public static void logErrorWithTag(String tag, String format, Object... args) {
    if (format != null) {
      Logger.t(tag).e(format, args);
    }
  }

  public static void logError(String format, Object... args) {
    if (format != null) {
      Logger.e(format, args);
    }
  }

  public static void printError(Throwable e) {
    // Prints straight to standard error and bypasses Logger, so it is not silenced when debug mode
    // is off.
    e.printStackTrace();
  }

  public static void setDebugMode(boolean debug) {
    Logger.init("playmate").methodCount(3).logLevel(debug ? LogLevel.FULL : LogLevel.NONE)
        .methodOffset(3);
  }

  public static void logInfoWithTag(String tag, String format, Object... args) {
    if (format != null) {
      Logger.t(tag).i(format, args);
    }
  }

  public static void logInfo(String format, Object... args) {
    if (format != null) {
      Logger.i(format, args);
    }
  }

  public static void logWarnWithTag(String tag, String format, Object... args) {
    if (format != null) {
      Logger.t(tag).w(format, args);
    }
  }

  public static void logVerboseWithTag(String tag, String format, Object... args) {
    if (format != null) {
      Logger.t(tag).v(format, args);
    }
  }
}
