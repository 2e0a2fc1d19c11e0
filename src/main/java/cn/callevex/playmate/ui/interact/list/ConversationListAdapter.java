/*
 * Shows conversations in a RecyclerView, one row per Conversations.Message2, with a delete button
 * revealed by swiping through RecyclerItemTouchListener. Rows are inflated in inflateViewHolder
 * and filled in bindViewHolder. Binding looks up the other person in ConversationCache for the
 * name and avatar, and attaches listeners that open that person's home page or delete the row. The
 * adapter is also the touch listener's ChildFinder. findChildView and findViewHolder use the
 * recyclerView field, so they work only after onAttachedToRecyclerView has run.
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
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.widget.recycleview.RecyclerItemTouchListener;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter
	implements RecyclerItemTouchListener.ChildFinder {
	/**
	 * Package-private so HomePageClickListener can reach its Context.
	 */
	LayoutInflater inflater;
	/**
	 * Backing list held by reference, not copied. The RecyclerView sees changes to it only after a
	 * notify call.
	 */
	List<Conversations.Message2> items;
	/**
	 * Null until onAttachedToRecyclerView sets it.
	 */
	private RecyclerView recyclerView;

	public ConversationListAdapter(Context context, List<Conversations.Message2> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Both the margin choice and the item lookup use holder.getAdapterPosition, not the position
	 * argument.
	 */
	public void bindViewHolder(ConversationListAdapter.ConversationViewHolder holder, int position) {
		// Only row 0 gets an 8dp top margin. A recycled view keeps its layout params, so a holder
		// that moves from row 0 to row 3 must have the margin reset to 0 in the else branch.
		if (holder.getAdapterPosition() == 0) {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			layoutParams.topMargin = AppUtils.dpToPx(this.inflater.getContext(), 8.0F);
			holder.itemView.setLayoutParams(layoutParams);
		} else {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			// setLayoutParams is skipped when the margin is already zero, which avoids a needless
			// layout request on most binds.
			if (layoutParams.topMargin != 0) {
				layoutParams.topMargin = AppUtils.dpToPx(this.inflater.getContext(), 0.0F);
				holder.itemView.setLayoutParams(layoutParams);
			}
		}

		Conversations.Message2 item = this.items.get(holder.getAdapterPosition());
		// Returns null when the person is not cached. The else branch then shows a fixed nickname
		// and the default picture.
		Conversations.SpecialThread user = ConversationCache.getInstance().getConversation(item.person);
		holder.noticeView.setVisibility(View.GONE);
		// The second text line shows item.mediaUrl.
		holder.extraMessage.setText(item.mediaUrl);
		holder.time.setText(DateUtils.formatRelativeDate(item.date));
		if (user != null) {
			holder.nickname.setText(user.getDisplayName());
			Glide.with(this.inflater.getContext()).load(user.getAvatar()).asBitmap().centerCrop().placeholder(R.drawable.ico_user_pic_default).into(new CircleBitmapTarget(holder.avatar));
		} else {
			holder.nickname.setText("猜猜TA是谁");
			// Clearing the view's Glide request stops a load started for the holder's previous row
			// from overwriting the default picture later.
			Glide.clear(holder.avatar);
			holder.avatar.setImageResource(R.drawable.ico_user_pic_default);
		}

		// Listeners are built on each bind, so they refer to this row's holder and item, not to a
		// row the view showed earlier.
		holder.deleteButton.setOnClickListener(new DeleteConversationClickListener(this, holder));
		HomePageClickListener clickListener = new HomePageClickListener(this, item);
		holder.itemView.setOnClickListener(clickListener);
		holder.avatar.setOnClickListener(clickListener);
	}

	public ConversationListAdapter.ConversationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.item_msg_conv_list, parent, false);
		ConversationListAdapter.ConversationViewHolder holder = new ConversationListAdapter.ConversationViewHolder(view);
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.noticeView = view.findViewById(R.id.msg_notice);
		holder.nickname = (TextView) view.findViewById(R.id.tv_nickname);
		holder.extraMessage = (TextView) view.findViewById(R.id.tv_extra_msg);
		holder.deleteButton = view.findViewById(R.id.btn_del);
		holder.time = (TextView) view.findViewById(R.id.tv_time_date);
		return holder;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public int getSwipeWidth(RecyclerView.ViewHolder holder) {
		// The swipe width is the declared width of the second child of a two-child LinearLayout
		// row, which is the delete area. Any other layout returns 0.
		if (holder.itemView instanceof LinearLayout) {
			ViewGroup itemView = (ViewGroup) holder.itemView;
			if (itemView.getChildCount() == 2) {
				return itemView.getChildAt(1).getLayoutParams().width;
			}
		}

		return 0;
	}

	@Override
	public View findChildView(float x, float y) {
		// Uses the field set on attach.
		return this.recyclerView.findChildViewUnder(x, y);
	}

	@Override
	public RecyclerView.ViewHolder findViewHolder(View view) {
		return this.recyclerView.getChildViewHolder(view);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
		// Each attach registers a new touch listener. There is no matching removal in this class.
		recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView.getContext(), this));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindViewHolder((ConversationListAdapter.ConversationViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.inflateViewHolder(parent, viewType);
	}


	/**
	 * Holds the row views found once at inflation, so binding does not call findViewById again.
	 */
	public static class ConversationViewHolder
		extends RecyclerView.ViewHolder {
		ImageView avatar;
		View deleteButton;
		TextView extraMessage;
		TextView nickname;
		View noticeView;
		TextView time;

		public ConversationViewHolder(View view) {
			super(view);
		}
	}
}
