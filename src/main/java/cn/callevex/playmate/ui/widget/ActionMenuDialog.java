/*
 * Builds a vertical menu of text rows from a string array, adds a cancel row at the end and wraps
 * the rows in a CommonDialog that pulses the vibrator when shown. The dialog is built once, in the
 * constructor, so show and dismiss can be called any number of times on the same views. A tap on
 * an item row goes through ActionMenuItemClickListener to the listener with the row index and
 * text, and the menu closes only if the listener returns true. A tap on the cancel row just
 * dismisses the menu.
 */
package cn.callevex.playmate.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;

/**
 * Action弹出菜单实现
 */
public class ActionMenuDialog {

    /**
     * Returning true from onItemSelected closes the menu; returning false leaves it open.
     */
    public static interface OnMenuItemSelectedListener {
        public boolean onItemSelected(int index, String text);
    }

    /**
     * Rows are numbered by their position here, and that index is what onItemSelected receives.
     */
    String[] items = null;

    private CommonDialog dialog;
    private Activity activity;

    OnMenuItemSelectedListener listener;

    /**
     * Builds the dialog straight away, so items must not be null: buildItems reads items.length.
     */
    private ActionMenuDialog(String[] items, Activity activity, OnMenuItemSelectedListener listener) {
        this.listener = listener;
        this.items = items;
        this.activity = activity;
        buildItems();
    }

    /**
     * Returns the menu without showing it; call show() to display it.
     */
    public static ActionMenuDialog create(String[] items, Activity activity, OnMenuItemSelectedListener listener) {
        ActionMenuDialog menu = new ActionMenuDialog(items, activity, listener);
        return menu;
    }


    private void buildItems() {
        LinearLayout menu = (LinearLayout) View.inflate(activity, R.layout.menu_common, null);
        for (int index = 0; index < items.length; index++) {
            TextView item = (TextView) View.inflate(activity, R.layout.item_menu_text, null);
            // Each item row is dp_240 wide and dp_44 tall with a dp_12 bottom margin, so the rows
            // are spaced apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dp_240), (int) activity.getResources().getDimension(R.dimen.dp_44));
            params.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.dp_12));
            item.setLayoutParams(params);
            item.setText(items[index]);
            item.setOnClickListener(new ActionMenuItemClickListener(this, index));
            menu.addView(item);
        }

        // The cancel row comes after every item and gets no margin; its click never reaches the
        // listener.
        TextView cancle = (TextView) View.inflate(activity, R.layout.item_menu_text, null);
        cancle.setLayoutParams(new LinearLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dp_240), (int) activity.getResources().getDimension(R.dimen.dp_44)));
        cancle.setText(activity.getString(R.string.playmate_cancle));
        menu.addView(cancle);
        cancle.setOnClickListener(new MenuCancelClickListener(this));

        // A dp_272 width stops CommonDialog from using the screen width. The null content params
        // make create() use wrap_content. No buttons are set, so the dialog's bottom bar stays
        // hidden.
        dialog = new CommonDialog.Builder(activity).setWidth((int) activity.getResources().getDimension(R.dimen.dp_272)).setContentView(menu, null).create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // With Vibrator.vibrate(long[], int), values alternate between wait and vibrate times
            // in milliseconds, so this waits 8, buzzes 20, waits 10, buzzes 2, waits 8 and buzzes
            // 2. The -1 means the pattern plays once.
            long[] pattern = {8, 20, 10, 2, 8, 2};
            vibrator.vibrate(pattern, -1);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
