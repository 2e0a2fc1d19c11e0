/*
 * Full-screen pager for viewing photos, in one of two modes chosen by the launch extras. With a
 * single image URL it shows that one zoomable image and hides every action control. Otherwise it
 * pages through a user's photos, loaded through FeedLoader in pages and starting at the tapped
 * position. Package-private fields such as currentIndex, imageId, likeCount, photoList and
 * photoViews are read and written directly by the separate listener and callback classes, so all
 * of them must agree on what those fields mean.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EdgeEffect;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.adapter.PhotoPagerAdapter;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.PhotoView;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.LogUtils;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DisplayImageActivity extends AbsPlaymateActivity {
    Context context;
    /**
     * Index of the shown page in photoViews and photoList; it starts at the launch position.
     */
    int currentIndex;
    int totalCount;
    /**
     * -1 means no user id is known, and loadPhotos then skips the request.
     */
    long userId = -1;
    /**
     * Sent with delete and like requests; it starts at -1 and is not set in this class.
     */
    long imageId = -1;
    private long myUserId;
    CommonDialog loadingDialog;
    private TextView giftButton;
    private TextView sendGiftView;
    private TextView deleteButton;
    private LinearLayout likeLayout;
    CheckBox likeCheckBox;
    /**
     * Like count of the shown photo; LikeResultCallback adjusts it and copies it back into the
     * Photo.
     */
    int likeCount = 0;
    TextView likeCountView;
    TextView likeNumberView;
    boolean liked = false;
    int page = 0;
    int pageSize;
    /**
     * Pages that back the adapter, kept index-aligned with photoList.
     */
    ArrayList<PhotoView> photoViews;
    PhotoPagerAdapter pagerAdapter;
    ViewPager viewPager;
    String userName = "";
    int itemPosition;
    String title = "";
    ArrayList<Photo> photoList = new ArrayList<>();
    LoadingView busyIndicator;
    /**
     * Pager edge-glow effects read by reflection in initViews; they stay null if that lookup
     * fails.
     */
    EdgeEffect rightEdge;
    private EdgeEffect leftEdge;
    boolean loadingMore;
    int pageIndex;

    private void initViews() {
        // The title bar action opens the action menu through MenuClickListener.
        setupTitleBarWithAction(1, "", "", new MenuClickListener(this));
        // context is assigned before any listener or Glide call reads it.
        context = this;
        viewPager = (ViewPager) findViewById(R.id.displayimage_vp);
        deleteButton = (TextView) findViewById(R.id.photo_delete_m);
        likeCheckBox = (CheckBox) findViewById(R.id.photo_like_o);
        sendGiftView = (TextView) findViewById(R.id.send_gift_iv);
        giftButton = (TextView) findViewById(R.id.send_gift_iv);
        likeCountView = (TextView) findViewById(R.id.phone_like_number);
        likeLayout = (LinearLayout) findViewById(R.id.photo_like_m_ly);
        likeNumberView = (TextView) findViewById(R.id.photo_likenumber_m);
        loadingDialog = DialogHelper.createLoadingDialog(this);
        busyIndicator = new LoadingView(this);
        photoViews = new ArrayList<>();
        Intent intent = getIntent();
        String signImageUrl = intent.getStringExtra("display_single_image");
        // A non-empty single-image URL selects single mode. The list setup below, including
        // userId, is skipped, so the loadPhotos call in onCreate only logs the missing id and
        // loads nothing.
        if (!TextUtils.isEmpty(signImageUrl)) {
            likeCountView.setVisibility(View.GONE);
            likeCheckBox.setVisibility(View.GONE);
            sendGiftView.setVisibility(View.GONE);
            likeLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            setTitleText("");
            setRightVisibility(View.GONE);
            PhotoView myPhotoView = new PhotoView(DisplayImageActivity.this);
            myPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myPhotoView.enableZoom();
            // Requests a garbage collection and empties Glide's memory cache before loading the
            // one image.
            System.gc();
            Glide.get(this).clearMemory();
            photoViews.add(myPhotoView);
            pagerAdapter = new PhotoPagerAdapter(photoViews);
            viewPager.setAdapter(pagerAdapter);
            Glide.with(context).load(signImageUrl).asBitmap().into(myPhotoView);
        } else {
            // This is -1 when the extra is missing.
            itemPosition = intent.getIntExtra("image_position", -1);
            LogUtils.logErrorWithTag("DisplayImageActivity", "the itemPosition is " + itemPosition, new Object[0]);
            // pageIndex is the 1-based form of the launch position, so position 0 gives 1.
            pageIndex = itemPosition + 1;
            currentIndex = itemPosition;
            // The stored account id is the fallback for userId when no user_id extra was passed.
            // With no stored account id, userId stays -1 and myUserId stays 0, so the owner branch
            // below is skipped.
            if (!TextUtils.isEmpty(AccountManager.getUserId(DisplayImageActivity.this))) {
                userId = intent.getLongExtra("user_id", Long.parseLong(AccountManager.getUserId(DisplayImageActivity.this)));
                myUserId = Long.parseLong(AccountManager.getUserId(DisplayImageActivity.this));
            }
            userName = intent.getStringExtra("user_name");
            pageSize = intent.getIntExtra("page_size", 20);
            pagerAdapter = new PhotoPagerAdapter(photoViews);
            viewPager.setAdapter(pagerAdapter);
            // In the owner view the like box, count and gift views are hidden and the like layout
            // and delete button are shown. For other users the layout's own visibility applies.
            if (userId == myUserId) {
                likeCountView.setVisibility(View.GONE);
                likeCheckBox.setVisibility(View.GONE);
                sendGiftView.setVisibility(View.GONE);
                likeLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
            Field leftEdgeField;
            Field rightEdgeField;
            // Reads the pager's private edge-effect fields by name. Any exception, such as a
            // missing field, is caught and logged and leaves both fields null.
            try {
                leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
                rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
                if (leftEdgeField != null && rightEdgeField != null) {
                    leftEdgeField.setAccessible(true);
                    rightEdgeField.setAccessible(true);
                    leftEdge = (EdgeEffect) leftEdgeField.get(viewPager);
                    rightEdge = (EdgeEffect) rightEdgeField.get(viewPager);
                }
            } catch (Exception e) {
                LogUtils.logError(e.getMessage(), new Object[0]);
            }
        }
    }

    /**
     * Starts list mode; position is the 0-based index of the first photo to show, and pageSize is
     * the page length passed to FeedLoader.
     */
    public static void startWithList(Context context, int position, long userId, String userName, int pageSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("image_position", position);
        bundle.putLong("user_id", userId);
        bundle.putString("user_name", userName);
        bundle.putInt("page_size", pageSize);
        ActivityNavigator.startActivity(context, DisplayImageActivity.class, bundle);
    }

    /**
     * Starts single mode for one image URL.
     */
    public static void startSingle(Context context, String signImageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("display_single_image", signImageUrl);
        ActivityNavigator.startActivity(context, DisplayImageActivity.class, bundle);
    }

    /**
     * Requests the current page of the user's photos and gives PhotoLoadCallback the isFirstLoad
     * flag. With userId still -1 it only logs.
     */
    void loadPhotos(boolean isFirstLoad) {
        if (userId != -1) {
            FeedLoader.getInstance(this).loadFeed(userId, page, pageSize, new PhotoLoadCallback(this, isFirstLoad));
        } else {
            LogUtils.logErrorWithTag("DisplayImageActivity", "没有拿到uID", new Object[0]);
        }
    }

    /**
     * Must run after initViews, which looks up every view used here; it runs in both modes.
     */
    private void bindListeners() {
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        likeCheckBox.setOnClickListener(new LikeClickListener(this));
        giftButton.setOnClickListener(new EmptyClickListener(this));
        sendGiftView.setOnClickListener(new ContactClickListener(this));
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    /**
     * Builds the menu from the menu_5 string array, and a chosen item goes to ReportItemListener.
     */
    final void showMenu() {
        ActionMenuDialog dialog = ActionMenuDialog.create(getResources().getStringArray(R.array.menu_5), DisplayImageActivity.this, new ReportItemListener(this));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        initViews();
        bindListeners();
        loadPhotos(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoViews != null) {
            for (View view : photoViews) {
                Glide.clear(view);
            }
        }
    }
}
