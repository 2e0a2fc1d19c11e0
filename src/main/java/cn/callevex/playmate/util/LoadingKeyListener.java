/*
 * Returns true for every key, so the dialog from createLoadingDialog stays up when back is
 * pressed.
 */
package cn.callevex.playmate.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadingKeyListener implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode,
      KeyEvent event) {
    return true;
  }
}
