package cn.callevex.playmate.util;

import android.os.Build;

public class SdkVersion {

  public static boolean isMarshmallowOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /** android.content.ClipboardManager exists from API 11. */
  public static boolean isNewClipboardSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }
}
