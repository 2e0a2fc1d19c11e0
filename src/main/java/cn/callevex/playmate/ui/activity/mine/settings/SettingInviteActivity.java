/*
 * A plain Activity with no behavior, which does not extend AbsPlaymateActivity.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.app.Activity;

public class SettingInviteActivity extends Activity {

}
