/*
 * Click handler that dismisses the photo-source dialog, which skips its cancel listener, then
 * opens the camera for the stored activity via CameraUtils.
 */
package cn.callevex.playmate.util;

import android.app.Activity;
import android.view.View;

import cn.callevex.playmate.ui.widget.CommonDialog;

final class CameraClickListener implements View.OnClickListener {
  final CommonDialog dialog;
  final Activity activity;

  CameraClickListener(CommonDialog dialog, Activity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    CameraUtils.openCamera(activity);
  }
}
