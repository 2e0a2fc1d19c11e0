/*
 * Shows liked users as a grid of square avatar tiles, each a third of the screen width. The tiles
 * are loaded with Glide and open the user's home page on tap. There is one view type, positions
 * map straight to list indices, and the list is kept by reference.
 */
package cn.callevex.playmate.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.util.AppUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {
    private List<PagedLikes.LikedUser> items = new ArrayList<>();
    Context context;
    private int itemSize = 0;

    public PhotoGridAdapter(Context context, List<PagedLikes.LikedUser> list) {
        this.context = context;
        this.items = list;
        // Computed once, here; a 1080-pixel-wide screen gives 360-pixel tiles.
        itemSize = AppUtils.getScreenSize(context).width / 3;
    }


    public GridViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.grid_card_item, null);
        GridViewHolder vh = new GridViewHolder(view);
        return vh;
    }

    public void bindHolder(GridViewHolder holder, int pos) {
        final PagedLikes.LikedUser likedUser = items.get(pos);
        // The placeholder shows until the image loads, and dontAnimate skips Glide's transition
        // when the image arrives.
        Glide.with(context).load(likedUser.headUrlScaler2).centerCrop().placeholder(R.drawable.ico_user_pic_default_block).dontAnimate().into(holder.image);
        // A new listener is bound on every bind, because a holder is reused for other users.
        holder.itemView.setOnClickListener(new AvatarClickListener(this, likedUser));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public GridViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_pic);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // The image's params object gets the square size and is then applied to the item view
            // itself.
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
