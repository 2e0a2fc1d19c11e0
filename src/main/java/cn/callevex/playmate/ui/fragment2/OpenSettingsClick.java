/*
 * On click, opens SettingMainActivity from the user center. The Intent is built on the fragment's
 * activity and started through the fragment's own startActivity, ignoring the clicked view.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.mine.settings.SettingMainActivity;

class OpenSettingsClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    OpenSettingsClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(fragment.getActivity(), SettingMainActivity.class);
        fragment.startActivity(i);
    }
}
