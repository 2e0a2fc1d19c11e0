/*
 * Lists conversation summaries with avatar, name, unread dot, preview text and time, and supports
 * swipe-to-delete. When attached, the adapter stores its RecyclerView and registers a
 * RecyclerItemTouchListener that uses this adapter as its ChildFinder. That listener asks for the
 * swipe width and locates rows through the stored view. Delete, avatar and row taps are handled by
 * listener objects built on each bind.
 */
package cn.callevex.playmate.ui.interact.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.server.chat.ConversationCache;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;
import cn.callevex.playmate.ui.widget.recycleview.RecyclerItemTouchListener;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter
		implements RecyclerItemTouchListener.ChildFinder {

	LayoutInflater inflater;
	List<ThreadSummary> items;

	private RecyclerView recyclerView;

	public static class ConversationHolder extends RecyclerView.ViewHolder {
		public ConversationHolder(View itemView) {
			super(itemView);
		}

		ImageView avatar;
		View noticeView;
		TextView nicknameText;
		TextView extraMsgText;
		View deleteButton;
		TextView timeText;

		View dividerLine;
	}

	public MessageListAdapter(Context context, List<ThreadSummary> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		// findViewHolder and findChildView use this field, so they only work after the adapter is
		// attached.
		this.recyclerView = recyclerView;

		// Add an item touch listener to the RecyclerView.
		recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView.getContext(), this));
	}

	@Override
	public int getSwipeWidth(RecyclerView.ViewHolder viewHolder) {
		// A row can be swiped only when its root is a LinearLayout with exactly two children. The
		// second child's declared width is the swipe distance. Any other layout returns 0.
		View itemView = viewHolder.itemView;
		if (itemView instanceof LinearLayout) {
			ViewGroup rootView = (ViewGroup) itemView;
			if (rootView.getChildCount() == 2) {
				// This is the layout-params width: a pixel size if fixed, or a negative constant
				// for match_parent or wrap_content.
				return rootView.getChildAt(1).getLayoutParams().width;
			}
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder findViewHolder(View view) {
		return recyclerView.getChildViewHolder(view);
	}

	@Override
	public View findChildView(float x, float y) {
		return recyclerView.findChildViewUnder(x, y);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public ConversationHolder createHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.item_msg_conv_list, parent, false);
		ConversationHolder holder = new ConversationHolder(itemView);
		holder.avatar = (ImageView) itemView.findViewById(R.id.avatar);
		holder.noticeView = itemView.findViewById(R.id.msg_notice);
		holder.nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
		holder.extraMsgText = (TextView) itemView.findViewById(R.id.tv_extra_msg);
		holder.deleteButton = itemView.findViewById(R.id.btn_del);
		holder.timeText = (TextView) itemView.findViewById(R.id.tv_time_date);
		holder.dividerLine = itemView.findViewById(R.id.list_line);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ConversationHolder holder = (ConversationHolder) viewHolder;
		bindViewHolder(holder, position);
	}

	public void bindViewHolder(ConversationHolder holder, int position) {
		// The last row hides its divider. With 3 items, the row at position 2 hides it and rows 0
		// and 1 show it.
		if (holder.getAdapterPosition() == items.size() - 1) {
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			holder.dividerLine.setVisibility(View.VISIBLE);
		}

		ThreadSummary item = items.get(holder.getAdapterPosition());
		// A null summary returns after the divider is set, so the rest of the recycled row keeps
		// its old content.
		if (item == null)
			return;

		// Looks up the cached conversation for the summary's recipient ids. The result may be
		// null.
		SpecialThread conv = ConversationCache.getInstance().getConversation(item.recipientIds);

		if (item.unreadCount == 0)
			holder.noticeView.setVisibility(View.GONE);
		else
			holder.noticeView.setVisibility(View.VISIBLE);

		// With no cached conversation, the name, avatar and avatar listener keep whatever the
		// recycled row had.
		if (conv != null) {
			holder.nicknameText.setText(conv.getDisplayName());
			Glide.with(inflater.getContext())
					.load(conv.getAvatar())
					.asBitmap()
					.centerCrop()
					.placeholder(R.drawable.ico_user_pic_default)
					.into(new CircleBitmapTarget(holder.avatar));
			holder.avatar.setOnClickListener(new AvatarClickListener(this, conv));
		}
		holder.extraMsgText.setText(item.getPreviewText(inflater.getContext()));
		holder.timeText.setText(DateUtils.formatRelativeDate(item.date));

		// The listener holds the holder rather than a position, so deletion uses the row's
		// position at tap time.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));

		// conv may be null here and is passed on as is.
		holder.itemView.setOnClickListener(new ConversationClickListener(this, holder, conv, item));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
