/*
 * Shows a fixed introduction layout under a title bar; with no views to bind and no listeners, all
 * content comes from the layout.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;

public class SettingIntroActivity extends AbsPlaymateActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_intro);
        setupTitleBar(1, "\u73a9\u4f34\u4ecb\u7ecd");

    }

}
