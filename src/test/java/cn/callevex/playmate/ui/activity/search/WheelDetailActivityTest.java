package cn.callevex.playmate.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelDetailActivityTest {

    static Intent picker(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), WheelDetailActivity.class)
                .putExtra("titleName", "t").putExtra("initTpye", type);
    }

    /** Opens the picker, confirms what it shows and returns its resultList (result code 66). */
    static List<String> confirm(Intent intent) {
        Activity picker = AppDriver.start(intent);
        picker.findViewById(R.id.wheel_confirm).performClick();
        assertEquals(66, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("resultList");
    }

    static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** J82: a single list offers 不限 first unless the caller's flag (under any of its four names) says not to; cancel gives 88. */
    @Test
    public void singleListPicksWithOrWithoutAny() {
        assertEquals(list("不限"), confirm(picker(1).putStringArrayListExtra("listSingle", list("男", "女"))));
        assertEquals(list("女"), confirm(picker(1).putExtra("value", "女").putStringArrayListExtra("listSingle", list("男", "女"))));
        for (String flag : new String[]{"fromcustom", "fromjianghao", "frommygame", "fromdev"}) {
            assertEquals(flag, list("男"), confirm(picker(1).putExtra(flag, true)
                    .putStringArrayListExtra("listSingle", list("男", "女"))));
        }
        Activity picker = AppDriver.start(picker(1).putStringArrayListExtra("listSingle", list("男")));
        picker.findViewById(R.id.wheel_cancel).performClick();
        assertEquals(88, shadowOf(picker).getResultCode());
    }

    /** J82: the date picker opens on the given day with that month's day list and returns year, month, day. */
    @Test
    public void datePickerReturnsTheDate() {
        Intent intent = picker(3).putStringArrayListExtra("dateinfo", list("1990", "1", "31"));
        Activity picker = AppDriver.start(intent);
        assertEquals("31日", ((WheelView) picker.findViewById(R.id.wheelview_three_third)).getSeletedItem());
        assertEquals(list("1990", "1", "31"), confirm(intent));
    }

    /** J83: the location filter opens on the stored search province and city and returns the pair. */
    @Test
    public void locationFilterReturnsProvinceAndCity() {
        RuntimeEnvironment.getApplication().getSharedPreferences("search_condition", 0).edit()
                .putString("province", "北京").putString("city", "海淀区").commit();
        assertEquals(list("北京", "海淀区"), confirm(picker(2).putExtra("isLocation", true)));
        RuntimeEnvironment.getApplication().getSharedPreferences("search_condition", 0).edit().clear().commit();
        assertEquals(list("不限", "不限"), confirm(picker(2).putExtra("isLocation", true)));
    }
}
