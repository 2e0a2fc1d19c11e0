/*
 * Shows a list of games, each with its name, a cover loaded by Glide with rounded corners, and a
 * "selected" tag. A tap on a row flips the game's status between 1 and 0 and adds it to or removes
 * it from selectedGames. notifyDataSetChanged then rebinds every row, so the tag and the darkened
 * cover match the new status. The games list is a copy of the one passed in, but the GameItem
 * objects are shared, so status changes are seen by the caller. selectedGames is never rebuilt
 * from status during binding: only taps or setSelectedGames change it.
 */
package cn.callevex.playmate.ui.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.GameItem;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.LogUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter {
    /**
     * A new list filled from the constructor argument, so later changes to the caller's list do
     * not change the rows shown.
     */
    List<GameItem> games = new ArrayList<>();
    Context context;
    /**
     * Starts empty; setSelectedGames can swap in another list, and taps then add to and remove
     * from that list.
     */
    ArrayList<GameItem> selectedGames = new ArrayList<>();


    public GameAdapter(Context context, List<GameItem> games) {
        this.games.addAll(games);
        this.context = context;
    }

    class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView selectedTag;
        public View root;

        public GameViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.game_pic);
            name = (TextView) itemView.findViewById(R.id.game_name);
            selectedTag = (TextView) itemView.findViewById(R.id.tv_select);
            root = itemView;
        }
    }

    /**
     * Inflating with a null root means the layout's own root layout_* attributes are not applied,
     * and RecyclerView gives the row default layout params.
     */
    public GameViewHolder inflateViewHolder(ViewGroup parent,int pt) {
        View view = View.inflate(context,R.layout.playmate_game_common,null);
        final GameViewHolder vh = new GameViewHolder(view);
        return vh;
    }

    public List<GameItem> getGames() {
        return games;
    }

    /**
     * Called for each visible position and again for every row after each tap, because the tap
     * handler calls notifyDataSetChanged.
     */
    public void bindItem(GameViewHolder holder, final int pos) {

        final GameItem item = games.get(pos);
        holder.name.setText(item.gameName);
        loadCover(holder,item);

        // Only status 1 counts as selected; any other value, including 0, hides the tag.
        if (item.status == 1) {
            holder.selectedTag.setVisibility(View.VISIBLE);
        } else {
            holder.selectedTag.setVisibility(View.GONE);
        }


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logErrorWithTag("devtag", "position"+pos, new Object[0]);

                // Looks the game up again by the captured position rather than using the item read
                // at bind time.
                GameItem item = games.get(pos);
                if (item.status == 1) {
                    // ArrayList.remove(Object) matches with GameItem.equals and removes only the
                    // first match.
                    selectedGames.remove(item);
                    item.status = 0;
                } else {
                    selectedGames.add(item);
                    item.status = 1;
                }
                // A full rebind reruns loadCover for every row, so each cover's gray filter is
                // reapplied or cleared to match its new status.
                notifyDataSetChanged();

            }
        });
    }
    public void setSelectedGames(ArrayList<GameItem> selectedGames) {
        this.selectedGames = selectedGames;
    }

    public ArrayList<GameItem> getSelectedGames() {
        return selectedGames;
    }

    private void loadCover(final GameViewHolder holder, final GameItem item) {

        // The placeholder shows until the bitmap arrives; the overridden callback then sets the
        // rounded drawable itself instead of the plain bitmap.
        Glide.with(context).load(item.pic).asBitmap().placeholder(R.drawable.ico_game_default).into(new BitmapImageViewTarget(holder.cover) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), resource);
                // The 8dp radius is converted to pixels for the current screen density.
                circleDrawable.setCornerRadius(AppUtils.dpToPx(context,8.0f));
                // selected games are shown darkened
                if(item.status == 1) {
                    // MULTIPLY by gray scales each color channel down, so the cover keeps its hues
                    // but looks dimmer.
                    circleDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else  {
                    circleDrawable.clearColorFilter();
                }
                holder.cover.setImageDrawable(circleDrawable);

            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GameViewHolder instances.
        bindItem((GameViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }
}
