/*
 * Opens the tapped viewer's home page, using the feed adapter's inflater only to get a Context.
 */
package cn.callevex.playmate.ui.adapter2;

import android.view.View;

import cn.callevex.playmate.model.ViewerList;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class UserClickListener implements View.OnClickListener {
    final UserFeedAdapter adapter;
    final ViewerList.Viewer user;

    UserClickListener(UserFeedAdapter userFeedAdapter, ViewerList.Viewer viewer) {
        this.adapter = userFeedAdapter;
        this.user = viewer;
    }

    @Override//android.view.View.OnClickListener
    public void onClick(View view) {
        // The numeric uid becomes a String by concatenation with an empty string.
        UserHomePageActivity.start(this.adapter.inflater.getContext(), "" + this.user.uid);
    }
}
