/*
 * Drives the profile-editing screens under Robolectric and checks what they send to StubServer.
 * Each test logs in its own phone number, opens a screen with Session.open and reads the user's
 * server record back through stored(uid). Child screens opened for a result go through roundTrip,
 * which plays the framework's part of handing the child's result to the caller, so the caller's
 * fields can be checked after each pick. save taps the title bar button and waits either for the
 * screen to close or for a named field to appear on the server.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.mine.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserinfoTest {

    /**
     * Looks the user up with its uid as a decimal string key; optJSONObject gives null when no
     * record exists.
     */
    static JSONObject stored(long uid) {
        return StubServer.state().optJSONObject("users").optJSONObject("" + uid);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row that opens a screen for a result, runs that screen through act, and hands its result back. */
    static Activity roundTrip(Activity caller, int row, java.util.function.Consumer<Activity> act) {
        caller.findViewById(row).performClick();
        // The starting intent is kept because receiveResult matches it to find the request code.
        // act must finish the child, or the assertion that follows fails.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity child = AppDriver.start(started);
        act.accept(child);
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** Taps the title bar's save and waits until the screen closes, or (key given) until the server holds that field. */
    static void save(Activity activity, long uid, String key) {
        activity.findViewById(R.id.title_fun).performClick();
        // optString returns an empty string for a missing key, so with a key the wait ends on the
        // first non-empty value, as with height or game_takes below. Without a key it ends when
        // the screen finishes; either way Session.await gives up after ten seconds.
        Session.await(() -> key == null ? activity.isFinishing() : !stored(uid).optString(key).isEmpty());
    }

    /** J54, J55: account data shows the profile; an empty nickname sends nothing, a new one is saved and shown on return. */
    @Test
    public void nicknameChange() throws Exception {
        long uid = Session.login("13900000055", "secret1").uid;
        Activity base = Session.open(BaseInfoActivity.class, null);
        assertEquals("" + uid, text(base, R.id.userinfo_uid_tv));
        // The phone is masked, keeping its first three and last four digits with four asterisks
        // between.
        assertEquals("139****0055", text(base, R.id.game_phonenum_tv));
        assertEquals(View.GONE, base.findViewById(R.id.game_email_rl).getVisibility()); // a phone account has neither
        assertEquals(View.GONE, base.findViewById(R.id.game_account_rl).getVisibility());
        roundTrip(base, R.id.game_nickname_rl, nick -> {
            // Saving with the nickname still empty must open no dialog; getLatestDialog stays null
            // because Robolectric resets it for each test.
            nick.findViewById(R.id.title_fun).performClick();
            assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
            ((EditText) nick.findViewById(R.id.pm_input_nick_et)).setText("Ann");
            save(nick, uid, null);
        });
        assertEquals("Ann", text(base, R.id.game_nickname_tv));
        assertEquals("Ann", stored(uid).getString("nickname"));
    }

    /** J56: the soliloquy is saved; empty text and the server's -233 (sensitive words) get their messages. */
    @Test
    public void soliloquySaved() throws Exception {
        long uid = Session.login("13900000056", "secret1").uid;
        Activity screen = Session.open(InnerWordsActivity.class, null);
        screen.findViewById(R.id.title_fun).performClick();
        assertEquals("请填写内容后再保存", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.pm_inner_et)).setText("赌博");
        screen.findViewById(R.id.title_fun).performClick();
        // The server's refusal arrives asynchronously, so the wait ends on the matching toast text
        // itself rather than on a count.
        Session.await(() -> "存在敏感词，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("存在敏感词，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.pm_inner_et)).setText("I like strategy games");
        save(screen, uid, null);
        assertTrue(screen.isFinishing());
        assertEquals("I like strategy games", stored(uid).getString("soliloquy"));
    }

    /** J57, J82: constellation, height, location and birthday are picked on the wheels (no 不限 offered) and only those are saved. */
    @Test
    public void personalFileSaved() throws Exception {
        long uid = Session.login("13900000057", "secret1").uid;
        Activity file = Session.open(UserFileActivity.class, null);
        // Each wheel is confirmed without scrolling, so its initial selection is taken; the
        // assertions below name those values.
        roundTrip(file, R.id.userfile_star_rl, picker -> picker.findViewById(R.id.wheel_confirm).performClick());
        roundTrip(file, R.id.userfile_height_rl, picker -> picker.findViewById(R.id.wheel_confirm).performClick());
        roundTrip(file, R.id.userfile_adds_rl, picker -> picker.findViewById(R.id.wheel_confirm).performClick());
        roundTrip(file, R.id.userfile_birth_rl, picker -> picker.findViewById(R.id.wheel_confirm).performClick());
        assertEquals("白羊座", text(file, R.id.userfile_star_tv));
        // The wait is on height, which is unset on the server until this save is handled.
        save(file, uid, "height");
        assertEquals("白羊座", stored(uid).getString("constellation"));
        assertEquals("145", stored(uid).getString("height"));
        assertEquals("北京", stored(uid).getString("province_name"));
        assertEquals("东城区", stored(uid).getString("city_name"));
        assertEquals("1998-1-1", text(file, R.id.userfile_birth_tv));
        assertTrue(stored(uid).getLong("birthday") > 0);
        // income had no picker in this test, so its empty value shows that only the picked fields
        // were sent.
        assertEquals("", stored(uid).optString("income"));
    }

    /** J58: liked game types (grid, result -100) and spending (wheel) are saved as keys. */
    @Test
    public void gameDataSaved() throws Exception {
        long uid = Session.login("13900000058", "secret1").uid;
        Activity game = Session.open(UserInfoMyGameActivity.class, null);
        roundTrip(game, R.id.game_liketype_rl, types -> {
            RecyclerView grid = types.findViewById(R.id.pm_like_type_rc);
            // A RecyclerView has no child views until it is measured and laid out. measure(0, 0)
            // passes UNSPECIFIED specs, and layout gives a 1000 by 2000 area so the cells are
            // created and can be clicked.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
            // Index 1 is the second cell; the assertions below expect it to be stored as key 2 and
            // shown by its name.
            grid.getChildAt(1).performClick();
            types.findViewById(R.id.title_fun).performClick();
        });
        roundTrip(game, R.id.game_takes_rl, picker -> picker.findViewById(R.id.wheel_confirm).performClick());
        assertEquals("动作", text(game, R.id.game_liketype_tv));
        assertEquals("不花钱", text(game, R.id.game_takes_tv));
        save(game, uid, "game_takes");
        assertEquals("2", stored(uid).getString("like_game_type"));
        assertEquals("1", stored(uid).getString("game_takes"));
    }

    /** J59: chosen games and a typed one are saved (in_playing, then save_game_info) and the screen closes. */
    @Test
    public void playingGamesSaved() throws Exception {
        long uid = Session.login("13900000059", "secret1").uid;
        Activity screen = Session.open(PlayingGameActivity.class, new Intent().putExtras(PlayingGameActivity.buildArgs(102)));
        RecyclerView grid = screen.findViewById(R.id.gv_games);
        // The game grid fills from a server reply, so it is laid out only after items arrive.
        Session.await(() -> grid.getAdapter().getItemCount() > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.input_game)).setText("My Own Game");
        save(screen, uid, null);
        assertTrue(screen.isFinishing());
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // Chosen games land in the user's in_playing field, while the typed name is added to the
        // server's games list.
        assertTrue(stored(uid).getString("in_playing").length() > 0);
        assertTrue(StubServer.state().getJSONArray("games").toString().contains("My Own Game"));
    }

    /** J53: the hub shows the fill counters of the cached profile and its rows open the editing screens. */
    @Test
    public void profileHub() throws Exception {
        Session.login("13900000053", "secret1");
        Activity hub = Session.open(UserinfoViewActivity.class, null);
        // The counters reflect a freshly registered profile: three of four account fields filled
        // and none of the eight file fields.
        assertEquals("(3/4)", text(hub, R.id.info_account_tv));
        assertEquals("(0/8)", text(hub, R.id.info_file_tv));
        assertEquals("未填写", text(hub, R.id.info_innerword_tv));
        // rows and screens are parallel arrays matched by index. Each getNextStartedActivity call
        // consumes one intent, so each iteration sees only its own row's start.
        int[] rows = {R.id.info_account_rl, R.id.info_file_rl, R.id.info_mygame_rl, R.id.info_playing_rl, R.id.info_innerword_rl};
        Class<?>[] screens = {BaseInfoActivity.class, UserFileActivity.class, UserInfoMyGameActivity.class,
                PlayingGameActivity.class, InnerWordsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
