/*
 * Handles the viewer's report menu. Only item 0 does anything: it opens ClaimsActivity with code
 * 102, the owner's id and name, and the current image id and title. PhotoPageChangeListener keeps
 * the image id and title updated, and title holds the photo's url.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.ui.activity.ClaimsActivity;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;
import cn.callevex.playmate.util.LogUtils;

class ReportItemListener implements ActionMenuDialog.OnMenuItemSelectedListener {
    final DisplayImageActivity activity;

    ReportItemListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(int which, String item) {
        switch (which) {
            case 0:
                try {
                    ClaimsActivity.startWithId(activity, 102, activity.userId, activity.userName, activity.imageId, activity.title);
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage(), new Object[0]);
                }
                break;
            default:
                break;
        }
        // Returns true for every item, including ones that do nothing.
        return true;
    }
}
