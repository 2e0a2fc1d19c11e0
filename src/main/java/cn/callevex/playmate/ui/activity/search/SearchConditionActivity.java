/*
 * Edits a set of search filters for finding other users and turns them into a query string. Each
 * filter lives in the private preferences file "search_condition" and is mirrored in a TextView.
 * initViews loads the stored values into the views, the per-row click listeners open choosers, and
 * onActivityResult writes each returned choice back to both the preferences and the view.
 * buildQuery then reads the views to decide which filters are active and appends "&name=value"
 * pairs, mapping display strings to ids through MatchCache. onCreate must inflate the layout
 * before initViews and run initViews before setListeners, because the listeners attach to the
 * views found there.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;

public class SearchConditionActivity extends AbsPlaymateActivity {
    private RelativeLayout sexLayout, locationLayout, starLayout,
            occupationLayout, salaryLayout, heightLayout, charmPartLayout,
            personalityLayout, myGameLayout, gameTypeLayout, payInGameLayout,
            featureLayout;
    private TextView sexTv, locationTv, starTv, occupationTv, salaryTv,
            heightTv, featureTv, charmPartTv, personalityTv, myGameTv,
            gameTypeTv, payInGameTv;
    private Button submitButton;

    ArrayList<String> sexList = new ArrayList<String>();
    /**
     * Same object as this activity; passed to MatchCache.getInstance whenever buildQuery needs an
     * id lookup.
     */
    Context context = this;
    /**
     * Accumulated query parameters; emptied at the start of buildQuery and by resetConditions, so
     * it only ever holds the result of the latest build.
     */
    String query = "";
    Intent intent;
    /**
     * Sex code taken from the "user_sex" extra, or -1 when the extra is absent; onActivityResult
     * changes it when a new sex is picked, and buildQuery reads it to choose between the Mr and Ms
     * lookup maps.
     */
    int sex;

    private void initViews() {
        intent = getIntent();
        sex = intent.getIntExtra("user_sex", -1);
        // Code 1 stores "女" and code 2 stores "男" before the sex row is read below, so the
        // caller's value overrides any earlier saved choice; any other code, including the -1
        // default, keeps what was saved before.
        switch (sex) {
            case 1:
                saveCondition("sex", "女");
                break;
            case 2:
                saveCondition("sex", "男");
                break;
            default:
                break;
        }
        sexList.add("男");
        sexList.add("女");
        setupTitleBarWithAction(2, "搜索条件", "清空",
                new ConditionClickListener(this));
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
        starLayout = (RelativeLayout) findViewById(R.id.star_layout);
        occupationLayout = (RelativeLayout) findViewById(R.id.occupation_layout);
        salaryLayout = (RelativeLayout) findViewById(R.id.mysalary_layout);
        heightLayout = (RelativeLayout) findViewById(R.id.height_layout);
        charmPartLayout = (RelativeLayout) findViewById(R.id.charm_part_layout);
        personalityLayout = (RelativeLayout) findViewById(R.id.personality_layout);
        myGameLayout = (RelativeLayout) findViewById(R.id.mygame_layout);
        gameTypeLayout = (RelativeLayout) findViewById(R.id.gametype_layout);
        payInGameLayout = (RelativeLayout) findViewById(R.id.pay_in_color_layout);
        featureLayout = (RelativeLayout) findViewById(R.id.feature_layout);

        sexTv = (TextView) findViewById(R.id.sex_tv);
        sexTv.setText(getCondition("sex"));
        locationTv = (TextView) findViewById(R.id.location_tv);
        // Location shows a single "不限" when no province is stored; otherwise province and city are
        // shown concatenated.
        if (getCondition("province").equals("不限")) {
            locationTv.setText("不限");
        } else {
            locationTv.setText(getCondition("province")
                    + getCondition("city"));
        }
        starTv = (TextView) findViewById(R.id.star_tv);
        starTv.setText(getCondition("constellation"));
        occupationTv = (TextView) findViewById(R.id.occpation_tv);
        occupationTv.setText(getCondition("occupation"));
        salaryTv = (TextView) findViewById(R.id.mysalary_tv);
        salaryTv.setText(getCondition("salary"));
        heightTv = (TextView) findViewById(R.id.height_tv);
        // One "不限" is shown only when both bounds are unset; with one bound set, e.g. low "160"
        // and high unset, the text becomes "160－不限", which buildQuery still treats as an active
        // filter.
        if (getCondition("height_l").equals("不限")
                && getCondition("height_h").equals("不限")) {
            heightTv.setText("不限");
        } else {
            heightTv.setText(getCondition("height_l")
                    + "－" + getCondition("height_h"));
        }
        featureTv = (TextView) findViewById(R.id.feature_tv);
        featureTv.setText(getCondition("feature"));
        charmPartTv = (TextView) findViewById(R.id.charm_part_tv);
        charmPartTv.setText(getCondition("charm_part"));
        personalityTv = (TextView) findViewById(R.id.personality_tv);
        personalityTv.setText(getCondition("personality"));
        myGameTv = (TextView) findViewById(R.id.mygame_tv);
        myGameTv.setText(getCondition("my_game"));
        gameTypeTv = (TextView) findViewById(R.id.gametype_tv);
        gameTypeTv.setText(getCondition("game_type"));
        payInGameTv = (TextView) findViewById(R.id.payingame_tv);
        payInGameTv.setText(getCondition("pay_in_game"));

        submitButton = (Button) findViewById(R.id.positive_button);
    }

    /**
     * Writes one condition into the shared "search_condition" file; commit writes synchronously,
     * so a getCondition call made right afterwards sees the new value.
     */
    private void saveCondition(String key, String s) {
        SharedPreferences pre = this.getSharedPreferences("search_condition",
                MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString(key, s);
        edit.commit();
    }

    /**
     * Reads from the same file and returns "不限" for any key never saved; every view and buildQuery
     * treat that default as "no filter".
     */
    final String getCondition(String key) {
        SharedPreferences pre = this.getSharedPreferences("search_condition",
                MODE_PRIVATE);
        return pre.getString(key, "不限");
    }

    /**
     * Attaches one listener per condition row plus one for submit; the title bar action gets its
     * ConditionClickListener in initViews instead.
     */
    private void setListeners() {
        sexLayout.setOnClickListener(new SexClickListener(this));
        locationLayout.setOnClickListener(new LocationClickListener(this));
        starLayout.setOnClickListener(new ConstellationClickListener(this));
        occupationLayout.setOnClickListener(new OccupationClickListener(this));
        salaryLayout.setOnClickListener(new SalaryClickListener(this));
        heightLayout.setOnClickListener(new HeightClickListener(this));
        featureLayout.setOnClickListener(new FeatureClickListener(this));
        charmPartLayout.setOnClickListener(new CharmPartClickListener(this));
        personalityLayout.setOnClickListener(new PersonalityClickListener(this));
        myGameLayout.setOnClickListener(new GameClickListener(this));
        gameTypeLayout.setOnClickListener(new GameTypeClickListener(this));
        payInGameLayout.setOnClickListener(new PayClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    // Builds the query string from every condition that is not "不限".
    final void buildQuery() {
        // Whether a filter is active is judged from the TextView text rather than the preferences,
        // so the views must stay in step with the saved values; initViews, onActivityResult and
        // resetConditions each update both.
        query = "";
        if (!locationTv.getText().equals("不限")) {
            // Only the city is sent, even though the view shows province plus city; each pair
            // starts with "&", so a result with a constellation and a salary looks like
            // "&constellation=<stored>&income=<id>", and it stays empty when nothing is set.
            query += "&residence=" + getCondition("city");
        }
        if (!starTv.getText().equals("不限")) {
            query += "&constellation=" + getCondition("constellation");
        }
        if (!occupationTv.getText().equals("不限")) {
            // Occupation, salary, game type and payment are sent as ids: keyForValue looks up the
            // stored display string in the matching MatchCache map, and the int it returns is
            // appended.
            int id = MatchCache.getInstance(context)
                    .keyForValue(MatchCache.getInstance(context).getProfessionMap(),
                            getCondition("occupation"));
            query += "&profession=" + id;
        }
        if (!salaryTv.getText().equals("不限")) {
            int id = MatchCache.getInstance(context)
                    .keyForValue(MatchCache.getInstance(context).getIncomeMap(),
                            getCondition("salary"));
            query += "&income=" + id;
        }
        if (!heightTv.getText().equals("不限")) {
            if (!getCondition("height_l").equals("不限")) {
                // Only the first three characters of a bound are parsed, so a stored value that
                // starts with "175" followed by a unit yields height_l=175; a bound shorter than
                // three characters, or one whose first three characters are not digits, makes
                // substring or parseInt throw.
                int height = Integer.parseInt(getCondition("height_l").substring(
                        0, 3));
                query += "&height_l=" + height;
            }
            if (!getCondition("height_h").equals("不限")) {
                int height = Integer.parseInt(getCondition("height_h").substring(
                        0, 3));
                query += "&height_h=" + height;
            }

        }
        if (!featureTv.getText().equals("不限")) {
            int id;
            // Body style ids come from the Mr map only when sex is 2; sex 1 and the -1 default
            // both use the Ms map.
            if (sex == 2) {
                id = MatchCache
                        .getInstance(context)
                        .keyForValue(MatchCache.getInstance(context).getMrBodyStyleMap(),
                                getCondition("feature"));
            } else {
                id = MatchCache
                        .getInstance(context)
                        .keyForValue(MatchCache.getInstance(context).getMsBodyStyleMap(),
                                getCondition("feature"));
            }
            query += "&body_style=" + id;
        }
        if (!charmPartTv.getText().equals("不限")) {
            int id;
            // Glamour place follows the same rule: sex 2 reads the Mr map, and any other code
            // reads the Ms map.
            if (sex == 2) {
                id = MatchCache
                        .getInstance(context)
                        .keyForValue(
                                MatchCache.getInstance(context).getMrGlamourPlaceMap(),
                                getCondition("charm_part"));
            } else {
                id = MatchCache
                        .getInstance(context)
                        .keyForValue(
                                MatchCache.getInstance(context).getMsGlamourPlaceMap(),
                                getCondition("charm_part"));
            }
            query += "&glamour_place=" + id;
        }
        if (!personalityTv.getText().equals("不限")) {
            // Personality and game tags are sent as the stored strings themselves, with no id
            // lookup.
            query += "&friend_tags=" + getCondition("personality");
        }
        if (!myGameTv.getText().equals("不限")) {
            query += "&game_tags=" + getCondition("my_game");
        }
        if (!gameTypeTv.getText().equals("不限")) {
            int id = MatchCache.getInstance(context)
                    .keyForValue(MatchCache.getInstance(context).getLikeGameMap(),
                            getCondition("game_type"));
            query += "&like_tgame_type=" + id;
        }
        if (!payInGameTv.getText().equals("不限")) {
            int id = MatchCache.getInstance(context)
                    .keyForValue(MatchCache.getInstance(context).getGameTakesMap(),
                            getCondition("pay_in_game"));
            query += "&game_take=" + id;
        }
    }

    /**
     * Sets every condition except sex back to "不限" in both the views and the preferences; sex is
     * left as it is, so this can run right after a new sex has been saved.
     */
    final void resetConditions() {
        query = "";
        locationTv.setText("不限");
        saveCondition("province", "不限");
        saveCondition("city", "不限");
        starTv.setText("不限");
        saveCondition("constellation", "不限");
        occupationTv.setText("不限");
        saveCondition("occupation", "不限");
        salaryTv.setText("不限");
        saveCondition("salary", "不限");
        heightTv.setText("不限");
        saveCondition("height_l", "不限");
        saveCondition("height_h", "不限");
        featureTv.setText("不限");
        saveCondition("feature", "不限");
        charmPartTv.setText("不限");
        saveCondition("charm_part", "不限");
        personalityTv.setText("不限");
        saveCondition("personality", "不限");
        myGameTv.setText("不限");
        saveCondition("my_game", "不限");
        gameTypeTv.setText("不限");
        saveCondition("game_type", "不限");
        payInGameTv.setText("不限");
        saveCondition("pay_in_game", "不限");
        submitButton = (Button) findViewById(R.id.positive_button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 66 is handled as a returned choice; any other code just logs "设置取消" and
        // leaves every condition unchanged.
        if (resultCode == 66) {
            ArrayList<String> resultList = new ArrayList<String>();
            if (data != null) {
                // requestCode picks which condition the returned "resultList" fills. Most cases
                // save element 0 and show all elements joined together; location and height also
                // save element 1.
                switch (requestCode) {
                    case 0:
                        resultList = data.getStringArrayListExtra("resultList");
                        String sexString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            sexString += resultList.get(i);
                        }
                        // An empty list leaves both the sex condition and its view untouched.
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        // The sex code follows the joined text: "男" gives 2 and "女" gives 1; any
                        // other text keeps the previous code but is still saved and shown.
                        if (sexString.equals("男")) {
                            sex = 2;
                        } else if (sexString.equals("女")) {
                            sex = 1;
                        }
                        saveCondition("sex", resultList.get(0));
                        sexTv.setText(sexString);
                        // Choosing a sex clears every other condition, including feature and charm
                        // part, whose ids come from the sex-specific maps selected in buildQuery.
                        resetConditions();
                        break;
                    case 1:
                        resultList = data.getStringArrayListExtra("resultList");
                        String locationString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            locationString += resultList.get(i);
                        }
                        // Element 0 is the province; when it is 不限, the view shows just 不限 instead
                        // of the joined pair. Element 1 is saved as the city, so this case needs
                        // at least two elements.
                        if (resultList.get(0).equals("不限")) {
                            locationString = "不限";
                        }
                        saveCondition("province", resultList.get(0));
                        saveCondition("city", resultList.get(1));
                        LogUtils.logErrorWithTag(
                                "SearchConditionActivity",
                                "the resultList is "
                                        + resultList.toString(), new Object[]{});
                        locationTv.setText(locationString);
                        break;
                    case 2:
                        resultList = data.getStringArrayListExtra("resultList");
                        String starString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            starString += resultList.get(i);
                        }
                        saveCondition("constellation", resultList.get(0));
                        starTv.setText(starString);
                        break;
                    case 3:
                        resultList = data.getStringArrayListExtra("resultList");
                        String occupationString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            occupationString += resultList.get(i);
                        }
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        saveCondition("occupation", resultList.get(0));
                        occupationTv.setText(occupationString);
                        break;
                    case 4:
                        resultList = data.getStringArrayListExtra("resultList");
                        String salaryString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            salaryString += resultList.get(i);
                        }
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        saveCondition("salary", resultList.get(0));
                        salaryTv.setText(salaryString);
                        break;
                    case 5:
                        resultList = data.getStringArrayListExtra("resultList");
                        // Height expects the low bound at index 0 and the high bound at index 1;
                        // for example "160" and "不限" display as "160－不限", and only two unset
                        // bounds collapse to a single 不限.
                        String heightString = resultList.get(0) + "－"
                                + resultList.get(1);
                        if (heightString.equals("不限－不限")) {
                            heightString = "不限";
                        }
                        saveCondition("height_l", resultList.get(0));
                        saveCondition("height_h", resultList.get(1));
                        LogUtils.logErrorWithTag("SearchConditionActivity",
                                resultList.toString(), new Object[]{});
                        heightTv.setText(heightString);
                        break;
                    case 6:
                        resultList = data.getStringArrayListExtra("resultList");
                        String charmPartString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            charmPartString += resultList.get(i);
                        }
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        saveCondition("charm_part", resultList.get(0));
                        charmPartTv.setText(charmPartString);
                        break;
                    case 7:
                        resultList = data.getStringArrayListExtra("resultList");
                        String personalityString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            personalityString += resultList.get(i);
                        }
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        saveCondition("personality", resultList.get(0));
                        personalityTv.setText(personalityString);
                        break;
                    case 8:
                        resultList = data.getStringArrayListExtra("resultList");
                        String myGameString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            myGameString += resultList.get(i);
                        }
                        saveCondition("my_game", resultList.get(0));
                        myGameTv.setText(myGameString);
                        break;
                    case 9:
                        resultList = data.getStringArrayListExtra("resultList");
                        String gameTypeString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            gameTypeString += resultList.get(i);
                        }
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        saveCondition("game_type", resultList.get(0));
                        gameTypeTv.setText(gameTypeString);
                        break;
                    case 10:
                        resultList = data.getStringArrayListExtra("resultList");
                        String payInGameString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            payInGameString += resultList.get(i);
                        }
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        }
                        saveCondition("pay_in_game", resultList.get(0));
                        payInGameTv.setText(payInGameString);
                        break;
                    case 11:
                        resultList = data.getStringArrayListExtra("resultList");
                        String featureString = "";
                        for (int i = 0; i < resultList.size(); i++) {
                            featureString += resultList.get(i);
                        }
                        // The else branch means the feature is saved and shown only for a
                        // non-empty list; an empty one keeps the previous value.
                        if (resultList == null || resultList.size() == 0) {
                            break;
                        } else {
                            saveCondition("feature", resultList.get(0));
                            featureTv.setText(featureString);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            LogUtils.logErrorWithTag("SearchConditionActivity", "设置取消",
                    new Object[]{});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_condition);
        initViews();
        setListeners();
    }
}
