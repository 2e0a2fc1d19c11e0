/*
 * Shows an album's photos in a RecyclerView, with an optional header view before them and an
 * optional footer view after them. Adapter positions map to list indices with one subtracted when
 * a header exists, and the view type (0 header, 1 photo, 2 footer) decides which view a holder
 * wraps. In normal mode a tap opens the image viewer; in selectable mode the checkbox is shown and
 * a tap toggles the photo's blocked flag.
 */
package cn.callevex.playmate.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.AppUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoAlbumAdapter extends RecyclerView.Adapter {

    Activity activity;

    String albumName;

    private View headerView;

    private View footerView;
    List<Photo> items = null;
    private boolean selectable;

    /**
     * Uses the layout position, so with a header, layout position 3 maps to items index 2; without
     * a header the two are equal.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int p = holder.getLayoutPosition();
        if (headerView != null) {
            return p - 1;
        } else {
            return p;
        }
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder, so 0 wraps the header
     * view, 2 wraps the footer view, and any other value inflates a photo tile.
     */
    public AlbumViewHolder createHolder(ViewGroup viewGroup, int position) {
        AlbumViewHolder holder;
        if (headerView != null && position == 0) {
            holder = new AlbumViewHolder(headerView);
        } else if (footerView != null && position == 2) {
            holder = new AlbumViewHolder(footerView);
        } else {
            View v = View.inflate(activity, R.layout.item_photoablum, null);
            holder = new AlbumViewHolder(v);
        }
        return holder;
    }

    public List<Photo> getItems() {
        return items;
    }

    /**
     * Reports an insertion at position 0, which shifts every photo row down by one.
     */
    public void setHeaderView(View view) {
        headerView = view;
        notifyItemInserted(0);
    }

    public void bindHolder(AlbumViewHolder holder, final int p) {
        // Header and footer rows carry no data, so binding stops before a list index is computed
        // for them.
        if (getItemViewType(p) == 0 || getItemViewType(p) == 2) return;
        final int pos = getDataPosition(holder);
        if (!selectable) {
            final Photo photo = items.get(pos);
            Glide.with(activity).load(photo.scalerUrl).placeholder(R.drawable.ico_pic_album_default).into(holder.photoView);
            // The notice shows only for a photo that is neither checked nor pending; otherwise it
            // is hidden explicitly, because a reused holder may still show it.
            if (photo.checked == false && !photo.pending) {
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.infoText.setText("不是真实照片，未通过验证");
            } else {
                holder.infoLayout.setVisibility(View.GONE);
            }
            holder.rootLayout.setOnClickListener(new AlbumPhotoClickListener(this, pos, photo));
        } else {
            // Selectable mode shows the checkbox and attaches a toggle listener instead of opening
            // the viewer.
            holder.checkView.setVisibility(View.VISIBLE);
            final Photo photo = items.get(pos);
            Glide.with(activity).load(photo.scalerUrl).placeholder(R.drawable.ico_pic_album_default).into(holder.photoView);
            if (photo.checked == false && !photo.pending) {
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.infoText.setText("不是真是照片，未通过验证");
            } else {
                holder.infoLayout.setVisibility(View.GONE);
            }
            holder.rootLayout.setOnClickListener(new AlbumCheckListener(this, photo, holder));
        }
    }

    /**
     * The footer goes after the last photo, one row further down when a header holds position 0;
     * with 10 photos and a header it is inserted at 11.
     */
    public void setFooterView(View view) {
        footerView = view;
        if (headerView == null) {
            notifyItemInserted(items.size());
        } else {
            notifyItemInserted(items.size() + 1);
        }
    }

    @Override
    public int getItemCount() {

        // Adds one row for each view present: 10 photos with both a header and a footer give 12,
        // and with only one of them give 11.
        if (headerView == null && footerView == null) {
            return items.size();
        } else if (headerView != null && footerView != null) {
            return items.size() + 2;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    // View types: 0 = header, 1 = photo, 2 = footer
    @Override
    public int getItemViewType(int position) {
        // The footer sits at items.size() without a header and at items.size() + 1 with one; every
        // other position is a photo.
        if (headerView == null) {
            return (footerView != null && position == items.size()) ? 2 : 1;
        } else {
            if (position == 0) {
                return 0;
            } else {
                return (footerView != null && position == items.size() + 1) ? 2 : 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        LinearLayout infoLayout;
        RelativeLayout rootLayout;
        TextView infoText;
        ImageView checkView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            // Header and footer views have none of the tile's child views, so the lookups and
            // sizing run only for inflated tiles.
            if (itemView != headerView && itemView != footerView) {
                photoView = (ImageView) itemView.findViewById(R.id.my_photo_iv);
                ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
                // Both sides use itemSize, giving square tiles; the photo view's params object is
                // then set on the item view itself.
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                itemView.setLayoutParams(layoutParams);
                infoText = (TextView) itemView.findViewById(R.id.text_extra_info);
                infoLayout = (LinearLayout) itemView.findViewById(R.id.ly_extra_info);
                rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photoalbum_root);
                checkView = (ImageView) itemView.findViewById(R.id.choose_delete_iv);
                checkView.bringToFront();
            }
        }
    }

    private int itemSize;

    public PhotoAlbumAdapter(Activity activity, List<Photo> photoIdList, boolean selectable, String albumName) {
        this.activity = activity;
        this.items = photoIdList;
        this.selectable = selectable;
        this.albumName = albumName;
        // Integer division by 4, so a 1080-pixel-wide screen gives 270-pixel tiles.
        itemSize = AppUtils.getScreenSize(activity).width / 4;
    }
}
