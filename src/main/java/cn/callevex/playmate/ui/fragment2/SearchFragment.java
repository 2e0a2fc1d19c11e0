/*
 * Search screen that lists users in a RecyclerView under three filter buttons for gender, location
 * and game preference. onCreateView binds the views, sets defaults from the user's status and
 * cached profile, wires the listeners, starts the hot-tag load and registers for server messages.
 * Filter choices come back through onActivityResult, are stored in the private "search_condition"
 * preferences, and reload the list in condition mode from page 0. Paging, retries and tag handling
 * live in listener classes that read and change this fragment's package-private fields.
 */
package cn.callevex.playmate.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.adapter.SearchUserAdapter;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.RequestHelper;
import cn.callevex.playmate.util.AppUtils;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment{
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    RecyclerView recyclerView;
    /**
     * Last visible adapter position and last vertical scroll delta; both are written by
     * SearchScrollListener.onScrolled and read when scrolling stops.
     */
    int lastVisibleItem;
    int lastScrollDy;
    LinearLayoutManager layoutManager;
    SearchUserAdapter resultAdapter;
    FooterViewHolder footer;
    LoadingView loadingView;
    TextView genderText;
    private ImageView genderIcon;
    private LinearLayout genderLayout;
    /**
     * Search gender, 1 or 2. It is set from the user's status in initDefaults and from the gender
     * picker's result.
     */
    int gender;
    private TagFlowLayout tagFlowLayout;
    private HorizontalScrollView tagScrollView;
    private TagAdapter tagAdapter;
    private LinearLayout locationLayout;
    private TextView locationText;
    private ImageView locationIcon;
    private final int defaultType = 0;
    private final int pageSize = 3;
    int lastPosition;
    /**
     * Result rows shared with resultAdapter; search callbacks append to it and every filter change
     * clears it.
     */
    ArrayList<PagedLikes.LikeRecord> users = new ArrayList<>();
    private LinearLayout gameLayout;
    private TextView gameText;
    private ImageView gameIcon;
    /**
     * Width of each filter button, one third of the screen width.
     */
    private int columnWidth;
    ArrayList<String> sexOptions = new ArrayList<>();
    /**
     * Only the first flag that is true, checked in gender, location, game order, drives the
     * restyling in onPause and onResume.
     */
    boolean genderChosen = false;
    boolean locationChosen = false;
    boolean gameChosen = false;
    /**
     * 0 loads the hot-tag list and 3 loads by search conditions; loadFiltered makes no request for
     * any other value.
     */
    int searchMode = 0;
    /**
     * Page index sent with condition searches; it is reset to 0 on every filter change and raised
     * by one per scroll-triggered load.
     */
    int pageIndex = 0;
    private String searchKeyword = "";
    /**
     * Game filter id; 0 is stored whenever the game choice is "不限". city is kept empty when the
     * city is unrestricted.
     */
    int gameId = 0;
    String city = "";
    String province = "";

    ArrayList<String> tagOptions = new ArrayList<>();
    /**
     * Total reported by the last search response; the scroll listener uses it to decide when the
     * end footer shows.
     */
    int totalCount = 0;

    /**
     * 热门标签
     */
    void loadUsers(int requestPage) {
        // The loading view shows before the request. Both callers here pass the gender as
        // requestPage, which goes into the hot-tag URL and to SearchTagsCallback.
        loadingView.showLoading();
        RequestHelper.getWithCallback(getContext(), ApiUrls.getHotTagUrl(requestPage),
                new SearchTagsCallback(this, requestPage));
    }

    /**
     * 根据性别 地理位置和游戏偏好搜索
     */
    void loadFiltered(int gender, String province, String city, int type) {
        // In mode 0 the gender parameter is forwarded as the hot-tag argument and the other
        // filters are ignored. Mode 3 builds a condition URL with the current pageIndex and a
        // fixed page size of 8.
        switch (searchMode) {
            case 0:
                loadUsers(gender);  // 首次搜索使用默认模式
                break;
            case 3:
                // 切换搜索条件，重载搜索结果
                String url = ApiUrls.getSearchConditionUrl(gender, pageIndex, 8, province, city, type);
                loadByKeyword(url);
                break;
        }
    }

    /**
     * 设置检索界面的热门标签部分
     */
    final void setupTagFlow(RecyclerView parent, SearchUserAdapter adapter, int requestPage) {
        // The tag row is inflated into a horizontal scroll view and installed as the adapter's
        // header, so it scrolls with the results.
        tagScrollView = (HorizontalScrollView) LayoutInflater.from(getContext()).inflate(R.layout.item_search_tagflow, parent, false);
        tagFlowLayout = (TagFlowLayout) tagScrollView.findViewById(R.id.tags_flow);
        // At most one tag can be selected; requestPage is passed to setSelectedList as the
        // preselected entry.
        tagFlowLayout.setMaxSelectCount(1);
        tagAdapter = new SearchTagAdapter(this,tagOptions);
        tagFlowLayout.setAdapter(tagAdapter);
        tagAdapter.setSelectedList(requestPage);
        tagFlowLayout.setOnTagClickListener(new SearchTagClickListener(this));
        tagFlowLayout.setOnSelectListener(new SearchTagSelectListener(this));
        adapter.setHeaderView(tagScrollView);
    }

    /**
     * 通过性别、地理、游戏偏好搜索筛选的用户界面
     */
    private void loadByKeyword(String finalMl) {
        RequestHelper.get(getContext(), finalMl, new SearchResultCallback(this));
    }

    /**
     * 保存筛选条件
     */
    private void saveCondition(String key, String value) {
        // Each call commits one key to the private "search_condition" file, the same file
        // getCondition reads from.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("search_condition", Activity.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取筛选条件
     */
    final String getCondition(String name) {
        SharedPreferences pref = getContext().getSharedPreferences("search_condition", Activity.MODE_PRIVATE);
        // Missing keys read as "不限", the same value stored for an unrestricted filter, so unset
        // and cleared filters look alike to callers.
        return pref.getString(name, "不限");
    }

    /**
     * 初始化默认值
     */
    private void initDefaults() {
        // The layout manager, the result adapter over users, and the footer are created here,
        // before bindListeners registers listeners on them.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SearchUserAdapter(getContext(), users);
        footer = new FooterViewHolder(getContext());
        //首页搜索默认为异性
        if(SharedPrefs.getUserStatus(getContext()) == 1) {
            // User status 1 searches gender 2 ("女"); any other status searches gender 1 ("男").
            gender = 2;
            genderText.setText("女");
        } else {
            gender = 1;
            genderText.setText("男");
        }
        LogUtils.logErrorWithTag("ql","the sex is " + gender,new Object[0]);
        // 初始化显示控件宽度
        columnWidth = AppUtils.getScreenSize(getContext()).width / 3;
        // -1 is MATCH_PARENT, so each of the three filter buttons gets a third of the screen width
        // at full height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, -1);
        genderLayout.setLayoutParams(lp);
        locationLayout.setLayoutParams(lp);
        gameLayout.setLayoutParams(lp);
        //初始化搜索的性别
        switch (gender) {
            // Gender 1 stores "男" and gender 2 stores "女" under "sex", as the label shows.
            case 1:
                saveCondition("sex", "男");
                break;
            case 2:
                saveCondition(("sex"), "女");
                break;
            default:
                break;
        }
        sexOptions.add("男");
        sexOptions.add("女");
        //初始化搜索的地理位置
        UserProfile profile = MatchCache.getInstance(getContext()).getUserInfo();
        // Location defaults to the cached profile only when both the province and city names are
        // present. Otherwise both keys are stored as "不限" and the button shows the placeholder
        // label.
        if (!TextUtils.isEmpty(profile.provinceName) && !TextUtils.isEmpty(profile.cityName)) {
            saveCondition("province", profile.provinceName);
            saveCondition("city", profile.cityName);
            locationText.setText(profile.provinceName + profile.cityName);
            city = profile.cityName;
        } else {
            locationText.setText("居住地");
            saveCondition("province", "不限");
            saveCondition("city", "不限");
        }
        //初始化搜索的游戏偏好
        if (getCondition("game_type").equals("不限"))
            gameText.setText("游戏偏好");
        else
            gameText.setText(getCondition("game_type"));
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // The listeners hold this fragment and change its fields directly, so they are bound after
        // initDefaults has created the adapter and footer.
        recyclerView.setOnScrollListener(new SearchScrollListener(this));
        resultAdapter.setItemActionListener(new SearchUserClickListener(this));
        loadingView.setRetryListener(new SearchReloadListener(this));
        footer.setCallback(new SearchRefreshListener(this));
        // Code 1015 is registered against this fragment and removed in onDestroy, together with
        // 2000 and 2002.
        MessageDispatcher.addListener(1015, this, new SearchItemUpdateListener(this));
        genderLayout.setOnClickListener(new SearchGenderClickListener(this));
        locationLayout.setOnClickListener(new SearchLocationClickListener(this));
        gameLayout.setOnClickListener(new SearchGameTypeClickListener(this));
    }

    /**
     * 注册服务端消息监听
     */
    private void registerServerEvents() {
        // Registered after the first load has started; each registration is keyed by this fragment
        // so onDestroy can remove it.
        MessageDispatcher.addListener(2002, this, new SearchGenderListener(this));
        MessageDispatcher.addListener(2000, this, new SearchGenderRefreshListener(this));
    }

    /**
     * 还原成我的地理位置
     */
    final void resetLocationFilter() {
        // Restores the location filter from the cached profile, as initDefaults does, and also
        // clears city when the profile has no location. The game filter is always reset to "不限"
        // with gameId 0.
        province = "";
        UserProfile profile = MatchCache.getInstance(getContext()).getUserInfo();
        if (!TextUtils.isEmpty(profile.provinceName) && !TextUtils.isEmpty(profile.cityName)) {
            saveCondition("province", profile.provinceName);
            saveCondition("city", profile.cityName);
            locationText.setText(profile.provinceName + profile.cityName);
            city = profile.cityName;
        } else {
            locationText.setText("居住地");
            saveCondition("province", "不限");
            saveCondition("city", "不限");
            city = "";
        }
        gameText.setText("游戏偏好");
        saveCondition("game_type", "不限");
        gameId = 0;
    }

    /**
     * 还原筛选条件到默认
     */
    final void resetAllFilters() {
        // Clears the location and game filters to unrestricted regardless of the profile; gender
        // and the result list are left as they are.
        province = "";
        locationText.setText("居住地");
        saveCondition("province", "不限");
        saveCondition("city", "不限");
        city = "";
        gameText.setText("游戏偏好");
        saveCondition("game_type", "不限");
        gameId = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 66 with a non-null intent is handled. Request 0 carries the gender
        // choice, 1 the province and city, and 9 the game type; any other request code is ignored.
        ArrayList<String> result = new ArrayList<>();
        if (resultCode == 66) {
            if (data != null) {
                switch (requestCode) {
                    case 0:
                        result = data.getStringArrayListExtra("resultList");
                        String temText1 = "";
                        // The chosen strings are joined for the label. A lone "男" or "女" selects
                        // gender 1 or 2; any other text leaves gender unchanged but is still saved
                        // and shown.
                        for (int i = 0; i < result.size(); i++) {
                            temText1 += result.get(i);
                        }
                        if (result != null && result.size() != 0) {
                            if (temText1.equals("男"))
                                gender = 1;
                            else if (temText1.equals("女"))
                                gender = 2;
                            // Each branch switches to condition mode, shows loading, restarts at
                            // page 0, empties the list and drops the footer before reloading, so
                            // the new results replace the old ones from the first page.
                            searchMode = 3;
                            loadingView.showLoading();
                            pageIndex = 0;
                            users.clear();
                            resultAdapter.setFooterHolder(null);
                            saveCondition("sex", result.get(0));
                            genderText.setText(temText1);
                            loadFiltered(gender, province, city, gameId);
                        }
                        break;
                    case 1:
                        result = data.getStringArrayListExtra("resultList");
                        String temText = "";
                        for (int i = 0; i < result.size(); i++) {
                            temText += result.get(i);
                        }
                        // result holds the province, then the city. The label joins them, for
                        // example ["广东","深圳"] gives 广东深圳 and city 深圳, or becomes "不限" when the
                        // province is unrestricted.
                        if (result.get(0).equals("不限"))
                            temText = "不限";
                        saveCondition("province", result.get(0));
                        saveCondition("city", result.get(1));
                        // An unrestricted city is sent as an empty string.
                        if (result.get(1).equals("不限"))
                            city = "";
                        else
                            city = result.get(1);
                        locationText.setText(temText);
                        pageIndex = 0;
                        searchMode = 3;
                        loadingView.showLoading();
                        users.clear();
                        resultAdapter.setFooterHolder(null);
                        loadFiltered(gender, province, city, gameId);
                        break;
                    case 9:
                        result = data.getStringArrayListExtra("resultList");
                        String temText2 = "";
                        for (int i = 0; i < result.size(); i++) {
                            temText2 += result.get(i);
                        }
                        if (result != null && result.size() != 0) {
                            saveCondition("game_type", result.get(0));
                            gameText.setText(temText2);
                            // The game id is looked up in the cached game map using the name just
                            // stored under "game_type"; a "不限" label gives 0, meaning no game
                            // filter.
                            if (!gameText.getText().equals("不限"))
                                gameId = MatchCache.getInstance(getContext()).keyForValue(MatchCache.getInstance(getContext()).getLikeGameMap(), getCondition("game_type"));
                            else
                                gameId = 0;
                            searchMode = 3;
                            loadingView.showLoading();
                            pageIndex = 0;
                            users.clear();
                            resultAdapter.setFooterHolder(null);
                            loadFiltered(gender, province, city, gameId);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // LoadingView wraps the inflated root and takes a white background.
        loadingView = new LoadingView(view);
        loadingView.setBackgroundRes(R.color.playmate_white);
        recyclerView = (RecyclerView)view.findViewById(R.id.search_recyclerview);
        genderLayout = (LinearLayout)view.findViewById(R.id.ly_gender);
        locationLayout = (LinearLayout)view.findViewById(R.id.ly_location);
        gameLayout = (LinearLayout)view.findViewById(R.id.ly_mygame);
        genderText = (TextView)view.findViewById(R.id.search_gender);
        locationText = (TextView)view.findViewById(R.id.search_location);
        gameText = (TextView)view.findViewById(R.id.search_mygame);
        genderIcon = (ImageView)view.findViewById(R.id.iv_gender);
        locationIcon = (ImageView)view.findViewById(R.id.iv_location);
        gameIcon = (ImageView)view.findViewById(R.id.iv_mygame);
        // Setup order: defaults first, then listeners that need the adapter and footer, then the
        // first hot-tag load with the default gender, then server message registration.
        setTitle(view,"玩伴");
        initDefaults();
        bindListeners();
        loadUsers(gender);
        registerServerEvents();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location and game filters are returned to the profile defaults in preferences, so later
        // reads of "search_condition" start from them, and all three message registrations are
        // dropped.
        resetLocationFilter();
        MessageDispatcher.removeListener(2002, this);
        MessageDispatcher.removeListener(2000, this);
        MessageDispatcher.removeListener(1015, this);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }


    @Override
    public void onPause(){
        super.onPause();
        // While paused, the first chosen filter is shown in orange with the "on" arrow icon.
        if(genderChosen){
            genderText.setTextColor(getResources().getColor(R.color.text_color_orange));
            genderIcon.setBackgroundResource(R.drawable.ico_dropdown_title_on);
        }else if(locationChosen){
            locationText.setTextColor(getResources().getColor(R.color.text_color_orange));
            locationIcon.setBackgroundResource(R.drawable.ico_dropdown_title_on);
        }else if(gameChosen){
            gameText.setTextColor(getResources().getColor(R.color.text_color_orange));
            gameIcon.setBackgroundResource(R.drawable.ico_dropdown_title_on);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // On resume, the same filter goes back to gray text with the gray arrow icon.
        if(genderChosen){
            genderText.setTextColor(getResources().getColor(R.color.text_color_gray));
            genderIcon.setBackgroundResource(R.drawable.ico_dropdown_title_gray);
        }else if(locationChosen){
            locationText.setTextColor(getResources().getColor(R.color.text_color_gray));
            locationIcon.setBackgroundResource(R.drawable.ico_dropdown_title_gray);
        }else if(gameChosen){
            gameText.setTextColor(getResources().getColor(R.color.text_color_gray));
            gameIcon.setBackgroundResource(R.drawable.ico_dropdown_title_gray);
        }
    }
}
