/*
 * Lists games as RecyclerView cells, each with an icon and a name. onCreateViewHolder hands off to
 * createGameHolder, which inflates the layout and caches both views in a GameHolder.
 * onBindViewHolder hands off to bindGame, which fills them from the GameItem at that position in
 * the list kept from the constructor.
 */
package cn.callevex.playmate.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.GameItem;
import cn.callevex.playmate.util.image.RoundedCornerTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class PlayingGameAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<GameItem> games;

    public PlayingGameAdapter(Context context, List<GameItem> games) {
        inflater = LayoutInflater.from(context);
        this.games = games;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGame((GameHolder) holder, position);
    }

    public GameHolder createGameHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_uhp_playing_game_item, parent, false);
        GameHolder holder = new GameHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        holder.nameText = (TextView) view.findViewById(R.id.tv_name);
        // Marks each holder not recyclable, so RecyclerView does not put it in its recycled pool
        // for reuse at another position.
        holder.setIsRecyclable(false);
        return holder;
    }

    public void bindGame(final GameHolder holder, int position) {
        GameItem game = games.get(position);
        // A null or empty name leaves the TextView as inflated rather than clearing it.
        if (!TextUtils.isEmpty(game.gameName)) {
            holder.nameText.setText(game.gameName);
        }
        // The icon is center-cropped and drawn by RoundedCornerTarget with a corner argument of
        // 10.0F.
        Glide.with(inflater.getContext()).load(game.pic).asBitmap().centerCrop()
                .into(new RoundedCornerTarget(holder.icon, 10.0F));
    }

    public class GameHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public GameHolder(View itemView) {
            super(itemView);
        }
    }
}
