/*
 * Lists MessageFlags entries in a RecyclerView. Each row shows the sender's cached name and
 * avatar, two icons driven by the entry's ext flags, a relative time, a say-hi button, and a
 * delete button revealed by swiping. bindViewHolder fills rows and attaches listeners:
 * DeleteLikeClickListener edits the items list directly, SayHiClickListener requests details, and
 * UserNameClickListener opens the home page. The touch listener is registered on attach and
 * removed on detach. findChildView and findViewHolder depend on the recyclerView field that attach
 * sets.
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
import cn.callevex.playmate.model.conversation.MessageFlags;
import cn.callevex.playmate.ui.widget.recycleview.RecyclerItemTouchListener;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class WhoHiMeAdapter extends RecyclerView.Adapter
	implements RecyclerItemTouchListener.ChildFinder {
	/**
	 * Package-private so the click listeners can reach its Context.
	 */
	LayoutInflater inflater;
	/**
	 * Shared list. DeleteLikeClickListener removes from it and then notifies this adapter.
	 */
	List<MessageFlags> items;
	private RecyclerView recyclerView;
	/**
	 * Kept so onDetachedFromRecyclerView removes the same instance that attach added.
	 */
	private RecyclerItemTouchListener touchListener;

	public WhoHiMeAdapter(Context context, List<MessageFlags> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void bindViewHolder(WhoHiMeAdapter.LikeViewHolder holder, int position) {
		// Unlike ConversationListAdapter, this uses the position argument. Row 0 gets an 8dp top
		// margin, and other rows reset a margin left on a recycled view.
		if (position == 0) {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			layoutParams.topMargin = AppUtils.dpToPx(this.inflater.getContext(), 8.0F);
			holder.itemView.setLayoutParams(layoutParams);
		} else {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
			if (layoutParams.topMargin != 0) {
				layoutParams.topMargin = AppUtils.dpToPx(this.inflater.getContext(), 0.0F);
				holder.itemView.setLayoutParams(layoutParams);
			}
		}

		MessageFlags item = this.items.get(position);
		// Null when the person is not in ConversationCache.
		Conversations.SpecialThread user = ConversationCache.getInstance().getConversation(item.person);
		// isExt1Flag drives the phone icon and isExt2Flag drives the ID icon. Each is set both
		// ways because holders are reused.
		holder.authPhoneIcon.setVisibility(item.isExt1Flag()?View.VISIBLE:View.GONE);
		holder.authIdIcon.setVisibility(item.isExt2Flag()?View.VISIBLE:View.GONE);
		holder.time.setText(DateUtils.formatRelativeDate(item.date));
		// Set visible on every bind so a recycled view always shows the button.
		holder.sayHiButton.setVisibility(View.VISIBLE);
		// The possibly null user is passed along so the listener can fall back to item.person.
		holder.sayHiButton.setOnClickListener(new SayHiClickListener(this, user, item));
		if (user != null) {
			holder.nickname.setText(user.getDisplayName());
			Glide.with(this.inflater.getContext()).load(user.getAvatar()).asBitmap().centerCrop().placeholder(R.drawable.ico_user_pic_default).into(new CircleBitmapTarget(holder.avatar));
		} else {
			holder.nickname.setText("猜猜TA是谁");
		}

		// The delete listener gets the holder, not the position, so it can read the current
		// position when clicked.
		holder.deleteButton.setOnClickListener(new DeleteLikeClickListener(this, holder));
		UserNameClickListener clickListener = new UserNameClickListener(this, item);
		holder.itemView.setOnClickListener(clickListener);
		holder.avatar.setOnClickListener(clickListener);
	}

	public WhoHiMeAdapter.LikeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.item_like_or_hi_list, parent, false);
		WhoHiMeAdapter.LikeViewHolder holder = new WhoHiMeAdapter.LikeViewHolder(view);
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.nickname = (TextView) view.findViewById(R.id.tv_nickname);
		holder.authIdIcon = view.findViewById(R.id.icon_auth_id);
		holder.authPhoneIcon = view.findViewById(R.id.icon_auth_phone);
		holder.time = (TextView) view.findViewById(R.id.tv_time_date);
		holder.sayHiButton = view.findViewById(R.id.btn_say_hi);
		holder.deleteButton = view.findViewById(R.id.btn_del);
		return holder;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public int getSwipeWidth(RecyclerView.ViewHolder holder) {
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
		this.touchListener = new RecyclerItemTouchListener(recyclerView.getContext(), this);
		recyclerView.addOnItemTouchListener(this.touchListener);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		if (this.touchListener != null) {
			recyclerView.removeOnItemTouchListener(this.touchListener);
			this.touchListener = null;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		this.bindViewHolder((WhoHiMeAdapter.LikeViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return this.inflateViewHolder(parent, viewType);
	}


	/**
	 * Row views found once in inflateViewHolder. The fields are public, unlike
	 * ConversationViewHolder's.
	 */
	public static class LikeViewHolder
		extends RecyclerView.ViewHolder {
		public ImageView avatar;
		public View authIdIcon;
		public View authPhoneIcon;
		public View deleteButton;
		public TextView nickname;
		public View sayHiButton;
		public TextView time;

		public LikeViewHolder(View view) {
			super(view);
		}
	}
}
