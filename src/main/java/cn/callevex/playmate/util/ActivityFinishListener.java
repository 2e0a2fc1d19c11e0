/*
 * Dialog cancel listener that finishes the activity it was built with whenever the dialog it is
 * registered on is cancelled.
 */
package cn.callevex.playmate.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishListener implements DialogInterface.OnCancelListener {
  final Activity activity;

  ActivityFinishListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
