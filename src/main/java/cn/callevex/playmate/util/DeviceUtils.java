package cn.callevex.playmate.util;

import android.os.Build;

public class DeviceUtils {

  /** Devices whose ROM shows a chat notification on screen only when it carries the full-screen flag. */
  public static boolean isFullScreenDevice() {
    return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
