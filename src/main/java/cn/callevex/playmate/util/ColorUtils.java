/*
 * Resolves a color resource id. On Marshmallow and later it uses the API 23 getColor overload with
 * a null theme, and otherwise the older one-argument call.
 */
package cn.callevex.playmate.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public class ColorUtils {

  @TargetApi(Build.VERSION_CODES.M)
  public static int getColorCompat(Context context, int id) {
    if (SdkVersion.isMarshmallowOrLater()) {
      return context.getResources().getColor(id, null);
    } else {
      return context.getResources().getColor(id);
    }
  }
}
