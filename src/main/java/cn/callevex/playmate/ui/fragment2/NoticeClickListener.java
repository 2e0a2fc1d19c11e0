/*
 * Clicking the notice opens UserinfoViewActivity with no extras and hides the notice at once. The
 * next refresh shows it again unless the stored update info count is 100.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.mine.userinfo.UserinfoViewActivity;

class NoticeClickListener implements View.OnClickListener {
    final MessageFragment fragment;
    NoticeClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(fragment.getContext(), UserinfoViewActivity.class, null);
        v.setVisibility(View.GONE);
    }
}
