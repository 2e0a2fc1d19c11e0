/*
 * Screen that shows the service agreement layout under a title bar set up through
 * AbsPlaymateActivity.setupTitleBar.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;

public class SettingProtocolActivity extends AbsPlaymateActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_protocol);
		
		setupTitleBar(1, "服务协议");
	}
}
