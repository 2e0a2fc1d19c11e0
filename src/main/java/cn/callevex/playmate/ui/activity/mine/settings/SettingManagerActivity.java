/*
 * Account management screen that builds its menu from two arrays of string resource ids and passes
 * taps to a ManagerMenuListener.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.MenuContainer;

public class SettingManagerActivity extends AbsPlaymateActivity {

    MenuContainer menuContainer;

    private void initViews() {
        menuContainer = (MenuContainer) findViewById(R.id.mc_setmanager);

    }

    /**
     * Each array holds two string ids. buildMenu gets null as its first argument plus the row
     * layout, and the listener is set only after the menu has been built.
     */
    private void setupMenu() {
        int[] menuStrings1 = new int[]{R.string.setting_manager_bind, R.string.setting_manager_revice};
        int[] menuStrings2 = new int[]{R.string.setting_manager_test, R.string.setting_main_noting};
        menuContainer.buildMenu(null, menuStrings1, menuStrings2, R.layout.item_setting_manager_menu);
        menuContainer.setMenuListener(new ManagerMenuListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_manager);
        setupTitleBar(1, "\u8d26\u53f7\u7ba1\u7406");
        initViews();
        setupMenu();

    }

}
