/*
 * Shows a user's photos in a four-column grid, either the signed-in user's own album or another
 * user's. initViews sets isSelf by comparing the launch user id with the stored account id. The
 * owner gets a delete button in the title bar and a header cell wired to UploadClickListener.
 * Photos come from FeedLoader in pages of 14 through AlbumLoadCallback, which shares photos, page,
 * totalCount and the adapter with this class. While this screen exists, AlbumResetCallback handles
 * message 2004, which the photo viewer sends after a delete.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.adapter.PhotoAlbumAdapter;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;

public class MyPhotoAlbumActivity extends AbsPlaymateActivity {
    private RecyclerView recyclerView;
    /**
     * This is -1 unless set in initViews; unlike the viewer, loadPhotos sends it even when it is
     * -1.
     */
    private long userId = -1;
    private long myUserId;
    private String userName = "";
    private TextView titleView3;
    CommonDialog loadingDialog;
    private RelativeLayout cameraLogoView;
    private RelativeLayout rearLogoView;
    LoadingView busyIndicator;
    PhotoAlbumAdapter photoAdapter;
    View backButton;
    TextView funButton;
    TextView cancelButton;
    private boolean isSelf;
    int page = 0;
    /**
     * Page length passed to FeedLoader.
     */
    private int pageSize = 14;
    /**
     * Total photo count, compared with photos.size() to decide whether a footer is added.
     */
    int totalCount;
    ArrayList<Photo> photos = new ArrayList<>();

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.my_pthoto_recyclerview);
        titleView3 = (TextView) findViewById(R.id.title_name);
        funButton = (TextView) findViewById(R.id.title_fun);
        backButton = findViewById(R.id.btn_back);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        busyIndicator = new LoadingView(this);
        Intent intent = getIntent();
        // With no stored account id, userId stays -1 and myUserId stays 0, so the album is treated
        // as someone else's.
        if (!TextUtils.isEmpty(AccountManager.getUserId(MyPhotoAlbumActivity.this))) {
            userId = intent.getLongExtra("user_id", Long.parseLong(AccountManager.getUserId(MyPhotoAlbumActivity.this)));
            myUserId = Long.parseLong(AccountManager.getUserId(MyPhotoAlbumActivity.this));
        }
        userName = intent.getStringExtra("user_name");
        LogUtils.logErrorWithTag("MyPhotoAlbumActivity", "the nick name  is  " + userName, new Object[0]);
        if (userId == myUserId) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        if (isSelf) {
            titleView3.setText("我的相册");
            funButton.setVisibility(View.VISIBLE);
        } else {
            titleView3.setText("Ta的相册");
            funButton.setVisibility(View.GONE);
        }
        // The label is set in both cases but only shows when the button is visible.
        funButton.setText("删除");
    }

    public static void start(Context context, long userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        bundle.putString("user_name", userName);
        Intent intent = new Intent(context, MyPhotoAlbumActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Adds a footer cell wired to RefreshClickListener; showPhotoGrid adds it only while fewer
     * photos are loaded than exist.
     */
    private void addRearLogo(RecyclerView recyclerView, PhotoAlbumAdapter pAdapter) {
        rearLogoView = (RelativeLayout) LayoutInflater.from(MyPhotoAlbumActivity.this).inflate(R.layout.item_photo_rearlogo, recyclerView, false);
        rearLogoView.setOnClickListener(new RefreshClickListener(this));
        pAdapter.setFooterView(rearLogoView);
    }

    /**
     * Requests the current page and gives AlbumLoadCallback the isFirst flag; onCreate passes
     * false.
     */
    void loadPhotos(boolean isFirst) {
        FeedLoader.getInstance(this).loadFeed(userId, page, pageSize, new AlbumLoadCallback(this, isFirst));
    }

    private void bindListeners() {
        // The 2004 listener is registered against this activity and removed in onDestroy; the
        // delete, back, cancel and retry controls each get their own listener.
        MessageDispatcher.addListener(2004, this, new AlbumResetCallback(this));
        funButton.setOnClickListener(new AlbumDeleteClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        cancelButton.setOnClickListener(new CancelEditClickListener(this));
        busyIndicator.setRetryListener(new RefreshListener(this));
    }

    private void addCameraLogo(RecyclerView recyclerView, PhotoAlbumAdapter pAdapter) {
        cameraLogoView = (RelativeLayout) LayoutInflater.from(MyPhotoAlbumActivity.this).inflate(R.layout.item_photo_cameralogo, recyclerView, false);
        cameraLogoView.setOnClickListener(new UploadClickListener(this));
        pAdapter.setHeaderView(cameraLogoView);
    }

    /**
     * Builds a new normal-mode adapter (false flag) on each call, inflating a new header for the
     * owner and a footer when photos.size() < totalCount. Example: 14 loaded out of 30 gets a
     * footer, while 30 out of 30 does not.
     */
    final void showPhotoGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(MyPhotoAlbumActivity.this, 4));
        photoAdapter = new PhotoAlbumAdapter(MyPhotoAlbumActivity.this, photos, false, userName);
        if (isSelf) {
            addCameraLogo(recyclerView, photoAdapter);
        }
        if (photos.size() < totalCount) {
            addRearLogo(recyclerView, photoAdapter);
        }
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Edit-mode grid: the adapter gets true and no header or footer, over the same photos list.
     */
    final void showDeleteGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PhotoAlbumAdapter(this, photos, true, userName);
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_ablum);
        Analytics.trackPageStart(this, Analytics.PageEvents.photoAlbumView);
        initViews();
        bindListeners();
        loadPhotos(false);
    }

    @Override
    protected void onDestroy() {
        // Removes the 2004 listener so the dispatcher no longer calls back into this destroyed
        // activity.
        super.onDestroy();
        MessageDispatcher.removeListener(2004, this);
        Analytics.trackPageEnd(this, Analytics.PageEvents.photoAlbumView);
    }
}
