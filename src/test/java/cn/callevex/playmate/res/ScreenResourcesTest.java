/*
 * Checks under Robolectric that each screen layout listed in LAYOUTS inflates under AppTheme and
 * holds every id named after it. It also checks that the two chat bubble masks load as
 * nine-patches, and that MatchCache and the location wheel of WheelDetailActivity get their
 * options from bundled assets with no server running. Each row is one space-separated string: the
 * layout name, then id names. Names are resolved at run time through getIdentifier, so a wrong
 * name shows up only when the test runs, not at compile time.
 */
package cn.callevex.playmate.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.ui.activity.search.WheelDetailActivity;
import cn.callevex.playmate.ui.widget.WheelView;

/** The screens' layouts, values and assets: each layout inflates with the views its code looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreenResourcesTest {
    /**
     * Both suffixes start with a space, so appending one keeps its ids as separate tokens after
     * split(" "). For example, "activity_favorite_type pm_like_type_rc" + T splits into 7 tokens:
     * the layout, pm_like_type_rc, and the five title bar ids.
     */
    static final String T = " btn_back btn_exit title_name title_fun title_fun2", L = " ll_loading iv_pic tv_msg";
    // layout, then the ids the code finds in it (T: the title bar of setupTitleBar, L: the LoadingView block)
    static final String[] LAYOUTS = {
        "activity_adds adds_image adds_image_bottom adds_skip adds_time adds_ll",
        "activity_approval roo_view playmate_title ll_top iv_icon tv_desc tv_notice tv_line bt_approal",
        "activity_base_info userinfo_uid_tv userinfo_sex_tv game_nickname_tv game_phonenum_tv game_email_tv game_account_tv game_nickname_rl game_phonenum_rl game_email_rl game_account_rl" + T,
        "activity_character tags_flow tags_flow_un character_count playmate_title line1 line2 next",
        "activity_claims pm_claim_user_tv pm_claim_id_tv claim_choice_tv claim_content_tv claim_pic_ll claim_content_ll claim_pic_iv claim_adds_cb claim_porn_cb claim_reaction_cb claim_fake_cb claim_lie_cb claim_cheat_cb" + T,
        "activity_clip_image clipImageLayout clip_confirm clip_cancle",
        "activity_complete_userinfo iv_camare pm_nickname_ed rg_sex pm_upload_userinfo_btn rb_male rb_female" + T,
        "activity_display_image displayimage_vp photo_delete_m photo_like_o send_gift_iv phone_like_number photo_like_m_ly photo_likenumber_m" + T + L,
        "activity_expact_partner playmate_title line1 line2 container next",
        "activity_favorite_type pm_like_type_rc" + T,
        "activity_find_pas_view pm_phonenum_et pm_verify_et pm_verify_btn pm_findpas_next_btn" + T,
        "activity_flash", "activity_image_url", "activity_setting_update",
        "activity_inner_words pm_inner_et pm_inner_tv" + T,
        "activity_like_belike_view pm_likebelike_vp pm_like_tv pm_belike_tv pm_tab_line_iv" + T,
        "activity_login_view pm_login_phone_et pm_login_pass_et checkbox_login_eye pm_login_btn pm_login_findpas_tv pm_login_wechat pm_login_qq pm_login_weibo" + T,
        "activity_main activity_main_msgcount_tv iv_reccommend iv_search iv_discover iv_center iv_message activity_main_tab_recommend activity_main_tab_search activity_main_tab_msg activity_main_tab_discover activity_main_tab_user_center activity_main_container",
        "activity_message_detail recyclerview input main_container" + T,
        "activity_my_photo_ablum my_pthoto_recyclerview btn_cancel" + T + L,
        "activity_playing_game next tv_line1 tv_line2 pc_game phone_game gv_games input_game" + T + L,
        "activity_recent_play rl_root pc_game phone_game gv_games input_game" + T + L,
        "activity_regist_view pm_regist_nextstep cb_protocol pm_regist_clear_btn pm_phonenum_et pm_verify_et pm_verify_btn pm_protocol_tv" + T,
        "activity_search_condition sex_layout location_layout star_layout occupation_layout mysalary_layout height_layout charm_part_layout personality_layout mygame_layout gametype_layout pay_in_color_layout feature_layout sex_tv location_tv star_tv occpation_tv mysalary_tv height_tv feature_tv charm_part_tv personality_tv mygame_tv gametype_tv payingame_tv positive_button" + T,
        "activity_set_pass_view pm_set_pas_clear_btn pm_set_pas_again_clear_btn pm_input_pass_ed pm_input_pass_again_ed pm_set_new_pass_btn" + T,
        "activity_set_pwd_view checkbox_setpas_eye pm_input_pass_ed pm_set_sex_ed rg_sex pm_setting_clear_btn pm_nickname_ed pm_upload_userinfo_btn" + T,
        "activity_setting_about pm_setting_about_protocol_rl pm_setting_about_intro_rl" + T,
        "activity_setting_alter_pn pm_alter_verify_btn pm_alter_verify_et pm_alter_nextstep pm_setting_alter_pn" + T,
        "activity_setting_bind pm_bind_clear_btn pm_bind_pn_et pm_bind_verify_btn pm_bind_verify_et pm_bind_nextstep" + T,
        "activity_setting_bind_exist pm_bind_revice pm_bind_phonenum" + T,
        "activity_setting_change_pw pm_changepw_now_ed pm_changepw_new_ed pm_changepw_confirm_ed pm_changepw_now_btn pm_changepw_new_btn pm_changepw_confirm_btn pm_changepw_ok_btn" + T,
        "activity_setting_feed_back pm_feedback_et pm_feedback_tv" + T,
        "activity_setting_intro" + T, "activity_setting_protocol" + T,
        "activity_setting_invite wechat_share wechat_moments_share qq_share weibo_share share_title",
        "activity_setting_main pm_setting_manage_rl pm_setting_noti_rl pm_setting_evaluate_rl pm_setting_invite_rl pm_setting_feedback_rl pm_setting_guide_rl pm_setting_update_rl pm_setting_about_rl pm_setting_clear_rl pm_setting_exit tv_version" + T,
        "activity_setting_manager mc_setmanager" + T,
        "activity_setting_msg pm_msg_voice_cb pm_msg_shake_cb pm_msg_msg_cb pm_msg_belike_cb pm_msg_behi_cb pm_msg_disturb_cb" + T,
        "activity_setting_my_game game_liketype_tv game_takes_tv game_liketype_rl game_takes_rl" + T,
        "activity_setup_photo iv_camare rl_upload_photo rl_take_photo commit",
        "activity_test title_bar page_indicator under_line_indicator view_pager",
        "activity_user_file userfile_adds_title userfile_birth_title userfile_star_title userfile_pro_title userfile_income_title userfile_height_title userfile_figure_title userfile_part_title userfile_adds_tv userfile_birth_tv userfile_star_tv userfile_pro_tv userfile_income_tv userfile_height_tv userfile_figure_tv userfile_part_tv userfile_adds_rl userfile_birth_rl userfile_star_rl userfile_pro_rl userfile_income_rl userfile_height_rl userfile_figure_rl userfile_part_rl" + T,
        "activity_user_home_page toolbar btn_back title_fun2 title_btn backdrop app_bar rc_photo_list recyclerview_playing layout_extra_info icon_auth_phone icon_auth_id item_mate_author iv_author btn_say_hi btn_message btn_like avatar scroll_view tv_author_des view_playing tv_id tv_nickname_item tv_sex tv_nickname title_name tv_extra_info tv_sig tags_flow_mine tags_flow tv_account_info_extra_count tv_address tv_constellation tv_work tv_income tv_age tv_height tv_figure tv_body btn_complete layout_my_game tv_account_game_count tv_like tv_pay" + L,
        "activity_userinfo_nick_name pm_input_nick_et pm_nick_clear_btn" + T,
        "activity_userinfo_view info_character_tv info_innerword_tv info_otherpart_tv info_playing_tv info_account_tv info_file_tv info_mygame_tv info_character_rl info_innerword_rl info_otherpart_rl info_playing_rl info_account_rl info_file_rl info_mygame_rl pm_userinfo_persent_tv" + T,
        "activity_webview title_bar activity_webview_content bottom_bar video_view webview_container activity_webview_progressbar",
        "activity_wheel_detail wheel_detail_title detail_container_ly wheel_cancel wheel_confirm",
        "activity_who_hi_me recyclerview" + T, "activity_who_invite_me recyclerview" + T,
        "activity_who_see_me tv_notice recyclerview" + T + L,
        "bubble_men lable_1 lable_12", "bubble_women lable_1 lable_12",
        "container_wheelview_one wheelview_one_first", "container_wheelview_two wheelview_two_first wheelview_two_second",
        "container_wheelview_three wheelview_three_first wheelview_three_second wheelview_three_third",
        "dialog_loading iv_pic tv_msg", "dialog_photo_res_choose resource_camera resource_ablum dialog_cancel",
        "dialog_pick_sex itc_boy itc_girl bt_choose", "item_fl_character_add", "item_fl_character_select",
        "item_photo_cameralogo", "item_photo_rearlogo", "item_setting_manager_menu divder menu_icon menu_right menu_name menu_rl",
        "name_approval_input playmate_title commit et_input_name et_input_card", "playmate_toast toast_text", "spinner_item tv_boy tv_girl",
    };

    /**
     * A row with only a layout name, such as "activity_flash", splits to one token, so that layout
     * is only checked to inflate.
     */
    @Test
    public void everyScreenLayoutInflatesWithTheViewsItsCodeFinds() {
        // The Robolectric application, which gives the resources and package name for every lookup
        // below.
        Application app = RuntimeEnvironment.getApplication();
        // Wrapping the application in AppTheme lets attributes that the layouts take from the
        // theme resolve during inflation, as they would inside the app's activities.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        for (String row : LAYOUTS) {
            // Token 0 is the layout; tokens 1..n-1 are the ids expected inside it.
            String[] names = row.split(" ");
            // With a null parent, inflate returns the layout's own root view. The root's layout_
            // attributes get no LayoutParams, which this test does not need.
            View root = inflater.inflate(app.getResources().getIdentifier(names[0], "layout", app.getPackageName()), null);
            // The loop starts at 1 to skip the layout name.
            for (int i = 1; i < names.length; i++) {
                // The failure message names both the layout and the id that was not found, for
                // example "activity_main lacks iv_search".
                assertNotNull(names[0] + " lacks " + names[i], root.findViewById(app.getResources().getIdentifier(names[i], "id", app.getPackageName())));
            }
        }
        // util/BitmapUtils casts the chat bubble masks to NinePatchDrawable
        assertTrue(app.getResources().getDrawable(R.drawable.bg_chat_me_mask) instanceof NinePatchDrawable);
        assertTrue(app.getResources().getDrawable(R.drawable.bg_chat_other_mask) instanceof NinePatchDrawable);
    }

    /**
     * Uses only files bundled in assets and raw resources, so nothing here reaches the network.
     */
    @Test
    public void optionListsLoadFromTheAssetsWithNoServer() {
        Application app = RuntimeEnvironment.getApplication();
        // The cache comes from getInstance, so its state can carry over to other code running in
        // the same test.
        MatchCache cache = MatchCache.getInstance(app);
        // Copying must succeed before parsing; the assertion stops the test here if the asset copy
        // reports failure.
        assertTrue(cache.copyConfigFromAssets());
        // This is called after the copy, so the getters below read the maps built from the asset
        // configuration.
        cache.parseMaps();
        // ExpactPartnerActivity needs a lable_N bubble for each personality option
        assertTrue(cache.getMrMineTypes().size() <= 12 && cache.getMsMineTypes().size() <= 12);
        // The exact count ties the test to the current asset list; adding or removing an in-game
        // entry means changing this number.
        assertEquals(16, cache.getInPlayingNames().size());
        // ClaimsActivity reports a reason by the key whose label equals its check box text
        assertEquals(6, cache.keyForValue(cache.getReportMap(), app.getString(R.string.pm_claim_cheat)));

        // the search location wheel reads provinces and their cities from provinceandcity.xml
        app.getSharedPreferences("search_condition", 0).edit().putString("province", "广东").putString("city", "深圳").commit();
        // setup() runs the activity through create, start and resume, so both wheel columns are
        // filled before the asserts. The extras are read under the keys as spelled, initTpye
        // included; 2 selects the two-column container and isLocation selects the location data.
        // The province and city written with commit() just above are stored synchronously before
        // the activity starts, so it can read them as its initial selection.
        WheelDetailActivity wheel = Robolectric.buildActivity(WheelDetailActivity.class,
                new Intent().putExtra("initTpye", 2).putExtra("isLocation", true)).setup().get();
        // The first column holds the province, so a match means the stored province was found in
        // the province list.
        assertEquals("广东", ((WheelView) wheel.findViewById(R.id.wheelview_two_first)).getSeletedItem());
        // The second column holds the cities of the selected province; a match shows the city list
        // was loaded for that province and the stored city was preselected.
        assertEquals("深圳", ((WheelView) wheel.findViewById(R.id.wheelview_two_second)).getSeletedItem());
    }
}
