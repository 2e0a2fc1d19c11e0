/*
 * Receives the APK update check for FlashScreenActivity. It lets startup go on through
 * initAppService when the update dialog is dismissed, the check fails, or the status is neither 1
 * nor 2.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.logic.server.ApkUpdater;
import cn.callevex.playmate.util.LogUtils;

class UpdateCheckListener implements ApkUpdater.UpdateCallback {
    final FlashScreenActivity activity;

    UpdateCheckListener(FlashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.initAppService();
    }

    @Override
    public void onUpgradeStatus(int status) {
        // For status 1 or 2, this method does not start initAppService.
        if (status != 1 && status != 2 && status != 1 && status != 2) {
            LogUtils.logErrorWithTag("jh", "onUpdateResutl fail");
            activity.initAppService();
        }

    }

    @Override
    public void onError() {
        LogUtils.logErrorWithTag("jh", "checkUpdate onFail");
        activity.initAppService();
    }
}
