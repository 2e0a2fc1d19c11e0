/*
 * Process-wide holder of the signed-in user's profile and of the integer-to-text lookup tables
 * read from match.txt in the app files directory. fetchKeyValues asks the server for the
 * configuration; KeyValueCallback then writes the reply or copies the bundled asset into match.txt
 * and calls parseMaps. parseMaps goes through readConfigJson and readMatchFile to rebuild every
 * table. UI code reads the tables through getters or flat value lists and converts between stored
 * codes and labels with keyForValue and valueForKey. loadUser and submitPairs send requests whose
 * callbacks replace userInfo.
 */
package cn.callevex.playmate.logic;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;

import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.GameItem;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.util.FileUtils;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.RequestHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchCache {
    /**
     * This field is static so that the callbacks and CompleteInfoTask can reach it as
     * MatchCache.appContext; every constructor call overwrites it.
     */
    static Context appContext;

    /**
     * Starts as an empty UserProfile and is replaced by LoginCallback, UpdateDataCallback or
     * setUserInfo; CompleteInfoTask reads its newUser flag.
     */
    UserProfile userInfo;


    private static MatchCache instance;

    /**
     * Creates the instance on the first call and keeps that call's context; contexts passed to
     * later calls are ignored.
     */
    public static MatchCache getInstance(Context c) {
        if (instance == null) {
            instance = new MatchCache(c);
        }
        return instance;
    }


    public MatchCache(Context c) {
        appContext = c;
        userInfo = new UserProfile();
    }

    /*
     * 从服务器中读取配置信息
     */
    public void fetchKeyValues() {
        // 检查是否已经更新键值对
        String url = ApiUrls.getPlaymatePropertyUrl();
        // The stored check time is read now and carried in the callback, which compares it with
        // this request time to decide whether the reply replaces match.txt.
        long currentTime = System.currentTimeMillis();
        long lastCheckTime = SharedPrefs.getCheckTime(appContext);

        RequestHelper.get(appContext, url, new KeyValueCallback(this, currentTime, lastCheckTime));
    }

    /**
     * If match.txt is missing or is not a JSON object, readConfigJson returns null and every table
     * keeps its previous contents. Otherwise each table is rebuilt, and a key absent from the file
     * sets its table to null.
     */
    public void parseMaps() {
        JSONObject configJson = readConfigJson();
        if (configJson != null) {
            JSONObject msBodyStyles = configJson.optJSONObject("msbody_style_map");
            JSONObject mrBodyStyles = configJson.optJSONObject("mrbody_style_map");
            JSONObject msMineTypes = configJson.optJSONObject("msminetype_map");
            JSONObject mrMineTypes = configJson.optJSONObject("mrminetype_map");
            JSONObject msGlamourPlaces = configJson.optJSONObject("msglamour_place_map");
            JSONObject mrGlamourPlaces = configJson.optJSONObject("mrglamour_place_map");
            JSONObject gameTakes = configJson.optJSONObject("game_takes_map");
            JSONObject likeGames = configJson.optJSONObject("like_game_map");
            JSONObject incomes = configJson.optJSONObject("income_map");
            JSONObject profession = configJson.optJSONObject("profession_map");
            JSONObject reason = configJson.optJSONObject("report_map");
            JSONObject inplaying = configJson.optJSONObject("inplaying_map");

            // use sparseArray
            msBodyStyleMap = parseSparseArray(msBodyStyles);
            mrBodyStyleMap = parseSparseArray(mrBodyStyles);
            msMineTypeMap = parseSparseArray(msMineTypes);
            mrMineTypeMap = parseSparseArray(mrMineTypes);
            msGlamourPlaceMap = parseSparseArray(msGlamourPlaces);
            mrGlamourPlaceMap = parseSparseArray(mrGlamourPlaces);
            gameTakesMap = parseSparseArray(gameTakes);
            likeGameMap = parseSparseArray(likeGames);
            incomeMap = parseSparseArray(incomes);
            professionMap = parseSparseArray(profession);
            reportMap = parseSparseArray(reason);
            // inplaying_map holds GameItem entries rather than plain strings, so it goes through
            // parseEntities.
            inPlayingMap = parseEntities(inplaying);
        }

    }

    /**
     * Turns a JSON object with integer-string keys into a SparseArray; for example,
     * {"3":"a","1":"b"} gives 1→b and 3→a. A null map returns null, and a key that is not an
     * integer throws NumberFormatException.
     */
    public SparseArray<String> parseSparseArray(JSONObject map) {
        SparseArray<String> sparseArray = null;
        if (map != null) {
            sparseArray = new SparseArray<String>();
            Iterator keys = map.keys();
            while (keys.hasNext()) {
                int key = Integer.valueOf(keys.next().toString());
                String value = map.optString(String.valueOf(key));
                sparseArray.put(key, value);
            }
        }
        return sparseArray;
    }

    /**
     * Uses the same key handling as parseSparseArray, but each value string is turned into a
     * GameItem by GameItem.fromString; null input gives null.
     */
    public SparseArray<GameItem> parseEntities(JSONObject entities) {
        SparseArray<GameItem> sparseArray = null;
        if (entities != null) {
            sparseArray = new SparseArray<GameItem>();
            Iterator keys = entities.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = entities.optString(key);
                GameItem item = GameItem.fromString(value);
                sparseArray.put(Integer.valueOf(key), item);
            }
        }
        return sparseArray;
    }

    /**
     * Overwrites match.txt with the asset config.txt and returns true only when the read, the
     * write and both closes finished without an IOException. The finally block closes whatever an
     * exception left open.
     */
    public boolean copyConfigFromAssets() {
        boolean success = false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File configFile = new File(appContext.getFilesDir() + File.separator + "match.txt");
        LogUtils.logErrorWithTag("jh", configFile.getAbsolutePath());
        try {
            //获取assets文件管理器
            AssetManager assetManager = appContext.getAssets();
            //通过AssetManager打开文件，获得文件的输入流
            inputStream = assetManager.open("config.txt");
            //根据得到的文件路径创建FileOutputStream
            fileOutputStream = new FileOutputStream(configFile);
            //获取输入流中内容的长度
            int length = inputStream.available();
            // The buffer is sized from available() and filled by a single read call.
            byte[] data = new byte[length];
            //将文件内容写入数组中
            inputStream.read(data);
            //向外部文件中写数据
            fileOutputStream.write(data);
            inputStream.close();
            //将输出流关闭掉
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
        } finally {
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(fileOutputStream);
        }
        return success;
    }

    /**
     * Returns null whenever the file text is not a JSON object, which includes the case where
     * readMatchFile could not open the file.
     */
    public JSONObject readConfigJson() {
        JSONObject configJson = null;
        try {
            String configText = readMatchFile();
            configJson = new JSONObject(configText);
        } catch (JSONException e) {
        }
        return configJson;
    }

    /**
     * Reads the whole of match.txt and decodes it as UTF-8; an IOException yields an empty string
     * instead of an error.
     */
    public String readMatchFile() {
        File configFile = new File(appContext.getFilesDir() + File.separator + "match.txt");
        String content = "";
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(configFile);
            int length = fileInputStream.available();
            byte[] data = new byte[length];
            fileInputStream.read(data);
            content = EncodingUtils.getString(data, "UTF-8");
            fileInputStream.close();
        } catch (IOException e) {
        } finally {
            FileUtils.closeQuietly(fileInputStream);
        }
        return content;
    }

    /**
     * A linear scan that returns the key of the last entry whose value equals the given text, or 0
     * when none does; for example, {1:a, 3:a} searched for a gives 3. A null map throws
     * NullPointerException.
     */
    public int keyForValue(SparseArray<String> map, String value) {
        int temp = 0;
        for (int i = 0; i < map.size(); i++) {
            if (map.valueAt(i).equals(value)) {
                temp = map.keyAt(i);
            }
        }
        return temp;
    }

    /**
     * Returns the value stored under key, or an empty string when the key is absent; SparseArray
     * keys are unique, so at most one entry matches.
     */
    public String valueForKey(SparseArray<String> map, int key) {
        String strValue = "";
        for (int i = 0; i < map.size(); i++) {
            if (map.keyAt(i) == key) {
                strValue = map.valueAt(i);
            }
        }
        return strValue;
    }

    /**
     * Collects the non-null game names in ascending key order; unlike valuesOf, a null map gives
     * an empty list.
     */
    public ArrayList<String> collectNames(SparseArray<GameItem> map) {
        ArrayList<String> names = new ArrayList<String>();
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {
                if (map.valueAt(i).gameName != null) {
                    names.add(map.valueAt(i).gameName);
                }
            }
        }
        return names;
    }

    /**
     * Lists the values in ascending key order, since SparseArray keeps its keys sorted. A null
     * map, meaning the table was never parsed or was absent from the file, gives null.
     */
    public ArrayList<String> valuesOf(SparseArray<String> map) {
        ArrayList<String> names = null;
        if (map != null) {
            names = new ArrayList<String>();
            for (int i = 0; i < map.size(); i++) {
                names.add(map.valueAt(i));
            }
        }
        return names;
    }

    public void clearCache() {
    }

    /**
     * Each call starts a new Timer whose task runs after 1000 ms on the timer's own thread.
     */
    public void scheduleCompleteInfoPrompt() {
        // 延迟1秒弹出完善资料窗口
        Timer timer = new Timer();
        long delay = 1 * 1000;
        timer.schedule(new CompleteInfoTask(this), delay);
    }

    public void setUserInfo(UserProfile user) {
        this.userInfo = user;
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    /*
     * 登录获取用户信息
     */
    public void loadUser(String userid, ResultListener callback) {
        // LoginCallback updates userInfo only when userid is the logged-in account. The callback
        // hears the outcome in every case except the active-account path.
        String url_login = ApiUrls.getUserInfoUrl(userid);
        RequestHelper.get(appContext, url_login, new LoginCallback(this, userid, callback));

    }

    public ArrayList<String> getMsBodyStyles() {
        return valuesOf(msBodyStyleMap);
    }

    public ArrayList<String> getMrBodyStyles() {
        return valuesOf(mrBodyStyleMap);
    }

    public ArrayList<String> getMsMineTypes() {
        return valuesOf(msMineTypeMap);
    }

    public ArrayList<String> getMrMineTypes() {
        return valuesOf(mrMineTypeMap);
    }

    public ArrayList<String> getMsGlamourPlaces() {
        return valuesOf(msGlamourPlaceMap);
    }

    public ArrayList<String> getMrGlamourPlaces() {
        return valuesOf(mrGlamourPlaceMap);
    }

    public ArrayList<String> getGameTakes() {
        return valuesOf(gameTakesMap);
    }

    public ArrayList<String> getLikeGames() {
        return valuesOf(likeGameMap);
    }

    /**
     * Built from the GameItem table, so entries without a gameName are left out.
     */
    public ArrayList<String> getInPlayingNames() {
        return collectNames(getInPlayingMap());
    }

    public ArrayList<String> getIncomes() {
        return valuesOf(incomeMap);
    }

    public ArrayList<String> getProfessions() {
        return valuesOf(professionMap);
    }

    public SparseArray<String> getMsBodyStyleMap() {
        return msBodyStyleMap;
    }

    public SparseArray<String> getMrBodyStyleMap() {
        return mrBodyStyleMap;
    }

    public SparseArray<String> getMsMineTypeMap() {
        return msMineTypeMap;
    }

    public SparseArray<String> getMrMineTypeMap() {
        return mrMineTypeMap;
    }

    public SparseArray<String> getMsGlamourPlaceMap() {
        return msGlamourPlaceMap;
    }

    public SparseArray<String> getMrGlamourPlaceMap() {
        return mrGlamourPlaceMap;
    }

    public SparseArray<String> getGameTakesMap() {
        return gameTakesMap;
    }

    public SparseArray<String> getLikeGameMap() {
        return likeGameMap;
    }

    public SparseArray<GameItem> getInPlayingMap() {
        return inPlayingMap;
    }


    public SparseArray<String> getIncomeMap() {
        return incomeMap;
    }

    public SparseArray<String> getProfessionMap() {
        return professionMap;
    }

    public SparseArray<String> getReportMap() {
        return reportMap;
    }

    /**
     * Overwrites match.txt with content encoded in the platform default charset, which on Android
     * is UTF-8 and so matches readMatchFile; returns false on any IOException.
     */
    public boolean writeMatchFile(String content) {
        File configFile = new File(appContext.getFilesDir() + File.separator + "match.txt");
        LogUtils.logErrorWithTag("jh", configFile.getAbsolutePath());
        boolean success = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(configFile);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
            success = true;
        } catch (IOException e) {
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
        return success;
    }

    /**
     * Posts the pairs as a form; on code 0, UpdateDataCallback replaces userInfo with the profile
     * parsed from the reply.
     */
    public void submitPairs(List<NameValuePair> pairs, ResultListener callback) {
        String url = ApiUrls.getUpdateUserInfoUrl();
        RequestHelper.postForm(appContext, url, new UpdateDataCallback(this, pairs, callback), pairs);
    }

    public SparseArray<String> unusedMap = new SparseArray<String>();
    public SparseArray<String> unusedListMap = new SparseArray<String>();
    /**
     * These tables stay null until parseMaps reads a file that contains their key. They are
     * replaced whole on each parse, so callers holding an old reference keep the old table.
     */
    public SparseArray<String> msBodyStyleMap;
    public SparseArray<String> mrBodyStyleMap;
    public SparseArray<String> msMineTypeMap;
    public SparseArray<String> mrMineTypeMap;
    public SparseArray<String> msGlamourPlaceMap;
    public SparseArray<String> mrGlamourPlaceMap;
    public SparseArray<String> gameTakesMap;
    public SparseArray<String> likeGameMap;
    public SparseArray<GameItem> inPlayingMap;
    public SparseArray<String> incomeMap;
    public SparseArray<String> professionMap;
    public SparseArray<String> reportMap;

}
