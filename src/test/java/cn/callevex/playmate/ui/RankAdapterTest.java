/*
 * Binds five users to RankAdapter with a header and a footer, and lays the list out tall enough to
 * create every row. The checks pin down the adapter's shape: the header sits at position 0, and
 * the list rows start with the fourth user. The chat button on a row is tested against the
 * logged-in uid.
 */
package cn.callevex.playmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.R;
import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.adapter.RankAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rank list (PlaymateRankActivity's pages): rows after the top three, with the paging footer, and the chat button. */
@RunWith(RobolectricTestRunner.class)
public class RankAdapterTest {
    Activity activity;
    RecyclerView list;

    @Before
    public void showRankOfFiveWithFooter() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LikedUserList.LikedUser> users = new ArrayList<LikedUserList.LikedUser>();
        for (int i = 0; i < 5; i++) {
            LikedUserList.LikedUser u = new LikedUserList.LikedUser();
            // Uids run from 100 to 104, so the user U3 has uid 103, which the self-chat test
            // relies on.
            u.uid = 100 + i;
            u.nickname = "U" + i;
            users.add(u);
        }
        RankAdapter adapter = new RankAdapter(activity, users);
        // The rank_head header occupies the first child, ahead of the rows.
        adapter.setHeaderView(View.inflate(activity, R.layout.rank_head, null));
        adapter.setFooterHolder(new FooterViewHolder(activity));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // 8000 px of height lets the layout create every row, so getChildAt reaches them all.
        list.layout(0, 0, 480, 8000);
    }

    String nickname(int row) {
        // row is a child index of the laid-out list, so 0 is the header.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_nickname)).getText().toString();
    }

    @Test
    public void rowsAfterTheTopThreeShowTheFourthAndFifthUser() {
        // Four children: the header, rows for U3 and U4, and the footer.
        assertEquals(4, list.getChildCount());
        assertEquals("U3", nickname(1));
        assertEquals("U4", nickname(2));
    }

    @Test
    public void chatWithYourselfIsRefused() {
        // The logged-in uid is set to 103, U3's uid on row 1, so tapping that row's chat button
        // means chatting with oneself.
        AccountManager.setUserId(activity, "103");
        list.getChildAt(1).findViewById(R.id.ll_msg).performClick();
        assertEquals("请不要自言自语...", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no chat screen may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
