/*
 * Lists PhotoItem entries split into days, with an optional loading footer at the end.
 * getItemViewType returns 0 for the first entry of a day, -1 for later entries of the same day,
 * and 1 for the footer. onCreateViewHolder inflates the dated or undated layout, or returns the
 * footer, for each type. onBindViewHolder fills the avatar, name and time and attaches a
 * LikeClickListener.
 */
package cn.callevex.playmate.ui.likes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PhotoResult;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PhotoResult.PhotoItem> items = null;
    private boolean showDate = false;
    Context context;
    private FooterViewHolder footer;

    public LikeAdapter(Context context, List<PhotoResult.PhotoItem> items) {
        this.context = context;
        this.items = items;
    }
    /**
     * Draws the avatar through CircleBitmapTarget with a default picture as placeholder. Casting
     * to LikeHolder covers LikeDateHolder too, since it is a subclass.
     */
    private void bindAvatar(RecyclerView.ViewHolder holder, PhotoResult.PhotoItem item) {
        Glide.with(context)
                .load(item.getAvatarUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ico_user_pic_default)
                .into(new CircleBitmapTarget(((LikeHolder) holder).avatar));
    }
    public void setFooter(FooterViewHolder footer) {
        this.footer = footer;
    }

    @Override
    public int getItemCount() {
        return (footer == null) ? items.size() : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(final int postion) {
        int position = postion;
        // Position 0 is always a day start when items exist. An empty list skips this branch, so a
        // lone footer at position 0 is caught by the check below.
        if (position == 0 && !items.isEmpty()) {
            showDate = true;
            //显示日期。
            return 0;
        }
        // Adding one when a footer exists means only position items.size() matches. For example, 5
        // items plus a footer give count 6, and position 5 is type 1.
        if ((footer == null ? position : position + 1) == getItemCount()) {
            return 1;
        }

        // Reaching here means position is at least 1 and below items.size(), so items.get(position
        // - 1) is in range. Same-day neighbours give -1, and a change of day gives 0.
        if (!DateUtils.isSameDay(items.get(position - 1).photoUpdateTime, items.get(position).photoUpdateTime)) {
            showDate = true;
            //显示日期
            return 0;
        } else {
            showDate = false;
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PhotoResult.PhotoItem item;
        if (footer == null) {
            // The two conditions reduce to position < items.size(), so every entry position gets
            // its item and the footer position gets null.
            item = (position < getItemCount()) ? items.get(position) : null;
        } else {
            item = (position + 1 < getItemCount()) ? items.get(position) : null;
        }
        LikeClickListener listener = new LikeClickListener(this, item);
        // LikeDateHolder must be checked before LikeHolder, because the subclass also passes the
        // LikeHolder test and would lose its date text.
        if (holder instanceof LikeDateHolder) {
            if (holder.getItemViewType() == 0) {
                ((LikeDateHolder) holder).divider.setVisibility(View.INVISIBLE);
            }
            bindAvatar(holder, item);
            ((LikeDateHolder) holder).nameText.setText(item.nickname);
            ((LikeDateHolder) holder).infoText.setText(item.formatTime());
            ((LikeDateHolder) holder).dateText.setText(String.valueOf(DateUtils.formatYmd(item.photoUpdateTime)));
            holder.itemView.setOnClickListener(listener);
            ((LikeDateHolder) holder).avatar.setOnClickListener(listener);
        } else if (holder instanceof LikeHolder) {
            // Undated holders come from type -1, so their divider is shown; setting it on every
            // bind keeps a reused view consistent.
            if (holder.getItemViewType() == 0) {
                ((LikeHolder) holder).divider.setVisibility(View.INVISIBLE);
            } else {
                ((LikeHolder) holder).divider.setVisibility(View.VISIBLE);
            }
            bindAvatar(holder, item);
            ((LikeHolder) holder).nameText.setText(item.nickname);
            ((LikeHolder) holder).infoText.setText(item.formatTime());
            holder.itemView.setOnClickListener(listener);
            ((LikeHolder) holder).avatar.setOnClickListener(listener);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).showLoading();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Layouts are inflated with no parent, so the root's layout parameters from XML are not
        // applied by this call.
        if (viewType == 0) {
            View view = View.inflate(context, R.layout.item_like_view, null);
            holder = new LikeDateHolder(view);
        } else if (viewType == -1) {
            View view = View.inflate(context, R.layout.item_like_view_notime, null);
            holder = new LikeHolder(view);
        } else if (viewType == 1) {
            // The footer is the one holder supplied through setFooter and is never inflated here;
            // any unknown type yields null.
            holder = footer;
        }
        return holder;
    }

    class LikeDateHolder extends LikeHolder {
        public TextView dateText;

        public LikeDateHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.pm_like_date);
        }
    }

    class LikeHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameText = null;
        public TextView infoText;
        public View divider;

        public LikeHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.pm_like_iv);
            nameText = (TextView) itemView.findViewById(R.id.pm_like_name_tv);
            infoText = (TextView) itemView.findViewById(R.id.pm_like_info_tv);
            divider = itemView.findViewById(R.id.pm_like_divider);
        }
    }

}
