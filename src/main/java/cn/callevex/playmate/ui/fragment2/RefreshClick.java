/*
 * Calls the fragment's loadCompletionPercent on each click, whatever view was clicked.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

class RefreshClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    RefreshClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCompletionPercent();
    }
}
