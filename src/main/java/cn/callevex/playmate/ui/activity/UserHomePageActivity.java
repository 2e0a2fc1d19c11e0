/*
 * Shows a user's profile page, identified by a uid passed under key.uid. onCreate reads the uid,
 * builds the views in initViews and then calls loadData. loadData hides the content, shows the
 * LoadingView and starts the user, status and feed requests, each with a callback that holds this
 * activity. bindData fills the page from the loaded user: text sections, tag layouts, filled-field
 * counts, the avatar and a blurred backdrop. Listeners for the action buttons are attached only at
 * its end. The blocked and noChatHistory flags steer the more-actions menu and handleBlock, which
 * confirms through a dialog before blocking but sends an unblock request at once.
 */
package cn.callevex.playmate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.RequestHelper;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.logic.server.chat.ConversationCache;
import cn.callevex.playmate.model.GameItem;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.ui.activity.photo.DisplayImageActivity;
import cn.callevex.playmate.ui.homepage.GalleryAdapter;
import cn.callevex.playmate.ui.homepage.PlayingGameAdapter;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.image.BlurTransformation;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

public class UserHomePageActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout extraInfoLayout = null;
    /**
     * The loaded profile. Every bind method, openMessage and the block and claims actions
     * dereference it, so it must be set before they run.
     */
    UserProfile user;
    private ImageView backdrop;
    private RecyclerView playingList;
    /**
     * Photo list handed as the same object to the GalleryAdapter created in setupPhotoAdapter.
     */
    ArrayList<Photo> photos = new ArrayList<>();
    private GalleryAdapter photoAdapter;
    private RecyclerView photoList;
    /**
     * Loading and retry view created in initViews, so loadData can only run after initViews.
     */
    LoadingView refreshHelper = null;
    /**
     * Profile uid from the key.uid extra. It is compared with the signed-in user's id to detect
     * one's own page, and it is parsed as a number for the feed, the like reply and claims.
     */
    String uid = null;
    View phoneAuthIcon = null;
    View idAuthIcon = null;
    View authorItem = null;
    ImageView authorIcon = null;
    /**
     * Picks the menu array in showMoreMenu and the branch in handleBlock; BlockCallback flips it
     * after a successful request.
     */
    boolean blocked = false;
    /**
     * When true, handleBlock refuses with a toast before sending any request.
     */
    boolean noChatHistory = false;
    /**
     * Title view toggled by setTitleBtnVisibility; it stays null until initViews runs, which that
     * method checks.
     */
    private View titleBtn;

    // Returns 1 when the text was shown, 0 when its row was hidden
    private int setTextOrHide(String text, View view) {
        // For unusable text the view's grandparent is hidden, so each field must sit two levels
        // below the row to be hidden. For usable text the view must be a TextView.
        if (!isInvalidText(text)) {
            TextView text_view = (TextView) view;
            text_view.setText(text);
            return 1;
        } else {
            View real_parent = (View) view.getParent().getParent();
            real_parent.setVisibility(View.GONE);
        }

        return 0;
    }

    private void initViews() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only the custom view is shown in the action bar, since this call replaces all display
        // flags with DISPLAY_SHOW_CUSTOM alone.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View button1 = findViewById(R.id.btn_back);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)button1.getLayoutParams();
        // A margin of minus 10 dp, converted to pixels by AppUtils.dpToPx, pulls the back button
        // further left.
        params.leftMargin = -AppUtils.dpToPx(this, 10.0F);
        button1.setLayoutParams(params);
        button1.setOnClickListener(this);

        // The more-actions button is visible only when the uid differs from the signed-in user's
        // id; uid is already set when this runs.
        if(AccountManager.getUserId(this).equals(uid)) {
            findViewById(R.id.title_fun2).setVisibility(View.GONE);
        }else {
            findViewById(R.id.title_fun2).setVisibility(View.VISIBLE);
        }

        titleBtn = findViewById(R.id.title_btn);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)titleBtn.getLayoutParams();
        // addRule with 0 clears ALIGN_PARENT_LEFT, so the title is placed by the RIGHT_OF rule
        // alone, next to the back button.
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        params2.addRule(RelativeLayout.RIGHT_OF, R.id.btn_back);
        titleBtn.setLayoutParams(params2);

        backdrop = (ImageView) findViewById(R.id.backdrop);

        AppBarLayout app_bar_layout = (AppBarLayout) findViewById(R.id.app_bar);
        assert app_bar_layout != null;

        // Scroll offsets of the app bar go to UserHomeOffsetListener, which receives this
        // activity.
        app_bar_layout.addOnOffsetChangedListener(new UserHomeOffsetListener(this));

        photoList = (RecyclerView) findViewById(R.id.rc_photo_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Nested scrolling is off, so the horizontal photo strip does not pass nested scroll
        // events to the page's vertical scroll.
        photoList.setNestedScrollingEnabled(false);
        photoList.setLayoutManager(layoutManager);

        playingList = (RecyclerView) findViewById(R.id.recyclerview_playing);
        // Playing games are laid out four per row, and auto-measure lets the grid size itself to
        // its content inside the scrolling page.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        layoutManager2.setAutoMeasureEnabled(true);
        playingList.setLayoutManager(layoutManager2);

        extraInfoLayout = (LinearLayout) findViewById(R.id.layout_extra_info);

        refreshHelper = new LoadingView(this);
        // The retry action reruns loadData through RefreshListener.
        refreshHelper.setRetryListener(new RefreshListener(this));

        phoneAuthIcon = findViewById(R.id.icon_auth_phone);
        idAuthIcon = findViewById(R.id.icon_auth_id);
        authorItem = findViewById(R.id.item_mate_author);
        authorIcon = (ImageView)findViewById(R.id.iv_author);
    }

    void setTitleBtnVisibility(int visibility) {
        if(titleBtn != null) {
            // Only VISIBLE and GONE are acted on; INVISIBLE and other values are ignored. isShown
            // also checks ancestors, so it returns false while a parent is hidden, even if the
            // button itself is VISIBLE.
            if (visibility == View.VISIBLE) {
                if(!titleBtn.isShown()) {
                    titleBtn.setVisibility(View.VISIBLE);
                }
            }else if(visibility == View.GONE){
                if(titleBtn.isShown()) {
                    titleBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_say_hi:
                // Say-hi and message both refuse with a toast when the page belongs to the
                // signed-in user.
                if(AccountManager.getUserId(this).equals(uid)) {
                    ToastUtils.showToastOnce(this, "请不要自言自语...");
                }else {
                    // The request is sent with a null callback, so its result is not observed
                    // here. The toast appears only for a logged-in user.
                    UserActions.requestDetail(this,uid,null);
                    Analytics.trackInvite(this, uid);
                    if(AccountManager.isLoggedIn(this)) {
                        ToastUtils.showToastOnce(this, "HI过了");
                    }
                }
                break;
            case R.id.btn_message:
                if(AccountManager.getUserId(this).equals(uid)) {
                    ToastUtils.showToastOnce(this, "请不要自言自语...");
                }else {
                    Analytics.trackPrivateMessage(this, uid);
                    openMessage();
                }
                break;
            case R.id.btn_like:
                // The like toggle goes through UserActions.fetchUserProfile, and LikeCallback
                // reads the returned status to tell a like from an unlike.
                UserActions.fetchUserProfile(this, uid, new LikeCallback(this));
                break;

            case R.id.title_fun2:
                showMoreMenu();
                break;
            case R.id.btn_back:
                finish();
                break;

            case R.id.avatar:{
                // The avatar opens full screen only once a user is loaded and has a non-empty head
                // URL.
                if(user != null && !TextUtils.isEmpty(user.headUrl)) {
                    DisplayImageActivity.startSingle(this, user.headUrl);
                }
            }break;

            default:
                break;
        }
    }

    /**
     * Packs the uid under key.uid, the key onCreate reads; a null uid makes the page finish at
     * once.
     */
    public static void start(Context context, String uid) {
        Bundle data = new Bundle();
        data.putString("key.uid", uid);
        ActivityNavigator.navigate(context, UserHomePageActivity.class, data);
    }

    private boolean isInvalidText(String text) {
        // Treats these as missing: null or empty text, the exact text "-", and any text containing
        // null in any letter case, such as "NULL".
        return TextUtils.isEmpty(text) || text.toLowerCase().contains("null") || text.equals("-");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        uid = getIntent().getStringExtra("key.uid");
        if(uid == null) {
            // Without a uid the page closes before any tracking or view setup.
            finish();
            return;
        }

        // Paired with trackPageEnd in onDestroy.
        Analytics.trackPageStart(this, Analytics.PageEvents.userHomeView);

        // initViews must come before loadData, because loadData uses refreshHelper, which
        // initViews creates; initViews in turn needs uid already set.
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.trackPageEnd(this, Analytics.PageEvents.userHomeView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onAppPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onAppResume(this);
    }

    final void loadData(){
        // Hides the content and shows the loading view; nothing in this method reveals the content
        // again.
        findViewById(R.id.scroll_view).setVisibility(View.GONE);
        refreshHelper.showLoading();

        // The user load and three status queries start together, each with a callback holding this
        // activity; the status queries use the application context.
        MatchCache.getInstance(this).loadUser(uid, new UserInfoLoadCallback(this));

        RequestHelper.queryContentExists(PlaymateApp.getInstance(), this.uid, new LikeStateCallback(this));

        RequestHelper.queryPhoneStatus(PlaymateApp.getInstance(), this.uid, new RelationStateCallback(this));

        RequestHelper.queryIdStatus(PlaymateApp.getInstance(), this.uid, new ViewVisibilityCallback(this));

        // The feed load starts in the same pass rather than waiting for the user to arrive.
        loadFeed();
    }

    final void bindData(){
        // Needs user to be non-null. The conversation cache is updated from the profile before any
        // view is bound.
        ConversationCache.getInstance().updateFromProfile(user);

        bindBasicInfo();
        bindExtraInfo();
        bindGameStats();
        loadAvatar();
        loadBackdrop();

        bindDescription();

        // Click listeners come last, so the buttons are wired only after the profile that
        // openMessage and openClaims read is in place.
        bindClickListeners();
    }

    private void bindDescription() {
        // Unlike isInvalidText, only the exact text "null" is rejected here. When no text is
        // shown, both the author icon and its row are hidden.
        if(!TextUtils.isEmpty(user.mateAuthMsg) && !user.mateAuthMsg.equals("null")) {
            TextView desView = (TextView)findViewById(R.id.tv_author_des);
            desView.setText(user.mateAuthMsg);
        }else {
            authorIcon.setVisibility(View.GONE);
            authorItem.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners(){
        findViewById(R.id.btn_say_hi).setOnClickListener(this);
        findViewById(R.id.btn_message).setOnClickListener(this);
        findViewById(R.id.btn_like).setOnClickListener(this);
        findViewById(R.id.title_fun2).setOnClickListener(this);

        findViewById(R.id.avatar).setOnClickListener(this);
    }

    private void loadFeed(){
        try {
            // Long.valueOf throws on a non-numeric uid, and the catch only prints the trace, so a
            // bad uid just skips the feed.
            FeedLoader.getInstance(this).loadFeed(Long.valueOf(uid), 0, 11, new ListLoadCallback(this));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    final void setupPhotoAdapter(){
        // Creates a new adapter on each call over the shared photos list and routes item clicks to
        // ItemClickListener.
        photoAdapter = new GalleryAdapter(this, photos);
        photoAdapter.setOnItemClickListener(new ItemClickListener(this));
        photoList.setAdapter(photoAdapter);
    }

    private void bindPlayingGames(){
        ArrayList<GameItem> games = user.getPlayingGames();
        // With no games the method returns before setting an adapter, so view_playing keeps
        // whatever visibility the layout gave it.
        if(games == null || games.size() == 0){
            return;
        }

        PlayingGameAdapter adapter = new PlayingGameAdapter(this, games);
        playingList.setAdapter(adapter);

        findViewById(R.id.view_playing).setVisibility(View.VISIBLE);
    }

    private void bindBasicInfo() {
        ((TextView) findViewById(R.id.tv_id)).setText(""+ user.uid);

        ((TextView) findViewById(R.id.tv_nickname_item)).setText(user.nickname);
        ((TextView) findViewById(R.id.tv_sex)).setText(user.getSex());
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.nickname);
        ((TextView) findViewById(R.id.title_name)).setText(user.nickname);
        ((TextView) findViewById(R.id.tv_extra_info)).setText(user.getSummary());

        // An empty or null signature is replaced by a fixed placeholder line.
        if (!TextUtils.isEmpty(user.soliloquy)) {
            ((TextView) findViewById(R.id.tv_sig)).setText(user.soliloquy);
        } else {
            ((TextView) findViewById(R.id.tv_sig)).setText("Ta还没有留下只言片语...");
        }

        TagFlowLayout tags_layout = (TagFlowLayout) findViewById(R.id.tags_flow_mine);
        // mineType is split on commas, so "a,b" becomes two tags; an unusable value hides the tag
        // layout instead.
        if(!isInvalidText(user.mineType)){
            tags_layout.setAdapter(new MineTypeTagAdapter(this, user.mineType.split(",")));
        }else {
            tags_layout.setVisibility(View.GONE);
        }
    }

    private void bindExtraInfo() {
        TagFlowLayout tags_layout = (TagFlowLayout) findViewById(R.id.tags_flow);
        // Interest tags use the same comma split. When they are missing, the tag layout's parent
        // is hidden rather than the layout itself.
        if(!isInvalidText(user.interestObject)) {
            tags_layout.setAdapter(new TagTextAdapter(this, user.interestObject.split(",")));
        }else {
            View parent = (View) tags_layout.getParent();
            parent.setVisibility(View.GONE);
        }

        TextView account_info_count = (TextView)extraInfoLayout.findViewById(R.id.tv_account_info_extra_count);

        // Counts how many of the 8 extra fields are filled in
        int real_count = 0;
        // Only fields at a fixed depth are visited: each LinearLayout child of extraInfoLayout,
        // then that child's first child if it is a LinearLayout, then the items inside it. A field
        // anywhere else is neither filled nor counted.
        int count = extraInfoLayout.getChildCount();
        for(int i =0; i < count; ++i){
            View child = extraInfoLayout.getChildAt(i);
            if(child instanceof LinearLayout){
                View row = ((ViewGroup)child).getChildAt(0);
                if(row instanceof LinearLayout) {
                    ViewGroup row_group = (ViewGroup) row;
                    int child_count = row_group.getChildCount();
                    for(int j = 0; j < child_count; ++j){
                        View item = row_group.getChildAt(j);
                        switch (item.getId()){
                            case R.id.tv_address:{
                                real_count += setTextOrHide(user.getLocation(), item);
                            }break;
                            case R.id.tv_constellation:{
                                real_count += setTextOrHide(user.constellation, item);
                            }break;
                            case R.id.tv_work:{
                                real_count += setTextOrHide(user.profession, item);
                            }break;
                            case R.id.tv_income:{
                                real_count += setTextOrHide(user.income, item);
                            }break;
                            case R.id.tv_age:{
                                real_count += setTextOrHide(user.getAgeText(), item);
                            }break;
                            case R.id.tv_height:{
                                real_count += setTextOrHide(user.getHeightText(), item);
                            }break;
                            case R.id.tv_figure:{
                                real_count += setTextOrHide(user.bodyStyle, item);
                            }break;
                            case R.id.tv_body:{
                                real_count += setTextOrHide(user.glamourPlace, item);
                            }break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        if(null != account_info_count) {
            // The total is fixed at 8, so five filled fields show " (5/8)".
            account_info_count.setText(" (" + real_count + "/8)");
        }

        // Only a count of exactly 8 hides the completion button; any lower count wires it to
        // InviteClickListener.
        if(real_count == 8) {
            extraInfoLayout.findViewById(R.id.btn_complete).setVisibility(View.GONE);
        }else {
            extraInfoLayout.findViewById(R.id.btn_complete).setOnClickListener(new InviteClickListener(this));
        }
    }

    private void bindGameStats(){
        int real_info_count = 0;
        View gameLayout = findViewById(R.id.layout_my_game);
        TextView account_game_count = (TextView)gameLayout.findViewById(R.id.tv_account_game_count);
        // Each of the two fields adds 1 when shown. If only likeGameType is usable the count reads
        // " (1/2)", and if neither is usable the whole game block is hidden.
        real_info_count += setTextOrHide(user.likeGameType,
                (TextView)gameLayout.findViewById(R.id.tv_like));
        real_info_count += setTextOrHide(user.gameTakes,
                (TextView)gameLayout.findViewById(R.id.tv_pay));

        if(real_info_count == 0){
            gameLayout.setVisibility(View.GONE);
        }else {
            account_game_count.setText(" (" + real_info_count + "/2)");
        }

        // Playing games are bound in both cases, even after the block above was hidden.
        bindPlayingGames();
    }

    /**
     * Gives the helper classes in this package the activity as a plain Activity, for contexts and
     * calls that take one.
     */
    final Activity asActivity(){
        return this;
    }

    private void loadBackdrop() {
        // Uses the same avatar URL as the avatar view, center-cropped and then blurred. Loading
        // through the application context ties the request to the app's lifecycle rather than this
        // activity's.
        Glide.with(PlaymateApp.getInstance())
                .load(user.getAvatarUrl())
                .asBitmap()
        .transform(new BitmapTransformation[]{new CenterCrop(this), new BlurTransformation(this, 100.0F)})
                .into(backdrop);
    }

    private void loadAvatar(){
        ImageView avatar = (ImageView) findViewById(R.id.avatar);

        // The default picture shows while loading, and CircleBitmapTarget receives the bitmap for
        // the avatar view.
        Glide.with(PlaymateApp.getInstance())
                .load(user.getAvatarUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ico_user_pic_default)
        .into(new CircleBitmapTarget(avatar));
    }

    private void openMessage(){
        // Passes the whole loaded profile to the chat screen; it is reached only from the message
        // button, after the self check.
        MessageDetailActivity.start2(this, user);
    }

    /**
     * Confirm handler of the block dialog. It sends the block request with the profile's uid as
     * text, lets BlockToggleCallback handle the reply, then closes the dialog.
     */
    class BlockConfirmListener implements CommonDialog.DialogButtonListener {
        final UserHomePageActivity activity = UserHomePageActivity.this;
        @Override
        public void onClick2(CommonDialog dialog) {
            UserActions.requestByTarget(UserHomePageActivity.this,
                    String.valueOf(user.uid), new BlockToggleCallback(this));
            dialog.dismiss();
        }
    }

    private void showMoreMenu(){
        // The menu array depends on blocked, and MenuItemListener acts on positions 0 and 1 of
        // whichever array is shown.
        ActionMenuDialog dialog = ActionMenuDialog.create(getResources().
                getStringArray(blocked ? R.array.menu_2 : R.array.menu_1),
                this,
                new MenuItemListener(this));
        dialog.show();
    }

    final void handleBlock(){
        // When noChatHistory is set, the action is refused whatever the current blocked state.
        if(noChatHistory){
            ToastUtils.showToastOnce(this, "你们还没有聊过天不能阻止哦~");
            return;
        }

        // Unblocking skips the dialog and sends the request at once with BlockCallback, which
        // flips blocked on success. Blocking asks for confirmation first, and only
        // BlockConfirmListener sends that request.
        if(blocked) {
            UserActions.requestByTarget(UserHomePageActivity.this,
                    String.valueOf(user.uid), new BlockCallback(this));
            ToastUtils.showToastOnce(this, "取消阻止");
        }else {
            DialogHelper.showTitledDialog(this, getString(R.string.playmate_block_tip), "取消", "阻止",
                    new DismissDialogListener(), new BlockConfirmListener());
        }
    }

    final void openClaims(){
        String nickname = user.nickname;
        // An empty or literal "null" nickname is passed on as an empty string.
        if(TextUtils.isEmpty(nickname) || "null".equals(nickname)){
            nickname = "";
        }

        try {
            // Request code 101. A non-numeric uid makes Long.valueOf throw, and the catch only
            // logs it, so the claims screen is not opened.
            ClaimsActivity.start(this, 101, Long.valueOf(uid), nickname);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Button handler that only closes the dialog; handleBlock uses it beside the confirm handler.
     */
    class DismissDialogListener implements CommonDialog.DialogButtonListener {
        @Override
        public void onClick2(CommonDialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Button handler that finishes the whole activity rather than just closing the dialog.
     */
    class FinishDialogListener implements CommonDialog.DialogButtonListener {
        @Override
        public void onClick2(CommonDialog dialog) {
            finish();
        }
    }
}
