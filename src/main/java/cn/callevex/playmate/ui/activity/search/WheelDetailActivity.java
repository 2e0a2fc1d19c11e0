/*
 * Shows one, two or three WheelView columns, chosen by the initTpye extra, and returns the user's
 * picks to the caller. initViews reads the launching intent, inflates the matching layout and
 * hands off to setupSingle, setupLocation or setupDate, which fill the wheels from the intent, the
 * search_condition preferences, ProfileOptions or the provinceandcity.xml asset. Wheel listeners
 * write picks into the package-visible selectedFirst, selectedSecond and selectedThird fields, and
 * ConfirmClickListener reads those fields to build resultList. Without a valid initTpye no wheel
 * is built.
 */
package cn.callevex.playmate.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.util.EventLog;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ProfileOptions;
import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.FileUtils;
import cn.callevex.playmate.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WheelDetailActivity
        extends Activity {

    /**
     * Values of the initTpye extra: 1 for one wheel, 2 for two wheels, 3 for three date wheels.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;

    private int initType;
    private TextView titleText;
    private LinearLayout detailContainer;
    private View containerView;
    private WheelView firstWheel;
    /**
     * Package-visible so ProvinceSelectListener can refill it when the province changes.
     */
    WheelView secondWheel;
    WheelView thirdWheel;
    private Button cancelButton;
    private Button confirmButton;
    ArrayList<String> resultList;
    /**
     * Current pick per wheel; the deepest non-null one sets how many values ConfirmClickListener
     * returns.
     */
    String selectedFirst = null;
    String selectedSecond = null;
    String selectedThird = null;
    /**
     * Index of each height pick plus the wheel offset 2, set only by the height branch of
     * setupLocation.
     */
    int firstIndex = 0;
    int secondIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_detail);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.wheel_detail_title);
        detailContainer = (LinearLayout) findViewById(R.id.detail_container_ly);
        cancelButton = (Button) findViewById(R.id.wheel_cancel);
        confirmButton = (Button) findViewById(R.id.wheel_confirm);

        Intent i = getIntent();

        String titleName = i.getStringExtra("titleName");
        titleText.setText(titleName);

        resultList = new ArrayList<>();
        confirmButton.setOnClickListener(new ConfirmClickListener(this, i));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // A missing initTpye gives -1, which matches no branch below and leaves the screen with no
        // wheel.
        initType = i.getIntExtra("initTpye", -1);
        // Callers name the "no 不限" flag fromcustom, fromjianghao, frommygame or fromdev.
        boolean fromCustom = i.getBooleanExtra("fromcustom", false) || i.getBooleanExtra("fromjianghao", false)
                || i.getBooleanExtra("frommygame", false) || i.getBooleanExtra("fromdev", false);

        if (initType == typeTwo) {
            // Two-wheel mode covers both the province and city picker and the height range picker;
            // isLocation decides which one.
            containerView = getLayoutInflater().inflate(R.layout.container_wheelview_two, null);
            firstWheel = (WheelView) containerView.findViewById(R.id.wheelview_two_first);
            secondWheel = (WheelView) containerView.findViewById(R.id.wheelview_two_second);
            detailContainer.addView(containerView);
            setupLocation(i.getBooleanExtra("isLocation", false), fromCustom, i);
        } else if (initType == typeOne) {
            containerView = getLayoutInflater().inflate(R.layout.container_wheelview_one, null);
            firstWheel = (WheelView) containerView.findViewById(R.id.wheelview_one_first);
            detailContainer.addView(containerView);
            setupSingle(i.getStringArrayListExtra("listSingle"), i.getStringExtra("value"), fromCustom);
        } else if (initType == typeThree) {
            containerView = getLayoutInflater().inflate(R.layout.container_wheelview_three, null);
            firstWheel = (WheelView) containerView.findViewById(R.id.wheelview_three_first);
            secondWheel = (WheelView) containerView.findViewById(R.id.wheelview_three_second);
            thirdWheel = (WheelView) containerView.findViewById(R.id.wheelview_three_third);
            detailContainer.addView(containerView);
            ArrayList<String> dateInfo = i.getStringArrayListExtra("dateinfo");
            // Year, month and day need at least three entries; otherwise each part is "0" and goes
            // through findIndex like any unmatched value.
            if (dateInfo == null || dateInfo.size() <= 2) {
                setupDate("0", "0", "0");
            } else {
                setupDate(dateInfo.get(0), dateInfo.get(1), dateInfo.get(2));
            }
        } else {
            LogUtils.logErrorWithTag("WheelDetailActivity", "initFlag瘫痪了～", new Object[0]);
        }
    }

    /**
     * Fills both wheels with provinces and cities or with a height range, preselects values from
     * the intent or from preferences, and attaches the listeners for that mode.
     */
    private void setupLocation(Boolean isLocation, Boolean fromCustom, Intent i) {
        if (isLocation){
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<String> provinces;
            provinces = loadProvinces();
            String cityTemp = "";
            String provinceTemp;
            if (fromCustom) {
                provinces.remove(0);
                provinceTemp = i.getStringExtra("province");
                cityTemp = i.getStringExtra("city");
                // An empty or 不限 province falls back to the 北京 cities, so the city wheel starts
                // from a known province.
                if (TextUtils.isEmpty(provinceTemp) || provinceTemp.equals("不限")) {
                    cities = loadCities("北京");
                } else {
                    cities = loadCities(provinceTemp);
                }
            } else {
                // Without the custom flag the stored preferences are used, and getPreference gives
                // 不限 for a missing key.
                cityTemp = getPreference("city");
                provinceTemp = getPreference("province");
                cities = loadCities(provinceTemp);
            }
            // findIndex falls back to 0, so an unknown province or city selects the first entry;
            // each list must be non-empty for the get calls that follow.
            int index1 = findIndex(provinceTemp, provinces, false);
            firstWheel.setOffset(2);
            firstWheel.setItems(provinces);
            firstWheel.setSeletion(index1);
            selectedFirst = provinces.get(index1);
            int index2 = findIndex(cityTemp, cities, false);
            secondWheel.setOffset(2);
            secondWheel.setItems(cities);
            secondWheel.setSeletion(index2);
            selectedSecond = cities.get(index2);
            firstWheel.setOnWheelViewListener(new ProvinceSelectListener(this));
            secondWheel.setOnWheelViewListener(new SecondSelectListener(this));
        }else {
            String heightLow = getPreference("height_l");
            String heightHigh = getPreference("height_h");
            // A new list is built so that adding 不限 leaves ProfileOptions.heights unchanged; both
            // wheels then share this one list.
            ArrayList<String> cities = new ArrayList<>();
            cities.addAll(ProfileOptions.heights);
            // Without the custom flag 不限 sits at both ends, so heights a to z become 不限, a to z,
            // 不限, and the range can be open on either side.
            if(!fromCustom) {
                cities.add(0,"不限");
                cities.add("不限");
            }
            int index1 = findIndex(heightLow, cities, false);
            firstWheel.setOffset(2);
            firstWheel.setItems(cities);
            firstWheel.setSeletion(index1);
            selectedFirst = cities.get(index1);
            // This is the index plus the offset 2: a stored height at list index 5 gives
            // firstIndex 7, and an unmatched one gives 2.
            firstIndex = index1 + 2;
            int index2 = findIndex(heightHigh, cities, false);
            secondWheel.setOffset(2);
            secondWheel.setItems(cities);
            secondWheel.setSeletion(index2);
            selectedSecond = cities.get(index2);
            secondIndex = index2 + 2;
            firstWheel.setOnWheelViewListener(new WheelIndexListener(this));
            secondWheel.setOnWheelViewListener(new WheelIndexGuardListener(this));
        }
    }

    /**
     * Fills the year, month and day wheels from ProfileOptions and preselects the given parts;
     * month and day are matched with their 月 and 日 suffixes added.
     */
    private void setupDate(String year, String month, String day) {
        // The true flag makes an unmatched year fall back to index 87 instead of 0.
        int yearIndex = findIndex(year, ProfileOptions.birthYears, true);
        firstWheel.setOffset(2);
        firstWheel.setItems(ProfileOptions.birthYears);
        firstWheel.setSeletion(yearIndex);
        // selectedFirst must be set before updateDayItems, because the February case parses it as
        // the year.
        selectedFirst = ProfileOptions.birthYears.get(yearIndex);

        int monthIndex = findIndex(month + "月", ProfileOptions.birthMonths, false);
        secondWheel.setOffset(2);
        secondWheel.setItems(ProfileOptions.birthMonths);
        secondWheel.setSeletion(monthIndex);
        // The trailing 月 is dropped, so "3月" is stored as "3".
        selectedSecond = ProfileOptions.birthMonths.get(monthIndex).substring(0, ProfileOptions.birthMonths.get(monthIndex).length() - 1);

        int daysIndex = findIndex(day + "日", ProfileOptions.days31, false);
        thirdWheel.setOffset(2);
        // Day items depend on the month, and for February on the year, so they are set only after
        // both are known.
        updateDayItems(ProfileOptions.birthMonths.get(monthIndex));
        thirdWheel.setSeletion(daysIndex);
        // The day is read from days31 at the index found there, then its 日 is dropped, so "15日"
        // gives "15".
        selectedThird = ProfileOptions.days31.get(daysIndex).substring(0, ProfileOptions.days31.get(daysIndex).length() - 1);

        firstWheel.setOnWheelViewListener(new WheelItemsListener(this));
        secondWheel.setOnWheelViewListener(new WheelSuffixListener(this));
        thirdWheel.setOnWheelViewListener(new DaySelectListener(this));
    }

    /**
     * Fills one wheel from items and preselects value; gonglve carries the fromCustom flag from
     * initViews.
     */
    private void setupSingle(ArrayList<String> items, String value, Boolean gonglve) {
        firstWheel.setOffset(2);
        // With no list the wheel stays empty, no listener is attached and selectedFirst stays
        // null, so confirming returns an empty resultList.
        if (items != null) {
            // Without the custom flag 不限 goes in at index 0 and shifts every other item down by
            // one before value is looked up.
            if(!gonglve)items.add(0,"不限");
            int index = findIndex(value, items, false);
            firstWheel.setItems(items);
            firstWheel.setSeletion(index);
            selectedFirst = items.get(index);
            firstWheel.setOnWheelViewListener(new WheelValueListener(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventLog.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLog.onResume(this);
    }

    /**
     * Returns the first index whose item equals value. A null value never matches, so each pass
     * only logs. With no match it returns 0, or 87 when defaultHobby is true, as for an unmatched
     * year in setupDate.
     */
    private int findIndex(String value, ArrayList<String> list, boolean defaultHobby) {
        for (int i = 0; i < list.size(); i++) {
            if (value != null) {
                if (value.equals(list.get(i)))
                    return i;
            } else {
                LogUtils.logErrorWithTag("WheelDetailActivity", "未传value", new Object[0]);
            }
        }
        LogUtils.logErrorWithTag("WheelDetailActivity", "没有找到匹配的字段", new Object[0]);
        int position = 0;
        if (defaultHobby)
            position = 87;
        return position;
    }

    /**
     * Reads the search_condition preferences in private mode (0), with 不限 as the default for a
     * missing key.
     */
    private String getPreference(String key) {
        SharedPreferences pref = getSharedPreferences("search_condition", 0);
        String value = pref.getString(key, "不限");
        return value;
    }



    /**
     * Reads the whole provinceandcity.xml asset into memory and returns a UTF-8 pull parser over
     * it, or null if reading or parser setup fails.
     */
    private XmlPullParser openProvinceParser() {
        XmlPullParser parser = null;
        try {
            parser = Xml.newPullParser();
            AssetManager am = getAssets();
            InputStream is = am.open("provinceandcity.xml");
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            try {
                // A false return from copyStream becomes an IOException, which the catch below
                // turns into a null parser.
                if (!FileUtils.copyStream(is, content)) {
                    throw new IOException("provinceandcity.xml could not be read");
                }
            } finally {
                is.close();
            }
            parser.setInput(new ByteArrayInputStream(content.toByteArray()), "UTF-8");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            parser = null;
        } catch (IOException e) {
            e.printStackTrace();
            parser = null;
        }
        return parser;
    }

    /**
     * Walks the whole asset and collects the first attribute of every province start tag in
     * document order; a parse error returns null.
     */
    private ArrayList<String> loadProvinces() {
        ArrayList<String> list = new ArrayList<>();

        try {
            XmlPullParser parser = openProvinceParser();
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = "";
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        if (nodeName.equals("province")) {
                            String provinceName = parser.getAttributeValue(0);
                            list.add(provinceName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            list = null;
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Returns the text of every name element that follows a province tag whose first attribute
     * equals provinceName, in document order. An unknown province gives an empty list and a parse
     * error gives null.
     */
    final ArrayList<String> loadCities(String provinceName) {
        ArrayList<String> list = new ArrayList<>();
        String province = "";
        try {
            XmlPullParser parser = openProvinceParser();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = "";
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        if (nodeName.equals("province")) {
                            // The current province is remembered so that later name elements count
                            // for it until the next province tag.
                            province = parser.getAttributeValue(0);
                        } else if (nodeName.equals("item")) {

                        } else if (nodeName.equals("name")) {
                            if (province.equals(provinceName)) {
                                list.add(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            LogUtils.logErrorWithTag("WheelDetailActivity", "error is" + e, new Object[0]);
            list = null;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logErrorWithTag("WheelDetailActivity", "error is" + e, new Object[0]);
            list = null;
        }
        return list;
    }

    /**
     * Picks the day list for a month text: 31 days for 1月, 3月, 5月, 7月, 8月, 10月 and 12月, 28 or 29
     * for 2月, and 30 for any other string.
     */
    final void updateDayItems(String month) {
        if (month.equals("1月") || month.equals("3月")
                || month.equals("5月") || month.equals("7月")
                || month.equals("8月") || month.equals("10月")
                || month.equals("12月"))
            thirdWheel.setItems(ProfileOptions.days31);
        else if (month.equals("2月")) {
            // selectedFirst must already hold a numeric year, or parseInt throws
            // NumberFormatException.
            int y = Integer.parseInt(selectedFirst);
            // A year divisible by 400, or by 4 but not by 100, is a leap year: 2000 and 1996 give
            // days29, and 1900 gives days28.
            if ((y % 100 == 0 && y % 400 == 0)
                    || (y % 100 != 0 && y % 4 == 0)) {
                thirdWheel.setItems(ProfileOptions.days29);
            } else {
                thirdWheel.setItems(ProfileOptions.days28);
            }
        } else {
            thirdWheel.setItems(ProfileOptions.days30);
        }
    }
}
