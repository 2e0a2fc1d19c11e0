/*
 * Toggles the recommend screen's layout from the top tab. An unselected button switches to the
 * grid and a selected one switches back to the cards; the fragment receives the view itself.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.callevex.playmate.util.LogUtils;

class TopTabClickListener implements View.OnClickListener {

    final RecommendFragment host;

    TopTabClickListener(RecommendFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtils.logErrorWithTag("kytex", "点击顶部切换按钮", new Object[0]);
        if (!v.isSelected()) {
            host.showGrid(v);
        } else {
            host.showCards(v);
        }
    }
}
