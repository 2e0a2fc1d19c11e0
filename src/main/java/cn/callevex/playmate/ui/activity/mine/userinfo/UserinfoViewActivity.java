/*
 * Profile overview screen: each row shows a field from the cached UserProfile or a completion
 * count, and tapping a row opens the matching editor. loadUserInfo reads MatchCache and recounts
 * the filled fields. onCreate and onResume both call it, so it runs twice on first start and again
 * whenever the user comes back from a child screen. Each count starts from its total and subtracts
 * one for every field that is empty or holds the literal string "null".
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.CharacterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本资料
 *
 */
public class UserinfoViewActivity extends AbsPlaymateActivity implements View.OnClickListener {


    private TextView characterTv;//角色风格
    private TextView innerWordTv;//心里话
    private TextView otherPartTv;//另一半
    private TextView playingTv;//在玩游戏
    private TextView accountTv; //基本资料
    private TextView fileTv; //个人资料
    private TextView myGameTv;//我的游戏资料

    private RelativeLayout characterRl;//角色风格
    private RelativeLayout innerWordRl;//心里话
    private RelativeLayout otherPartRl;//另一半
    private RelativeLayout playingRl;//在玩游戏
    private RelativeLayout accountRl;//基本资料
    private RelativeLayout fileRl;//个人资料
    private RelativeLayout myGameRl;//我的游戏资料

    private MatchCache userStore;
    private UserProfile userInfo;
    /**
     * These three counters are reset to their totals in loadUserInfo before each count. Without
     * that reset, every resume would subtract again from the previous result.
     */
    private int baseFilledCount;
    private int profileFilledCount;
    private int gameFilledCount;
    TextView percentTv;


    private List<String> words = new ArrayList<String>();
    private int maxSize = 5;

    private void initViews() {
        characterTv = (TextView) findViewById(R.id.info_character_tv);
        innerWordTv = (TextView) findViewById(R.id.info_innerword_tv);
        otherPartTv = (TextView) findViewById(R.id.info_otherpart_tv);
        playingTv = (TextView) findViewById(R.id.info_playing_tv);
        accountTv = (TextView) findViewById(R.id.info_account_tv);
        fileTv = (TextView) findViewById(R.id.info_file_tv);
        myGameTv = (TextView) findViewById(R.id.info_mygame_tv);

        characterRl = (RelativeLayout) findViewById(R.id.info_character_rl);
        innerWordRl = (RelativeLayout) findViewById(R.id.info_innerword_rl);
        otherPartRl = (RelativeLayout) findViewById(R.id.info_otherpart_rl);
        playingRl = (RelativeLayout) findViewById(R.id.info_playing_rl);
        accountRl = (RelativeLayout) findViewById(R.id.info_account_rl);
        fileRl = (RelativeLayout) findViewById(R.id.info_file_rl);
        myGameRl = (RelativeLayout) findViewById(R.id.info_mygame_rl);

        characterRl.setOnClickListener(this);
        innerWordRl.setOnClickListener(this);
        otherPartRl.setOnClickListener(this);
        playingRl.setOnClickListener(this);
        accountRl.setOnClickListener(this);
        fileRl.setOnClickListener(this);
        myGameRl.setOnClickListener(this);
    }

    private void loadUserInfo() {
        userStore = MatchCache.getInstance(UserinfoViewActivity.this);
        percentTv = (TextView) findViewById(R.id.pm_userinfo_persent_tv);
        userInfo = userStore.getUserInfo();

        // Example: a user with loginType 2 who has a nickname, phone and sex but no email gets
        // total 5, count 4, and sees "(4/5)".
        int totalFill = 4;
        if (userInfo != null && (userInfo.loginType == 2 || userInfo.loginType == 3)) {
            totalFill = 5;//登录类型2、3多一项
        }

        // This reset runs before the null check, so a rerun from onResume starts from full totals.
        baseFilledCount = totalFill;//基础资料可填项
        profileFilledCount = 8;//个人资料可填项
        gameFilledCount = 2;//我的游戏资料可填项


        // When no profile is cached, finish() is called and no view is updated.
        if (userInfo == null) {
            finish();
        } else {
            countBaseFilled();
            countProfileFilled();
            countGameFilled();

            // A value shows "未填写" only when it is "" or "null". A Java null matches neither, so it
            // goes to setText unchanged.
            characterTv.setText("null".equals(userInfo.mineType) || "".equals(userInfo.mineType) ? "未填写" : userInfo.mineType);
            innerWordTv.setText("null".equals(userInfo.soliloquy) || "".equals(userInfo.soliloquy) ? "未填写" : userInfo.soliloquy);
            otherPartTv.setText("null".equals(userInfo.interestObject) || "".equals(userInfo.interestObject) ? "未填写" : userInfo.interestObject);
            // The row counts as chosen when either inPlaying or extInPlaying holds a value;
            // PlayingGameSaveCallback sets extInPlaying after a save.
            playingTv.setText((!"null".equals(userInfo.inPlaying) && !"".equals(userInfo.inPlaying)) ||
                    (!"null".equals(userInfo.extInPlaying) && !"".equals(userInfo.extInPlaying)) ? "已选择" : "未填写");
            // The base denominator is totalFill (4 or 5), while the other two rows use fixed
            // totals of 8 and 2.
            accountTv.setText("(" + baseFilledCount + "/" + totalFill + ")");
            fileTv.setText("(" + profileFilledCount + "/8)");
            myGameTv.setText("(" + gameFilledCount + "/2)");
        }
    }

    /**
     * Nickname, phone and sex always count toward the base total. Email counts only for loginType
     * 2, and userName only for loginType 3, which matches the extra slot added in loadUserInfo.
     */
    private void countBaseFilled() {
        if ("null".equals(userInfo.nickname) || "".equals(userInfo.nickname)) {
            baseFilledCount -= 1;

        }
        if ("null".equals(userInfo.phone) || "".equals(userInfo.phone)) {
            baseFilledCount -= 1;

        }
        if ("null".equals(userInfo.sex) || "".equals(userInfo.sex)) {
            baseFilledCount -= 1;

        }
        if (userInfo.loginType == 2 && ("null".equals(userInfo.email) || "".equals(userInfo.email))) {
            baseFilledCount -= 1;

        }
        if (userInfo.loginType == 3 && ("null".equals(userInfo.userName) || "".equals(userInfo.userName))) {
            baseFilledCount -= 1;

        }
    }


    /**
     * There are eight checks, matching the fixed "/8" shown. Location, birthday and height are
     * checked through their text getters rather than raw fields.
     */
    private void countProfileFilled() {
        if ("null".equals(userInfo.getLocation()) || "".equals(userInfo.getLocation())) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.getBirthdayText()) || "".equals(userInfo.getBirthdayText())) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.constellation) || "".equals(userInfo.constellation)) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.profession) || "".equals(userInfo.profession)) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.income) || "".equals(userInfo.income)) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.getHeightText()) || "".equals(userInfo.getHeightText())) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.bodyStyle) || "".equals(userInfo.bodyStyle)) {
            profileFilledCount -= 1;
        }
        if ("null".equals(userInfo.glamourPlace) || "".equals(userInfo.glamourPlace)) {
            profileFilledCount -= 1;
        }
    }

    /**
     * Two checks, matching the "/2" denominator: liked game type and game spending.
     */
    private void countGameFilled() {
        if ("null".equals(userInfo.likeGameType) || "".equals(userInfo.likeGameType)) {
            gameFilledCount -= 1;
        }
        if ("null".equals(userInfo.gameTakes) || "".equals(userInfo.gameTakes)) {
            gameFilledCount -= 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch has no cases, so returned results are ignored. Updated values appear because
        // onResume reloads from MatchCache.
        switch (requestCode) {

        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.info_character_rl:
                intent = new Intent(this, CharacterActivity.class);
                // The character row passes 0 for a male ("男") user and 1 otherwise, and the
                // other-half row passes the opposite. A male user therefore sends 0 here and 1
                // from the other-half row.
                intent.putExtras(CharacterActivity.createArgs(1, "男".equals(userInfo.sex) ? 0 : 1));
                startActivityForResult(intent, 0);
                break;
            case R.id.info_innerword_rl:
                intent = new Intent(this, InnerWordsActivity.class);
                // Request codes 0, 1 and 2 are used only for the rows opened for a result; the
                // remaining rows use startActivity.
                startActivityForResult(intent, 1);
                break;
            case R.id.info_otherpart_rl:
                intent = new Intent(this, CharacterActivity.class);
                intent.putExtras(CharacterActivity.createArgs(2, "男".equals(userInfo.sex) ? 1 : 0));
                startActivityForResult(intent, 2);
                break;
            case R.id.info_playing_rl:
                intent = new Intent(this, PlayingGameActivity.class);
                // 102 is the type that makes PlayingGameSaveCallback finish with a toast instead
                // of opening the character screen.
                intent.putExtras(PlayingGameActivity.buildArgs(102));
                startActivity(intent);
                break;
            case R.id.info_account_rl:
                intent = new Intent(this, BaseInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.info_file_rl:
                intent = new Intent(this, UserFileActivity.class);
                startActivity(intent);
                break;

            case R.id.info_mygame_rl:
                intent = new Intent(this, UserInfoMyGameActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_view);
        setupTitleBar(1, "资料");
        Analytics.trackPageStart(this, Analytics.PageEvents.personalProfileView);
        // initViews must run before loadUserInfo, because loadUserInfo writes into the text views
        // that initViews looks up.
        initViews();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the trackPageStart in onCreate with the same page event.
        Analytics.trackPageEnd(this, Analytics.PageEvents.personalProfileView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up changes that child screens saved into MatchCache.
        loadUserInfo();
    }
}
