package cn.callevex.playmate.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.mine.Session;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J45: another user's album, down to the photos its cells show. Real pixels (native graphics) tell a shown photo from
 * the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** J45: the home page's "view more" slot opens the user's album, 14 a page, the load-more tile brings the rest; cells show the served photos. */
    @Test
    public void browseAlbumFromHomePage() throws Exception {
        String kim = HomePageTest.peer("13500000045", "nickname=Kim&sex=2");
        PhotosTest.upload(kim, 15);
        Session.login("13500000145", "secret1");
        Activity home = HomePageTest.home(HomePageTest.uid(kim));
        PhotosTest.tap((RecyclerView) home.findViewById(R.id.rc_photo_list), 10, R.id.btn_view_more);
        Activity album = PhotosTest.started();
        assertEquals("Ta的相册", ((TextView) album.findViewById(R.id.title_name)).getText().toString());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.my_pthoto_recyclerview);
        assertEquals(15, grid.getAdapter().getItemCount()); // 14 photos and the load-more tile
        PhotosTest.tap(grid, 14, 0);
        assertEquals(15, grid.getAdapter().getItemCount()); // all 15 photos, no tile

        // a cell shows the photo itself, fetched from the stand-in server and decoded by the app's image loader
        grid.scrollToPosition(0);
        ImageView cell = null;
        Drawable shown = null;
        for (int i = 0; i < 100 && !(shown instanceof GlideBitmapDrawable); i++) {
            AppDriver.idle(100);
            cell = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_photo_iv);
            shown = cell.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) cell.getDrawable()).getDrawable(1) : cell.getDrawable();
        }
        assertTrue(String.valueOf(shown), shown instanceof GlideBitmapDrawable);
        assertEquals(Color.RED, ((GlideBitmapDrawable) shown).getBitmap().getPixel(0, 0));
    }
}
