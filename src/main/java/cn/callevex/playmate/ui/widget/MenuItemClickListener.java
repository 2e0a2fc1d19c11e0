/*
 * Click handler for one menu entry that reports the entry's title, position and text view, all
 * fixed when the handler is built, to the menu container's listener.
 */
package cn.callevex.playmate.ui.widget;

import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.util.LogUtils;

class MenuItemClickListener implements View.OnClickListener {
    final MenuContainer container;
    final String title;
    final int position;
    final TextView textView;

    MenuItemClickListener(MenuContainer container, String title, int position, TextView textView) {
        this.container = container;
        this.title = title;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The container's listener is read at click time, so one set after the entries were
        // created is still used; when none is set the click is only logged as an error.
        if (container.listener != null)
            container.listener.onMenuItemClick(title, position, textView);
        else
            LogUtils.logErrorWithTag(
                    "MenuContainer",
                    "itemClickListener为空");
    }
}
