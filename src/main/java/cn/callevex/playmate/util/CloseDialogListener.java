/*
 * Click handler for the close icon of the photo-source dialog: dismisses the dialog and then
 * finishes the activity that showed it.
 */
package cn.callevex.playmate.util;

import android.app.Activity;
import android.view.View;

import cn.callevex.playmate.ui.widget.CommonDialog;

final class CloseDialogListener implements View.OnClickListener {
  final CommonDialog dialog;
  final Activity activity;

  CloseDialogListener(CommonDialog dialog, Activity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.finish();
  }
}
