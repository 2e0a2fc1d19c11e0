/*
 * Close button that WebViewNavClient adds to the title bar. It finishes WebViewActivity instead of
 * stepping back through history.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

class TitleCloseListener implements View.OnClickListener {
    final WebViewNavClient owner;

    TitleCloseListener(WebViewNavClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
