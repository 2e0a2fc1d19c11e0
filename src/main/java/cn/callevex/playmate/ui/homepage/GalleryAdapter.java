/*
 * Shows a user's photos in a RecyclerView where every cell uses one layout and shows either a
 * photo, an upload button or a "view more" button. The constructor builds the cell list once from
 * the photo count. getItemViewType maps each position to 0, 1 or 2 from that same count, and
 * bindPhoto shows the matching view and attaches the matching click listener. Each listener
 * reports its cell type to the OnItemClickListener given to setOnItemClickListener.
 */
package cn.callevex.playmate.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.image.RoundedCornerTarget;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<Photo> items;
    /**
     * Size of the list passed to the constructor, kept because items may gain an extra empty Photo
     * or be cut to ten.
     */
    private int totalCount = 0;
    /**
     * Package-visible so the three click listener classes can read it at click time; stays null
     * until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener = null;

    public GalleryAdapter(Context context, List<Photo> list) {
        inflater = LayoutInflater.from(context);
        totalCount = list.size();
        // With two or fewer photos, an empty Photo is appended to the caller's own list as the
        // upload cell, so 2 photos give 3 cells and 0 photos give 1.
        if (list.size() <= 2) {
            items = list;
            items.add(new Photo());
        } else if (list.size() <= 10 && list.size() > 2) {
            items = list;
        } else {
            // With more than ten photos, a new list holds the first ten plus an empty Photo for
            // the view-more cell, so 15 photos give 11 cells.
            items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                items.add(list.get(i));
            }
            items.add(new Photo());

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoHolder) holder, position);
    }

    public PhotoHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_uhp_gallery_item, parent, false);
        PhotoHolder holder = new PhotoHolder(view);
        holder.photo = (ImageView) view.findViewById(R.id.photo);
        holder.uploadButton = view.findViewById(R.id.btn_upload_photo);
        holder.viewMoreButton = (TextView) view.findViewById(R.id.btn_view_more);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void bindPhoto(final PhotoHolder holder, int position) {
        // One layout holds all three views, and a reused holder may have shown another type, so
        // each branch sets all three visibilities.
        if (getItemViewType(position) == 0) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.uploadButton.setVisibility(View.GONE);
            holder.viewMoreButton.setVisibility(View.GONE);
            Glide.with(inflater.getContext()).load(items.get(position).getDisplayUrl()).asBitmap().centerCrop()
                    .into(new RoundedCornerTarget(holder.photo, 2.0F));
            holder.photo.setOnClickListener(new PhotoClickListener(this, holder));
        } else if (getItemViewType(position) == 1) {
            holder.photo.setVisibility(View.GONE);
            holder.uploadButton.setVisibility(View.VISIBLE);
            holder.viewMoreButton.setVisibility(View.GONE);
            holder.uploadButton.setOnClickListener(new UploadClickListener(this, holder));
        } else {
            holder.photo.setVisibility(View.GONE);
            holder.uploadButton.setVisibility(View.GONE);
            holder.viewMoreButton.setVisibility(View.VISIBLE);
            holder.viewMoreButton.setOnClickListener(new ViewMoreClickListener(this, holder));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Uses totalCount, not items.size(). With 2 photos, positions 0 and 1 are photos and
        // position 2 is upload. With 3 to 10 photos every position is a photo. With 11 or more,
        // position 10 is view more.
        if (totalCount <= 2) {
            viewType = (position < totalCount) ? 0 : 1;
        } else if (position < 10) {
            viewType = 0;
        } else {
            viewType = 2;
        }
        return viewType;
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public View uploadButton;
        public TextView viewMoreButton;

        public PhotoHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(final PhotoHolder holder, int type, View view);
    }
}
