/*
 * Confirm-button handler for ExpactPartnerActivity: it logs the click under the "uilog" tag and
 * then calls activity.submit().
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.view.View;

import cn.callevex.playmate.util.LogUtils;

class ExpactPartnerConfirmListener implements View.OnClickListener {
  final ExpactPartnerActivity activity;

  ExpactPartnerConfirmListener(ExpactPartnerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    LogUtils.logErrorWithTag("uilog", "点击确定", new Object[0]);
    activity.submit();
  }
}
