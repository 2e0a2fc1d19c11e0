/*
 * On click, opens UserinfoViewActivity from the user center. The Intent is built on the fragment's
 * activity and started through the fragment's own startActivity.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.mine.userinfo.UserinfoViewActivity;

class UserinfoClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    UserinfoClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(fragment.getActivity(), UserinfoViewActivity.class);
        fragment.startActivity(i);
    }
}
