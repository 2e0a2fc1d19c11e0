/*
 * Shows the signed-in user's profile page: avatar, nickname, ID, profile completeness, up to three
 * photo thumbnails, ID and phone verification icons, and a list of extra rows (visitors, likes,
 * match test). onCreateView inflates the layout, registers for nine dispatcher message ids and
 * asks MatchCache to load the user. Each helper callback and click class is built with this
 * fragment and works on its package-visible fields. Later dispatcher messages refresh parts of the
 * page. A new avatar goes through ClipImageActivity, returns under request code 1, and is
 * compressed and uploaded by PortraitUploader.
 */
package cn.callevex.playmate.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.RequestHelper;
import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.DbThread;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.photo.ClipImageActivity;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.PhotoChooser;
import cn.callevex.playmate.util.image.CircleBitmapTarget;
import cn.callevex.playmate.util.image.RoundedCornerTarget;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class UserCenterFragment extends BaseFragment implements MessageDispatcher.MessageListener {


    View rootView;
    /**
     * Wraps rootView and is put into its loading state as soon as the view is created.
     */
    LoadingView userInfoView;
    private TextView infoPercentText;
    private View uploadPhotoButton;
    private View uploadButton1;
    private View uploadButton2;
    private View uploadButton3;
    View phoneAuthIcon;
    View idAuthIcon;
    /**
     * Set to true by message 1012 when the matching verification success tag arrives; nothing
     * shown here sets them back to false.
     */
    boolean phoneAuthed;
    boolean nameAuthed;
    private ImageView photo1;
    private ImageView photo2;
    private ImageView photo3;
    private View goToInfoButton;
    private View goToPhotoAlbumButton;
    private View goToIdAuthButton;
    private View goToPhoneAuthButton;
    /**
     * 头像点击控件
     */
    private ImageView avatarClickView;
    // 头像状态
    private TextView avatarVerifyText;
    // 用户头像控件
    private ImageView avatarImage;
    // 用户昵称
    private TextView nickNameText;
    // 用户ID
    private TextView idText;
    /**
     * Replaced by updatePhotos and cleared by message 2002.
     */
    private ArrayList<Photo> photos = new ArrayList<Photo>();
    private MatchCache userInfoManager;
    /**
     * Null until onResume or a callback assigns it. initListeners, refreshUserInfo and
     * loadVisitors all read its fields, so it must be set before they run.
     */
    UserProfile userInfo;
    /**
     * Index i in uploadButtons and photoViews is the same slot, since initListeners fills both
     * lists in the same order.
     */
    private ArrayList<View> uploadButtons = new ArrayList<View>();
    private ArrayList<ImageView> photoViews = new ArrayList<ImageView>();
    int uploadIndex = 0;

    /**
     * Holds the views of one row in the extra list, so a row such as likeItem can be updated after
     * it is added.
     */
    class ExtraItemHolder {
        View itemView;
        View iconView;
        TextView titleText;
        TextView countText;
        TextView noticeText;

        View separatorLine;

        /**
         * Zero hides the badge; any other value, negative included, is shown as its number.
         */
        public void setCount(int count) {
            if (count == 0) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText("" + count);
            }
        }
    }

    /**
     * Inflates one extra row. The listener goes on the btn_go_to child, not on the whole row. A
     * non-empty notice replaces the count badge by hiding it. lastLine hides the separator so the
     * final row has none below it.
     */
    private ExtraItemHolder createExtraItem(int iconResId, String text, String notice, boolean lastLine, View.OnClickListener listener) {
        ExtraItemHolder itemHolder = new ExtraItemHolder();
        itemHolder.itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_extra_item, null);
        itemHolder.iconView = itemHolder.itemView.findViewById(R.id.v_icon);
        itemHolder.titleText = (TextView) itemHolder.itemView.findViewById(R.id.tv_title);
        itemHolder.countText = (TextView) itemHolder.itemView.findViewById(R.id.tv_msg_count);
        itemHolder.noticeText = (TextView) itemHolder.itemView.findViewById(R.id.tv_notice);
        itemHolder.separatorLine = itemHolder.itemView.findViewById(R.id.v_sep_line);
        if (listener != null) {
            itemHolder.itemView.findViewById(R.id.btn_go_to).setOnClickListener(listener);
        }
        if (!TextUtils.isEmpty(text)) {
            itemHolder.titleText.setText(text);
        }
        if (TextUtils.isEmpty(notice)) {
            itemHolder.noticeText.setVisibility(View.GONE);
        } else {
            itemHolder.noticeText.setVisibility(View.VISIBLE);
            itemHolder.noticeText.setText(notice);
            itemHolder.countText.setVisibility(View.GONE);
        }
        itemHolder.iconView.setBackgroundResource(iconResId);

        if (lastLine) {
            itemHolder.separatorLine.setVisibility(View.GONE);
        } else {
            itemHolder.separatorLine.setVisibility(View.VISIBLE);
        }
        return itemHolder;
    }

    /**
     * Kept in a field, unlike the other extra rows, so its count can be changed after creation.
     */
    ExtraItemHolder likeItem;
    /**
     * Created when an avatar upload starts and stored here rather than in a local.
     */
    CommonDialog progressDialog;

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    /**
     * Only finds views. avatarClickView and avatarImage use the same id, so both fields point at
     * the same ImageView.
     */
    private void initViews(View rootView) {

        avatarVerifyText = (TextView) rootView.findViewById(R.id.tv_avatar_verify);
        avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
        nickNameText = (TextView) rootView.findViewById(R.id.tv_nick_name);
        idText = (TextView) rootView.findViewById(R.id.tv_id);
        infoPercentText = (TextView) rootView.findViewById(R.id.tv_info_percent);
        phoneAuthIcon = rootView.findViewById(R.id.v_ico_phone_auth);
        idAuthIcon = rootView.findViewById(R.id.v_ico_id_auth);
        uploadPhotoButton = rootView.findViewById(R.id.btn_upload_photo);
        uploadButton1 = rootView.findViewById(R.id.btn_upload_1);
        uploadButton2 = rootView.findViewById(R.id.btn_upload_2);
        uploadButton3 = rootView.findViewById(R.id.btn_upload_3);
        photo1 = (ImageView) rootView.findViewById(R.id.iv_photo_1);
        photo2 = (ImageView) rootView.findViewById(R.id.iv_photo_2);
        photo3 = (ImageView) rootView.findViewById(R.id.iv_photo_3);
        goToInfoButton = rootView.findViewById(R.id.btn_go_to_info);
        goToPhotoAlbumButton = rootView.findViewById(R.id.btn_go_to_photo_album);
        goToIdAuthButton = rootView.findViewById(R.id.btn_go_to_id_auth);
        goToPhoneAuthButton = rootView.findViewById(R.id.btn_go_to_phone_auth);
        avatarClickView = (ImageView) rootView.findViewById(R.id.iv_avatar);
    }

    /**
     * Request code 1 is the case onActivityResult handles for the cropped avatar.
     */
    void startClipImage(String path) {
        ClipImageActivity.startForResultFromFragment(this, path, 1);
    }

    /**
     * Clears the current list, then adopts the caller's list (a null or empty list leaves it
     * empty). Each slot then shows either the photo or its upload button. Example: two photos and
     * three slots make photo views 0 and 1 visible with rounded images, while slot 2 shows its
     * upload button. Until initListeners has filled photoViews, the loop does nothing.
     */
    void updatePhotos(ArrayList<Photo> photos) {
        if (photos == null || photos.isEmpty()) {
            this.photos.clear();
        } else {
            this.photos.clear();
            this.photos = photos;
        }
        int size = photoViews.size();
        for (int i = 0; i < size; i++) {
            if (this.photos.size() > i) {
                photoViews.get(i).setVisibility(View.VISIBLE);
                uploadButtons.get(i).setVisibility(View.GONE);
                Glide.with(PlaymateApp.getInstance()).load(this.photos.get(i).getDisplayUrl()).asBitmap().centerCrop()
                        .into(new RoundedCornerTarget(photoViews.get(i), 2.0F));
            } else {
                photoViews.get(i).setVisibility(View.GONE);
                uploadButtons.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Starts an ID-status query for the user's uid. It then fills the avatar, nickname and ID only
     * when headUrl, nickname and avatarImage are all non-null, and ends by reloading visitors.
     */
    final void refreshUserInfo() {
        RequestHelper.queryIdStatus(getContext(), String.valueOf(userInfo.uid), new ApprovalStatusCallback(this));

        if (userInfo.headUrl != null && userInfo.nickname != null && avatarImage != null) {
            Glide.with(this).load(userInfo.headUrl).asBitmap().centerCrop()
                    .placeholder(R.drawable.ico_user_pic_default).into(new CircleBitmapTarget(avatarImage));
            nickNameText.setText(userInfo.nickname);
            idText.setText("玩伴ID:" + userInfo.uid);

            // Head image status 2 shows the verify label and draws the avatar at about half
            // opacity (127 of 255); any other status hides the label and restores full opacity.
            if (userInfo.headImgStatus == 2) {
                avatarVerifyText.setVisibility(View.VISIBLE);
                avatarImage.setAlpha(127);
            } else {
                avatarVerifyText.setVisibility(View.GONE);
                avatarImage.setAlpha(255);
            }
        }

        loadVisitors();
    }

    /**
     * Needs userInfo already set. It appends to uploadButtons and photoViews, so running it more
     * than once per view would break the index pairing that updatePhotos relies on.
     */
    final void initListeners(View rootView) {
        idText.setText("玩伴ID:" + userInfo.uid);
        infoPercentText.setText("资料完整度 " + userInfo.computeCompleteness(PlaymateApp.getInstance()) + "%");

        // 相册点击事件
        PhotoAlbumClick photoAlbumClick = new PhotoAlbumClick(this);
        // RefreshClick handles the main upload button and all three slot buttons; PhotoAlbumClick
        // handles the thumbnails and the album link.
        RefreshClick refreshClick = new RefreshClick(this);
        uploadPhotoButton.setOnClickListener(refreshClick);
        uploadButton1.setOnClickListener(refreshClick);
        uploadButtons.add(uploadButton1);
        uploadButton2.setOnClickListener(refreshClick);
        uploadButtons.add(uploadButton2);
        uploadButton3.setOnClickListener(refreshClick);
        uploadButtons.add(uploadButton3);

        photo1.setOnClickListener(photoAlbumClick);
        photoViews.add(photo1);
        photo2.setOnClickListener(photoAlbumClick);
        photoViews.add(photo2);
        photo3.setOnClickListener(photoAlbumClick);
        photoViews.add(photo3);

        ViewGroup extraLayout = (ViewGroup) rootView.findViewById(R.id.layout_extra);
        // The rows are added in display order: visitors, likes, then the match test. The match
        // test row is last and so has no separator.
        extraLayout.addView(createExtraItem(R.drawable.ico_list_visited_me, "谁看过我", null,
                false, new WhoSeeMeClick(this)).itemView);
        likeItem = createExtraItem(R.drawable.ico_list_likeme, "喜欢的人", null,
                false, new LikeBelikeClick(this));
        extraLayout.addView(likeItem.itemView);
        // Queued after likeItem exists and is attached, so the loaded count has a row to go into.
        loadExtraMessages();

        extraLayout.addView(createExtraItem(R.drawable.ico_list_match, "匹配推荐", "马上测试",
                true, new ShareClick(this)).itemView);

        goToInfoButton.setOnClickListener(new UserinfoClick(this));
        goToPhotoAlbumButton.setOnClickListener(photoAlbumClick);
        goToIdAuthButton.setOnClickListener(new ApprovalStateClick(this));
        goToPhoneAuthButton.setOnClickListener(new ApprovalClick(this));
        final AvatarUploadCallback callback = new AvatarUploadCallback(UserCenterFragment.this);
        avatarClickView.setOnClickListener(new PickAvatarClick(this));

    }

    /**
     * The count loading runs as a task posted to DbThread, not inline.
     */
    private void loadExtraMessages() {
        DbThread.getInstance().postTask(new LikeCountLoader(this));
    }

    final void loadVisitors() {
        // Fetches the feed for this user's uid with the arguments 0 and 5 and hands the result to
        // MatchListCallback.
        FeedLoader.getInstance(PlaymateApp.getInstance()).loadFeed(userInfo.uid, 0, 5, new MatchListCallback(this));
    }

    final void loadCompletionPercent() {
        // Opens the image-URL chooser, whose result goes to ImageUrlUploadCallback for this
        // fragment.
        PhotoChooser.openImageUrlActivityWithCallback(getActivity(), new ImageUrlUploadCallback(this));
    }

    private void registerServerListeners() {
        // Every id here has a case in onMessage. The listeners are removed together in
        // onDestroyView.
        MessageDispatcher.addListener(1006, this, this);
        MessageDispatcher.addListener(1010, this, this);
        MessageDispatcher.addListener(2004, this, this);
        MessageDispatcher.addListener(1012, this, this);
        MessageDispatcher.addListener(2002, this, this);
        MessageDispatcher.addListener(1000, this, this);
        MessageDispatcher.addListener(1007, this, this);
        MessageDispatcher.addListener(1008, this, this);
        MessageDispatcher.addListener(1013, this, this);
    }

    @Override
    public void onMessageReceived(Message msg) {
    }

    @Override
    public void onMessage(int messageId, int i1, int i2, Object msg) {
        switch (messageId) {
            case 1000:
            case 1007:
            case 1008:
            case 1013:
                loadExtraMessages();
                break;
            case 1006:
                nickNameText.setText((String) msg);
                break;
            case 1010:
                userInfo = userInfoManager.getUserInfo();
                infoPercentText.setText("资料完整度 " + userInfo.computeCompleteness(getActivity()) + "%");
                break;
            case 1012:
                String tag = (String) msg;
                // Any other tag is ignored, leaving both flags and icons unchanged.
                if ("name_authorise_suc".equals(tag)) {
                    nameAuthed = true;
                    idAuthIcon.setSelected(true);
                } else if ("phone_authorise_suc".equals(tag)) {
                    phoneAuthed = true;
                    phoneAuthIcon.setSelected(true);
                }
                break;
            case 2002:
                userInfo = MatchCache.getInstance(getContext()).getUserInfo();
                infoPercentText.setText("资料完整度 " + userInfo.computeCompleteness(getActivity()) + "%");
                photos.clear();
                refreshUserInfo();
                break;
            case 2004:
                loadVisitors();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are dropped before requestCode is checked.
        if (Activity.RESULT_OK != resultCode)
            return;

        switch (requestCode) {
            case 1:// 截取头像回调
                // The dialog is shown before the upload starts; PhotoUploadCallback receives this
                // fragment.
                progressDialog = DialogHelper.createLoadingDialog(getActivity());
                DialogHelper.showDialogWithMessage(progressDialog, "正在加载");
                // The cropped image's file path comes back in the crop_image extra.
                String path = data.getStringExtra("crop_image");
                String imageUrl  = path;
                LogUtils.logErrorWithTag("dev","ucf imageurl= "+imageUrl, new Object[0]);
                // The image is compressed before upload, and the compressed path replaces the
                // original.
                imageUrl = CameraUtils.compressImage(12,imageUrl);
                PortraitUploader.getInstance(getActivity()).uploadImage(imageUrl,
                        new PhotoUploadCallback(UserCenterFragment.this));

                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // userInfoManager is set before anything else that reads it.
        rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        userInfoManager = MatchCache.getInstance(getActivity());
        registerServerListeners();

        userInfoView = new LoadingView(rootView);
        userInfoView.showLoading();

        initViews(rootView);
        setTitleAndAction(rootView, "我的", "设置", new OpenSettingsClick(this));


        // Loads the signed-in account's profile asynchronously. UserInfoCallback receives this
        // fragment; userInfo and the listeners are not set up inside this method.
        MatchCache.getInstance(getContext()).loadUser(AccountManager.getUserId(getContext()), new UserInfoCallback(this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes registerServerListeners, so dispatcher messages stop reaching this fragment once
        // its views are gone.
        MessageDispatcher.removeAllListeners(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the cached profile each time the fragment resumes, so changes made on other
        // screens are picked up.
        userInfo = userInfoManager.getUserInfo();
    }

}
