/*
 * On click, opens WhoSeeMeActivity from the user center. The Intent is built on the fragment's
 * activity and started through the fragment, ignoring the clicked view.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.mine.WhoSeeMeActivity;

class WhoSeeMeClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    WhoSeeMeClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), WhoSeeMeActivity.class);
        fragment.startActivity(i);
    }
}
