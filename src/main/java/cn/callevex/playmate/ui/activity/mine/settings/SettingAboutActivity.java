/*
 * Shows the about screen with a title bar and two tappable rows. bindViews finds each row and
 * gives it its own listener object built with this activity.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;
import android.widget.RelativeLayout;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;

public class SettingAboutActivity extends AbsPlaymateActivity {

    private RelativeLayout protocolLayout;
    private RelativeLayout introLayout;

    /**
     * Must run after setContentView, because findViewById looks up the rows in the inflated layout
     * and returns null before it exists.
     */
    private void bindViews() {
        protocolLayout = (RelativeLayout) findViewById(R.id.pm_setting_about_protocol_rl);
        introLayout = (RelativeLayout) findViewById(R.id.pm_setting_about_intro_rl);
        protocolLayout.setOnClickListener(new AboutProtocolClickListener(this));
        introLayout.setOnClickListener(new AboutIntroClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        setupTitleBar(1, "\u5173\u4e8e\u6211\u4eec");
        bindViews();
    }
}
