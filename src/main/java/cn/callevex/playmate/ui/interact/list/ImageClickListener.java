/*
 * Opens the tapped message image full screen. The click passes the item's thumbnail, captured when
 * the row was bound, to the single-image viewer, using the adapter's inflater context.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations.Message2;
import cn.callevex.playmate.ui.activity.photo.DisplayImageActivity;

class ImageClickListener implements View.OnClickListener {
    final MessageDetailAdapter adapter;
    final Message2 item;

    ImageClickListener(MessageDetailAdapter adapter, Message2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DisplayImageActivity.startSingle(adapter.inflater.getContext(), item.getThumbnail());
    }
}
