/*
 * Reacts to the like box of a row being toggled by starting a request for the row's user. The
 * result goes to a LikeCallback that holds this listener, so it can reach the item, the holder and
 * the adapter.
 */
package cn.callevex.playmate.ui.interact.list;

import android.widget.CompoundButton;

import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.PhotoResult.PhotoItem;

class LikeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LikeOrHiAdapter adapter;
    final PhotoItem item;
    final LikeOrHiAdapter.LikeOrHiHolder holder;

    LikeCheckListener(LikeOrHiAdapter adapter, PhotoItem item, LikeOrHiAdapter.LikeOrHiHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The request fires on every change, whether the box was checked or unchecked, and
        // isChecked is not passed on.
        UserActions.fetchUserProfile(adapter.inflater.getContext(), item.uid + "", new LikeCallback(this));
    }
}
