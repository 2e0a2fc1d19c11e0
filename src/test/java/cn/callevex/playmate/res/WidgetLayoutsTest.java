/*
 * Checks under Robolectric that each layout used by tabs, list rows, dialogs and widgets inflates
 * under AppTheme and that each listed view exists and is an instance of the class its code casts
 * to. It then checks widget internals: the structure of the swipe-to-delete rows, the index order
 * of styleable attributes, the parts of CommentView, emoji parsing, and the child count of
 * CardSlidePanel. Each LAYOUTS row is a layout name followed by id:Class tokens, and classFor
 * turns the short class names into Class objects. Because isInstance is used, a subclass of the
 * named class also passes.
 */
package cn.callevex.playmate.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.CardSlidePanel;
import cn.callevex.playmate.ui.widget.CommentView;
import cn.callevex.playmate.ui.widget.ImageTextCheckView;
import cn.callevex.playmate.widget.emoji.EmojiParser;

/** The layouts of the tabs, lists, dialogs and widgets: each inflates with the views its code finds, of the class it casts to. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLayoutsTest {
    /**
     * These suffixes carry classes as well; btn_back and btn_exit have none, so they are only
     * required to exist as some View.
     */
    static final String T = " btn_back btn_exit title_name:TextView title_fun:TextView", L = " ll_loading:LinearLayout iv_pic:ImageView tv_msg:TextView";
    // layout, then id:Class of what its code looks up ("@" = the root; no class = a View)
    static final String[] LAYOUTS = {
        "fragment_recommend playmate_title:.ui.widget.TitleBar image_slide_panel:.ui.widget.CardSlidePanel ivBigBack:ImageView grid_card:RecyclerView" + L,
        "card_item iv_pic:ImageView tv_name:TextView tv_desc:TextView tv_msg:TextView tv_like:TextView lt_container:TagFlowLayout iv_playmate_author:ImageView",
        "fragment_search search_recyclerview:RecyclerView ly_gender:LinearLayout ly_location:LinearLayout ly_mygame:LinearLayout search_gender:TextView search_location:TextView search_mygame:TextView iv_gender:ImageView iv_location:ImageView iv_mygame:ImageView" + L + T,
        "item_search_tagflow @:HorizontalScrollView tags_flow:TagFlowLayout", "item_tv_flowlayout @:TextView",
        "fragment_msg recyclerview:RecyclerView tv_notice" + T,
        "fragment_discover iv_ad:ImageView mc_one:.ui.widget.MenuContainer mc_two:.ui.widget.MenuContainer mc_three:.ui.widget.MenuContainer" + T,
        "menu_item divder menu_icon:ImageView menu_right:TextView menu_name:TextView menu_rl",
        "fragment_user_center tv_avatar_verify:TextView iv_avatar:ImageView tv_nick_name:TextView tv_id:TextView tv_info_percent:TextView v_ico_phone_auth v_ico_id_auth btn_upload_photo btn_upload_1 btn_upload_2 btn_upload_3 iv_photo_1:ImageView iv_photo_2:ImageView iv_photo_3:ImageView btn_go_to_info btn_go_to_photo_album btn_go_to_id_auth btn_go_to_phone_auth layout_extra:ViewGroup" + L + T,
        "item_mine_extra_item v_icon tv_title:TextView tv_msg_count:TextView tv_notice:TextView v_sep_line btn_go_to",
        "fragment_belike pm_fragment_belike_rv:RecyclerView" + L, "fragment_like pm_fragment_like_rv:RecyclerView" + L,
        "activity_rank rank_list:RecyclerView" + L,
        "rank_head @:RelativeLayout iv_photo_0:ImageView iv_photo_1:ImageView iv_photo_2:ImageView tv_nick_name_0:TextView tv_nick_name_1:TextView tv_nick_name_2:TextView tv_desc_0:TextView tv_desc_1:TextView tv_desc_2:TextView btn_like_0:TextView btn_like_1:TextView btn_like_2:TextView",
        "list_rank_item tv_rank_num:TextView avatar:ImageView tv_nickname:TextView tv_extra_info:TextView cb_like:CheckBox like_num:TextView tags_flow:TagFlowLayout ll_hello:LinearLayout ll_msg:LinearLayout tv_view_count ico_arrow ll_user_info",
        "item_search_user layout_basic_info:LinearLayout tv_nickname:TextView avatar:ImageView tv_extra_info:TextView tv_view_count:TextView cb_like:CheckBox ico_arrow:TextView tags_flow:TagFlowLayout",
        "item_user_info avatar:ImageView tv_nickname:TextView tv_extra_info:TextView tv_view_count:TextView tags_flow:TagFlowLayout",
        "item_like_or_hi_list @:LinearLayout avatar:ImageView tv_nickname:TextView icon_auth_id icon_auth_phone tv_time_date:TextView btn_like:CheckBox iv_photo:ImageView btn_say_hi btn_del",
        "item_msg_conv_list @:LinearLayout avatar:ImageView msg_notice tv_nickname:TextView tv_extra_msg:TextView tv_time_date:TextView btn_del list_line",
        "item_message_right msg_detail_avatar:ImageView msg_detail_img:ImageView msg_detail_img_layout:FrameLayout msg_detail_txt:TextView msg_detail_txt_layout msg_detail_time:TextView msg_detail_sending:ProgressBar msg_detail_failure",
        "item_message_left msg_detail_avatar:ImageView msg_detail_img:ImageView msg_detail_img_layout:FrameLayout msg_detail_txt:TextView msg_detail_txt_layout msg_detail_time:TextView",
        "item_like_view pm_like_date:TextView pm_like_iv:ImageView pm_like_name_tv:TextView pm_like_info_tv:TextView pm_like_divider",
        "item_like_view_notime pm_like_iv:ImageView pm_like_name_tv:TextView pm_like_info_tv:TextView pm_like_divider",
        "item_belike_view pm_belike_date:TextView pm_belike_iv:ImageView pm_belike_name_tv:TextView pm_belike_info_tv:TextView pm_belike_divider",
        "item_belike_view_notime pm_belike_iv:ImageView pm_belike_name_tv:TextView pm_belike_info_tv:TextView pm_belike_divider",
        "item_uhp_gallery_item photo:ImageView btn_upload_photo btn_view_more:TextView", "item_uhp_playing_game_item iv_icon:ImageView tv_name:TextView",
        "item_photoablum my_photo_iv:ImageView text_extra_info:TextView ly_extra_info:LinearLayout rl_photoalbum_root:RelativeLayout choose_delete_iv:ImageView",
        "grid_card_item iv_pic:ImageView", "playmate_game_common game_pic:ImageView game_name:TextView tv_select:TextView",
        "item_liketype_view pm_liketype_tv:TextView pm_liketype_rl:RelativeLayout", "item_footer_view pm_footer_tv:TextView pm_footer_iv:ImageView",
        "widget_dialog_playmate widget_dialog_playmate_title:TextView widget_dialog_playmate_msg:TextView widget_dialog_playmate_container:FrameLayout widget_dialog_playmate_right_btn:TextView widget_dialog_playmate_left_btn:TextView widget_dialog_playmate_bottom:LinearLayout",
        "menu_common @:LinearLayout", "item_menu_text @:TextView", "item_wheelview @:TextView", "item_gridview_emoji @:GridView", "item_emoji emoji_iv:ImageView",
        "playmate_title rl_root:RelativeLayout left_btn_group:LinearLayout right_btn_group:LinearLayout btn_back:TextView title_name:TextView btn_right_one:TextView",
        "comment_bottom_bar emoji_layout:LinearLayout emoji_viewpager:android.support.v4.view.ViewPager emoji_viewpager_index:LinearLayout option_layout:RelativeLayout choose_pic:ImageView bt_del:ImageView input_pic:TextView input_emoji:TextView bt_commit:TextView input_comment:EditText layout_right:LinearLayout right_bt:.ui.widget.ImageTextCheckView right_img:TextView right_emoji:TextView",
    };

    /**
     * Maps a short class name to a Class; an unknown name throws ClassNotFoundException and fails
     * the test.
     */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        // A leading dot means an app class, so ".ui.widget.TitleBar" becomes
        // cn.callevex.playmate.ui.widget.TitleBar. This check must come before the contains(".")
        // test below, or such names would be looked up as they stand and not be found.
        if (name.startsWith(".")) return Class.forName("cn.callevex.playmate" + name);
        // RecyclerView and TagFlowLayout are mapped by hand because neither lives in
        // android.widget, the default package below.
        if (name.equals("RecyclerView")) return android.support.v7.widget.RecyclerView.class;
        if (name.equals("TagFlowLayout")) return cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout.class;
        // Any other dotted name is taken as a full class name, as in
        // android.support.v4.view.ViewPager.
        if (name.contains(".")) return Class.forName(name);
        // View and ViewGroup come from android.view; every other bare name, such as CheckBox or
        // TextView, is taken from android.widget.
        return Class.forName((name.equals("View") || name.equals("ViewGroup") ? "android.view." : "android.widget.") + name);
    }

    /**
     * Unlike the row check in ScreenResourcesTest, this one also checks the class of each view.
     */
    @Test
    public void everyWidgetLayoutInflatesWithTheViewsItsCodeFinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The themed context is made once and reused, so every inflation sees the same AppTheme
        // attributes.
        ContextThemeWrapper ctx = new ContextThemeWrapper(app, R.style.AppTheme);
        for (String row : LAYOUTS) {
            String[] names = row.split(" ");
            // Inflating against a FrameLayout parent with attachToRoot false builds LayoutParams
            // for the root from its layout_ attributes, as a list adapter would, without adding
            // the root to that parent.
            View root = LayoutInflater.from(ctx).inflate(app.getResources().getIdentifier(names[0], "layout", app.getPackageName()), new FrameLayout(ctx), false);
            for (int i = 1; i < names.length; i++) {
                // "tv_name:TextView" splits into {"tv_name", "TextView"}; a token with no colon
                // gives a one-element array.
                String[] idClass = names[i].split(":");
                // "@" stands for the layout's root itself, so "item_tv_flowlayout @:TextView"
                // requires the whole layout to be a TextView.
                View v = idClass[0].equals("@") ? root : root.findViewById(app.getResources().getIdentifier(idClass[0], "id", app.getPackageName()));
                // A view that is missing and a view of the wrong class both fail with the layout
                // name and the token; a token without a class is checked against View, which any
                // found view satisfies.
                assertTrue(names[0] + " lacks " + names[i], v != null && classFor(idClass.length > 1 ? idClass[1] : "View").isInstance(v));
            }
        }
    }

    /**
     * Covers what inflation alone does not: row structure, attribute indexes, and parts the
     * widgets build or look up themselves.
     */
    @Test
    public void widgetsReadTheirAttributesAndFindTheirParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper ctx = new ContextThemeWrapper(app, R.style.AppTheme);
        // swipe-to-delete rows: two children, the second (the delete area) of a fixed width
        for (String row : new String[] {"item_like_or_hi_list", "item_msg_conv_list"}) {
            // The cast assumes each row's root is a ViewGroup; a root that is a single view would
            // fail here with a ClassCastException.
            ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(app.getResources().getIdentifier(row, "layout", app.getPackageName()), null);
            // A width greater than 0 means a fixed size. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // are negative, so a delete area sized either way fails.
            assertTrue(row, root.getChildCount() == 2 && root.getChildAt(1).getLayoutParams().width > 0);
        }
        // the widgets read their styleables by index, so the declared order must hold
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6}, new int[] {R.styleable.ImageTextCheckViewAttrs_itcText,
                R.styleable.ImageTextCheckViewAttrs_itcDrawable, R.styleable.ImageTextCheckViewAttrs_itcTextAppearance,
                R.styleable.ImageTextCheckViewAttrs_itcOrientation, R.styleable.ImageTextCheckViewAttrs_itcIconPadding,
                R.styleable.ImageTextCheckViewAttrs_itcImageFirst, R.styleable.ImageTextCheckViewAttrs_itcGravity});
        // This array spans two styleables: UnderlinePageIndicator must keep indexes 0 to 5, and
        // card must keep offsetX at 0, offsetY at 1 and topPadding at 3. Index 2 of card is not
        // checked.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 0, 1, 3}, new int[] {R.styleable.UnderlinePageIndicator_android_background,
                R.styleable.UnderlinePageIndicator_selectedColor, R.styleable.UnderlinePageIndicator_fades,
                R.styleable.UnderlinePageIndicator_fadeDelay, R.styleable.UnderlinePageIndicator_fadeLength,
                R.styleable.UnderlinePageIndicator_lineLength, R.styleable.card_offsetX, R.styleable.card_offsetY, R.styleable.card_topPadding});
        // The null AttributeSet means no XML attributes are applied, so the view's defaults are
        // tested.
        CommentView comment = new CommentView(ctx, null);
        // Finding right_bt on the CommentView itself shows that its constructor builds its own
        // child views.
        ImageTextCheckView right = (ImageTextCheckView) comment.findViewById(R.id.right_bt);
        // The label asserted here is the default text the check view shows when no attributes are
        // given.
        assertEquals("评论", right.getText().toString());
        // the emoji panel: grid pages between two blank views; each emoji's drawable is found by name
        assertTrue(((android.support.v4.view.ViewPager) comment.findViewById(R.id.emoji_viewpager)).getAdapter().getCount() > 2);
        // The input has plain text followed by two [e]…[/e] tokens; each token whose drawable is
        // found by name becomes one ImageSpan.
        SpannableString s = EmojiParser.toSpannable(ctx, "hi [e]1f600[/e][e]1f615[/e]", false);
        // Exactly two spans means each token was replaced by an image and the plain "hi " got
        // none.
        assertEquals(2, s.getSpans(0, s.length(), ImageSpan.class).length);
        // Inflating fragment_recommend alone builds the CardSlidePanel from XML, without the
        // fragment around it.
        View panel = LayoutInflater.from(ctx).inflate(R.layout.fragment_recommend, null);
        // Right after inflation the panel is expected to hold exactly four child views.
        assertEquals(4, ((CardSlidePanel) panel.findViewById(R.id.image_slide_panel)).getChildCount());
    }
}
