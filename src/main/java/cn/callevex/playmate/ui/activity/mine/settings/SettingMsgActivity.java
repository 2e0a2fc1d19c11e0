/*
 * Notification settings, where each of six checkboxes mirrors one boolean in SharedPrefs. onCreate
 * finds the boxes, loads the stored values into them and only then attaches this activity as their
 * listener. Each later toggle writes the new state straight back through the matching setter,
 * chosen by the box's view id.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;

public class SettingMsgActivity extends AbsPlaymateActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox voiceCheck;
    private CheckBox shakeCheck;
    private CheckBox messageCheck;
    private CheckBox likeCheck;
    private CheckBox hiCheck;
    private CheckBox disturbCheck;
    /**
     * Set to this activity when the object is constructed, and used as the context for every
     * SharedPrefs write.
     */
    private Context context = this;

    private void initViews() {
        voiceCheck = (CheckBox) findViewById(R.id.pm_msg_voice_cb);
        shakeCheck = (CheckBox) findViewById(R.id.pm_msg_shake_cb);
        messageCheck = (CheckBox) findViewById(R.id.pm_msg_msg_cb);
        likeCheck = (CheckBox) findViewById(R.id.pm_msg_belike_cb);
        hiCheck = (CheckBox) findViewById(R.id.pm_msg_behi_cb);
        disturbCheck = (CheckBox) findViewById(R.id.pm_msg_disturb_cb);
    }

    private void bindListeners() {
        voiceCheck.setOnCheckedChangeListener(this);
        shakeCheck.setOnCheckedChangeListener(this);
        messageCheck.setOnCheckedChangeListener(this);
        likeCheck.setOnCheckedChangeListener(this);
        hiCheck.setOnCheckedChangeListener(this);
        disturbCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Runs before bindListeners, because setChecked notifies any listener already attached;
     * loading after binding would write each loaded value back to SharedPrefs.
     */
    private void loadSettings() {
        voiceCheck.setChecked(SharedPrefs.isVoiceStatus(this));
        shakeCheck.setChecked(SharedPrefs.isShakeStatus(this));
        messageCheck.setChecked(SharedPrefs.isMessageStatus(this));
        likeCheck.setChecked(SharedPrefs.isBeLiked(this));
        hiCheck.setChecked(SharedPrefs.isBeHi(this));
        disturbCheck.setChecked(SharedPrefs.isDoNotDisturb(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_msg);
        setupTitleBar(1, "\u6d88\u606f\u901a\u77e5");
        initViews();
        loadSettings();
        bindListeners();
    }

    /**
     * Each case writes only its own preference; an id not listed reaches default and writes
     * nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.pm_msg_voice_cb: {
                SharedPrefs.setVoiceStatus(context, isChecked);
                break;
            }
            case R.id.pm_msg_shake_cb: {
                SharedPrefs.setShakeStatus(context, isChecked);
                break;
            }
            case R.id.pm_msg_msg_cb: {
                SharedPrefs.setMessageStatus(context, isChecked);
                break;
            }
            case R.id.pm_msg_belike_cb: {
                SharedPrefs.setBeLiked(context, isChecked);
                break;
            }
            case R.id.pm_msg_behi_cb: {
                SharedPrefs.setBeHi(context, isChecked);
                break;

            }
            case R.id.pm_msg_disturb_cb: {
                SharedPrefs.setDoNotDisturb(context, isChecked);
                break;
            }

            default:
                break;

        }
    }

}
