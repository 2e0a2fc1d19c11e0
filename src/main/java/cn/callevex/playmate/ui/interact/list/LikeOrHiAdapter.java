/*
 * Binds a list of user entries, each with avatar, nickname, time and phone-auth badge, to a
 * RecyclerView, with an optional footer row after the last item. The mode given at construction
 * decides whether each row shows a like checkbox, wired to LikeCheckListener and LikeCallback, or
 * a photo. The footer has to be set with setFooter before the list is shown, since the item count
 * and view types depend on it.
 */
package cn.callevex.playmate.ui.interact.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PhotoResult.PhotoItem;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.util.image.CircleBitmapTarget;
import cn.callevex.playmate.util.image.RoundedCornerTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class LikeOrHiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	LayoutInflater inflater;
	private List<PhotoItem> items = null;

	private FooterViewHolder footer;

	/**
	 * 0 shows the like box and hides the photo. Any other value shows the photo and hides the like
	 * box.
	 */
	private int mode = 0;

	public LikeOrHiAdapter(Context context, List<PhotoItem> items, int mode) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.mode = mode;
	}

	public void setFooter(FooterViewHolder footer) {
		this.footer = footer;
	}

	public static class LikeOrHiHolder extends RecyclerView.ViewHolder {
		public LikeOrHiHolder(View itemView) {
			super(itemView);
		}

		public ImageView avatar;
		public TextView nicknameText;
		public View authIdIcon;
		public View authPhoneIcon;
		public TextView timeText;
		public CheckBox likeBox;
		public ImageView photo;
	}

	@Override
	public int getItemCount() {
		// With 5 items and a footer the count is 6, and position 5 is the footer. With no footer
		// the count is 5.
		return (footer == null) ? items.size() : items.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		// The default id is RecyclerView.NO_ID, so rows have no stable ids.
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Only the slot one past the last item is type 1, the footer. This slot exists only when a
		// footer is set.
		return (position == items.size()) ? 1 : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof LikeOrHiHolder) {
			final PhotoItem item = items.get(position);
			final LikeOrHiHolder itemHolder = (LikeOrHiHolder) holder;
			itemHolder.nicknameText.setText(item.nickname);

			itemHolder.timeText.setText(item.formatTime());

			itemHolder.authPhoneIcon.setVisibility(item.phoneAuthPassed ? View.VISIBLE : View.GONE);

			Glide.with(inflater.getContext())
					.load(item.headUrl)
					.asBitmap()
					.centerCrop()
					.placeholder(R.drawable.ico_user_pic_default)
					.into(new CircleBitmapTarget(itemHolder.avatar));

			// Mode is fixed for the adapter's lifetime, but both branches set both views'
			// visibility, because holders are recycled between rows.
			if (mode == 0) {
				itemHolder.likeBox.setVisibility(View.VISIBLE);
				itemHolder.photo.setVisibility(View.INVISIBLE);
				// Detach the recycled listener so restoring the state does not fire it
				itemHolder.likeBox.setOnCheckedChangeListener(null);
				itemHolder.likeBox.setChecked(item.liked);
				itemHolder.likeBox.setOnCheckedChangeListener(new LikeCheckListener(this, item, itemHolder));
			} else {
				itemHolder.likeBox.setVisibility(View.INVISIBLE);
				itemHolder.photo.setVisibility(View.VISIBLE);
				Glide.with(inflater.getContext())
						.load(item.headUrl)
						.asBitmap()
						.centerCrop()
						.into(new RoundedCornerTarget(itemHolder.photo, 2.0f));

				// This request for likePhotoUrl targets the same photo view as the headUrl request
				// just above, and is issued after it.
				Glide.with(inflater.getContext())
						.load(item.likePhotoUrl)
						.asBitmap()
						.centerCrop()
						.into(new RoundedCornerTarget(itemHolder.photo, 2.0f));
			}

			// The avatar gets its own listener as well as the row, so a tap on it opens the
			// profile too.
			View.OnClickListener listener = new LikeItemClickListener(this, item);
			itemHolder.avatar.setOnClickListener(listener);
			itemHolder.itemView.setOnClickListener(listener);
		} else if (holder instanceof FooterViewHolder) {
			((FooterViewHolder) holder).showLoading();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			View itemView = inflater.inflate(R.layout.item_like_or_hi_list, parent, false);
			LikeOrHiHolder holder = new LikeOrHiHolder(itemView);
			holder.avatar = (ImageView) itemView.findViewById(R.id.avatar);
			holder.nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
			holder.authIdIcon = itemView.findViewById(R.id.icon_auth_id);
			holder.authPhoneIcon = itemView.findViewById(R.id.icon_auth_phone);
			holder.timeText = (TextView) itemView.findViewById(R.id.tv_time_date);
			holder.likeBox = (CheckBox) itemView.findViewById(R.id.btn_like);
			holder.photo = (ImageView) itemView.findViewById(R.id.iv_photo);

			return holder;
		} else {
			// Every footer position reuses the single holder given to setFooter, not a newly
			// inflated view.
			return footer;
		}
	}
}
