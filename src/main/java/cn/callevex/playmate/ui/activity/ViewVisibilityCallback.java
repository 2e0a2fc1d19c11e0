/*
 * Shows or hides the verification badges and author entry on UserHomePageActivity from three
 * flags: index 0 for the phone icon, 1 for the id icon, and 2 for the author icon and item. A
 * failure changes nothing. The first three elements must be non-null, because they are unboxed.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.callback.ResultListener;

class ViewVisibilityCallback implements ResultListener<Boolean[]> {
    final UserHomePageActivity activity;

    ViewVisibilityCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Boolean[] priv) {
        activity.phoneAuthIcon.setVisibility(priv[0] ? View.VISIBLE : View.GONE);
        // A hidden id icon becomes GONE when the phone icon shows and INVISIBLE otherwise, so
        // {false, false} still keeps the icon's space.
        activity.idAuthIcon.setVisibility(priv[1] ? View.VISIBLE : priv[0] ? View.GONE : View.INVISIBLE);
        if (priv[2]) {
            activity.authorIcon.setVisibility(View.VISIBLE);
            activity.authorItem.setVisibility(View.VISIBLE);
        } else {
            activity.authorIcon.setVisibility(View.GONE);
            activity.authorItem.setVisibility(View.GONE);
        }
    }
}
