/*
 * Main settings screen that routes each row tap to a sub-screen or an action. onCreate starts page
 * tracking and builds the ApkUpdater and three ShareSDK platforms before wiring the rows, and
 * onDestroy ends tracking for the same page event. onClick can open the password, notification,
 * share, feedback or about screen. It can also check for an app update unless one is already
 * downloading, clear the Glide memory cache and the CameraUtils cache, or ask the user to confirm
 * logout.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.ApkUpdater;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.ShareActivity;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.LogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;

public class SettingMainActivity extends AbsPlaymateActivity implements View.OnClickListener {


    private TextView versionText;

    Platform weiboPlatform;
    Platform wechatPlatform;
    private Platform qqPlatform;
    private ApkUpdater apkUpdater;


    /**
     * Must run before the update row can be tapped, because that case calls apkUpdater without a
     * null check.
     */
    private void initPlatforms() {
        apkUpdater = new ApkUpdater(this, null);
        weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        qqPlatform = ShareSDK.getPlatform(QQ.NAME);
    }

    /**
     * Every row uses this activity as its click listener; the version line joins a fixed prefix
     * with AppConfig.versionName.
     */
    private void bindViews() {
        findViewById(R.id.pm_setting_manage_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_noti_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_evaluate_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_invite_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_feedback_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_guide_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_update_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_about_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_clear_rl).setOnClickListener(this);
        findViewById(R.id.pm_setting_exit).setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("\u5f53\u524d\u7248\u672cV" + AppConfig.versionName);
    }

    /**
     * The dialog gets an empty title, the message and the two button labels; MainLogoutListener
     * handles confirm and MainCancelListener handles cancel.
     */
    private void showLogoutDialog() {
        DialogHelper.showTitledConfirmDialog(this, "", "\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417?", "\u786e\u5b9a", "\u53d6\u6d88", new MainLogoutListener(this),
                new MainCancelListener(this));
    }

    @Override
    public void onClick(View v) {
        // Rows with no case here, such as evaluate and guide, reach default and do nothing.
        switch (v.getId()) {
            case R.id.pm_setting_manage_rl: {
                Intent intent = new Intent(this, SettingChangePwActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.pm_setting_noti_rl: {
                Intent intent = new Intent(this, SettingMsgActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.pm_setting_invite_rl: {
                ActivityNavigator.navigate(this, ShareActivity.class, null);
                break;
            }
            case R.id.pm_setting_feedback_rl: {
                Intent intent = new Intent(this, SettingFeedBackActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.pm_setting_update_rl: {
                // isDownloading is read once for the log line and again for the decision below.
                LogUtils.logErrorWithTag("jh", "update.isDownloading()" + apkUpdater.isDownloading(), new Object[0]);
                if (apkUpdater.isDownloading()) {
                    ToastUtils.showToastOnce(this, "\u6b63\u5728\u6267\u884c\u66f4\u65b0\u64cd\u4f5c");
                } else {
                    apkUpdater.checkUpdate();
                }

                break;
            }
            case R.id.pm_setting_about_rl: {
                Intent intent = new Intent(this, SettingAboutActivity.class);
                startActivity(intent);
                break;

            }
            case R.id.pm_setting_clear_rl: {
                // Runs on the main thread from the click, where Glide requires clearMemory to be
                // called; the other cache is cleared asynchronously.
                Glide.get(this).clearMemory();
                CameraUtils.clearCacheAsync((Context) this);
                break;
            }

            case R.id.pm_setting_exit: {
                // No break follows, so control falls into default, which only breaks.
                showLogoutDialog();
            }

            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        // Paired with trackPageEnd in onDestroy, which uses the same page event.
        Analytics.trackPageStart(this, Analytics.PageEvents.mySettingView);
        setupTitleBar(1, "\u8bbe\u7f6e");
        //初始化分享平台
        initPlatforms();
        bindViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.trackPageEnd(this, Analytics.PageEvents.mySettingView);
    }



}
