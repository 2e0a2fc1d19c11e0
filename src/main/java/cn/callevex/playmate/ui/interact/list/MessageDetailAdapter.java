/*
 * Shows the messages of one chat thread in a RecyclerView. Messages with no person use the
 * right-hand layout with send state; others use the left-hand layout. Each bind fills text or
 * image and avatar, and attaches per-item listeners that call back into this adapter to show
 * menus, save images, copy text or remove messages. Menus are built with the inflater's context
 * cast to Activity, so the adapter must be created with an Activity. Recycled rows have their
 * image load cancelled.
 */
package cn.callevex.playmate.ui.interact.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.chat.ConversationCache;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.Conversations.Message2;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.ToastUtils;
import cn.callevex.playmate.util.image.CircleBitmapTarget;
import cn.callevex.playmate.util.image.MaskedImageTarget;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The message adapter.
 */
public class MessageDetailAdapter extends RecyclerView.Adapter {

	/**
	 * Callback registered through setCallback.
	 */
	public interface MenuActionCallback {
		void onMenuAction(final SelfMessageHolder holder, final Message2 item, int position);
	}

	LayoutInflater inflater;
	private List<Message2> items;
	MenuActionCallback callback = null;

	/**
	 * 4 dp converted to pixels in the constructor.
	 */
	private int avatarPadding = 0;

	public static class BaseMessageHolder extends RecyclerView.ViewHolder {
		public BaseMessageHolder(View itemView) {
			super(itemView);
		}

		ImageView avatar;
		TextView textView;
		FrameLayout imageLayout;
		TextView timeText;
		ImageView image;
		View textLayout;
	}

	public static class SelfMessageHolder extends BaseMessageHolder {
		public SelfMessageHolder(View itemView) {
			super(itemView);
		}

		ProgressBar progressBar;
		View failureIcon;

		/**
		 * 0 hides both indicators, 1 shows the progress bar, 2 shows the failure icon. Any other
		 * value leaves them unchanged. The null check covers layouts that lack either view.
		 */
		public void setSendState(int state) {
			if (progressBar == null || failureIcon == null)
				return;

			switch (state) {
				case 0:
					progressBar.setVisibility(View.GONE);
					failureIcon.setVisibility(View.GONE);
					break;
				case 1:
					progressBar.setVisibility(View.VISIBLE);
					failureIcon.setVisibility(View.GONE);
					break;
				case 2:
					progressBar.setVisibility(View.GONE);
					failureIcon.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	public static class OtherMessageHolder extends BaseMessageHolder {
		public OtherMessageHolder(View itemView) {
			super(itemView);
		}
	}

	public MessageDetailAdapter(Context context, List<Message2> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.avatarPadding = AppUtils.dpToPx(context, 4.0F);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Type 0 inflates the right-hand layout with send-state views. Types 1 and 2 both inflate the
	 * left-hand layout and differ only at bind time.
	 */
	public BaseMessageHolder createHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			View itemView = inflater.inflate(R.layout.item_message_right, parent, false);
			SelfMessageHolder holder = new SelfMessageHolder(itemView);
			holder.avatar = (ImageView) itemView.findViewById(R.id.msg_detail_avatar);
			holder.image = (ImageView) itemView.findViewById(R.id.msg_detail_img);
			setTouchListener(holder.image);

			holder.imageLayout = (FrameLayout) itemView.findViewById(R.id.msg_detail_img_layout);
			holder.textView = (TextView) itemView.findViewById(R.id.msg_detail_txt);
			holder.textLayout = itemView.findViewById(R.id.msg_detail_txt_layout);
			holder.timeText = (TextView) itemView.findViewById(R.id.msg_detail_time);

			holder.progressBar = (ProgressBar) itemView.findViewById(R.id.msg_detail_sending);
			holder.failureIcon = itemView.findViewById(R.id.msg_detail_failure);

			return holder;
		} else {
			View itemView = inflater.inflate(R.layout.item_message_left, parent, false);
			OtherMessageHolder holder = new OtherMessageHolder(itemView);
			holder.avatar = (ImageView) itemView.findViewById(R.id.msg_detail_avatar);
			holder.image = (ImageView) itemView.findViewById(R.id.msg_detail_img);
			setTouchListener(holder.image);

			holder.imageLayout = (FrameLayout) itemView.findViewById(R.id.msg_detail_img_layout);
			holder.textView = (TextView) itemView.findViewById(R.id.msg_detail_txt);
			holder.textLayout = itemView.findViewById(R.id.msg_detail_txt_layout);
			// Left-hand rows start with the text area visible. Binding switches it off only for
			// image messages.
			holder.textLayout.setVisibility(View.VISIBLE);
			holder.timeText = (TextView) itemView.findViewById(R.id.msg_detail_time);

			return holder;
		}
	}

	/**
	 * Shifts the red, green and blue channels by brightness, leaving alpha unchanged. With -50 a
	 * pixel of (200, 120, 30) becomes (150, 70, 0), since results are clamped to 0..255. Passing 0
	 * gives back the original colors.
	 */
	public void setBrightness(ImageView view, int brightness) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(new float[] { 1, 0, 0, 0,
				brightness, 0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0 }
		);

		view.setColorFilter(new ColorMatrixColorFilter(matrix));
	}

	public void releaseImage(BaseMessageHolder holder) {
		// Cancels any pending load so a late result cannot land on a recycled row, then drops the
		// bitmap reference.
		Glide.clear(holder.image);
		holder.image.setImageDrawable(null);
	}

	public void bindMessage(BaseMessageHolder holder, final int position) {
		// The item is looked up by the holder's current adapter position, and the position
		// argument is not used.
		final Message2 item = items.get(holder.getAdapterPosition());
		// Types -10 and 0 show text, and 1 shows an image. Any other type leaves both areas as the
		// recycled holder had them.
		switch (item.type) {
			case -10:
			case 0:
				holder.textLayout.setVisibility(View.VISIBLE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.textView.setText(item.getBodyText(inflater.getContext()));
				holder.timeText.setText(DateUtils.formatRelativeDate(item.date));
				holder.textView.setOnLongClickListener(new MessageLongClickListener(this, holder, item));

				break;
			case 1:
				holder.textLayout.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.VISIBLE);

				holder.timeText.setText(DateUtils.formatRelativeDate(item.date));

				Glide.with(inflater.getContext())
						.load(item.getMediaPath())
						.asBitmap()
						.placeholder(R.drawable.ico_placeholder_translucent)
						.error(R.drawable.ico_placeholder_failure)
						.fitCenter()
						.thumbnail(0.25f)
						.into(new MaskedImageTarget(holder.image, 4.0f,
								holder instanceof SelfMessageHolder));
				// Image rows get click-to-view and long-press secondary menu. Text rows get the
				// item menu on long press of the text.
				holder.image.setOnClickListener(new ImageClickListener(this, item));
				holder.image.setOnLongClickListener(new ImageLongClickListener(this, holder, item));
				break;
		}

		if (holder instanceof SelfMessageHolder) {
			String headUrl = null;
			UserProfile userProfile = MatchCache.getInstance(inflater.getContext()).getUserInfo();
			if (userProfile != null)
				headUrl = userProfile.headUrl;
			// A missing profile or head URL becomes an empty string, so Glide shows the default
			// avatar placeholder.
			if (headUrl == null)
				headUrl = "";

			Glide.with(inflater.getContext())
					.load(headUrl)
					.asBitmap()
					.centerCrop()
					.placeholder(R.drawable.ico_user_pic_default)
					.into(new CircleBitmapTarget(holder.avatar));

			SelfMessageHolder myselfHolder = (SelfMessageHolder) holder;
			myselfHolder.setSendState(item.status);
			myselfHolder.failureIcon.setOnClickListener(new FailureIconClickListener(this, holder, item));
		} else if (holder instanceof OtherMessageHolder) {
			SpecialThread conv = ConversationCache.getInstance().getConversation(item.person);
			// Without a cached conversation the avatar is not loaded and its listener is not
			// replaced.
			if (conv == null)
				return;
			Glide.with(inflater.getContext())
					.load(conv.getAvatar())
					.asBitmap()
					.centerCrop()
					.placeholder(R.drawable.ico_user_pic_default)
					.into(new CircleBitmapTarget(holder.avatar));

			// The assistant's avatar gets no click listener.
			if (!Conversations.ASSISTANT.id2.equals(conv.id2)) {
				holder.avatar.setOnClickListener(new UserAvatarClickListener(this, conv));
			}
		}
	}

	public void setCallback(MenuActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Position and item are captured now and handed to ConversationOptionListener, which handles
	 * the chosen entry.
	 */
	void showItemMenu(int position, Message2 item) {
		// Show menu on long click callback.
		ActionMenuDialog actionMenuDialog = ActionMenuDialog.create(
				inflater.getContext().getResources().getStringArray(R.array.menu_3),
				(Activity) inflater.getContext(),
				new ConversationOptionListener(this, item, position));
		actionMenuDialog.show();
	}

	final void showSecondaryMenu(int position, Message2 item) {
		ActionMenuDialog actionMenuDialog = ActionMenuDialog.create(
				inflater.getContext().getResources().getStringArray(R.array.menu_4),
				(Activity) inflater.getContext(),
				new LikeOptionListener(this, item, position));
		actionMenuDialog.show();
	}

	boolean loading = false;

	/**
	 * Saving runs on a new thread through SaveImageTask. A call made while loading is true is
	 * ignored.
	 */
	final void saveImage(Message2 item) {
		if (!loading) {
			Thread saveTask = new Thread(new SaveImageTask(this, item));
			saveTask.start();
		}
	}

	void copyMessageText(Message2 item) {
		// The body is cast to CharSequence before copying, then a short toast is shown.
		AppUtils.copyToClipboard(inflater.getContext(), (CharSequence) item.body);
		ToastUtils.show("已复制");
	}

	/**
	 * The item is removed by identity, while the animation uses the given position, so the two
	 * must still match when this is called.
	 */
	final void removeMessage(final int position, Message2 item) {
		items.remove(item);
		MessageSender.getInstance().clearUnread(item.id);
		notifyItemRemoved(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Rows use the message id as their item id.
		return items.get(position).id;
	}

	@Override
	public int getItemViewType(int position) {
		Message2 item = items.get(position);
		// No person means the local user's own message (type 0). The assistant's id gives 2, and
		// any other person gives 1.
		return (TextUtils.isEmpty(item.person)) ? 0
				: (Conversations.ASSISTANT.id2.equals(item.person)) ? 2 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMessage((BaseMessageHolder) holder, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// Releasing here keeps a reused holder from briefly showing the previous message's
		// picture.
		releaseImage((BaseMessageHolder)holder);
	}

	private void setTouchListener(ImageView image) {
		// The touch listener is attached once per holder at creation, not on each bind.
		image.setOnTouchListener(new ImageTouchListener(this, image));
	} 
}
