/*
 * On click, opens LikeBelikeViewActivity from the user center. The Intent is built on the
 * fragment's activity and started through the fragment's own startActivity.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.mine.LikeBelikeViewActivity;

class LikeBelikeClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    LikeBelikeClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(fragment.getActivity(), LikeBelikeViewActivity.class);
        fragment.startActivity(i);
    }
}
