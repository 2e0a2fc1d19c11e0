/*
 * Plain Activity that only inflates activity_setting_update. Unlike SettingProtocolActivity, it
 * sets up no title bar.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.app.Activity;
import android.os.Bundle;

import cn.callevex.playmate.R;

/** 检查更新 */
public class SettingUpdateActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_update);
	}

}
