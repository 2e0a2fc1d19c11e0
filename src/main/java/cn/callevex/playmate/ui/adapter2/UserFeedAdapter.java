/*
 * Lists viewers, each row showing a nickname, an optional summary, a view count, optional tags and
 * an avatar. When a footer holder is set, one extra row is added after the users and shows a
 * loading state. The inflater field is package-visible so UserClickListener and UserTagAdapter can
 * use its Context. A click on a row or its avatar opens that user's home page.
 */
package cn.callevex.playmate.ui.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.ViewerList;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private FooterViewHolder footer;
    private List<ViewerList.Viewer> users;
    LayoutInflater inflater;

    public UserFeedAdapter(Context context, List<ViewerList.Viewer> users) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.users = users;
    }

    public void setFooter(FooterViewHolder f) {
        footer = f;
    }

    @Override
    public int getItemCount() {
        // With 10 users and a footer the count is 11, and position 10 is the footer row.
        return footer == null ? users.size() : users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is given only to the position just past the last user; without a footer that
        // position is never asked for, so every row is type 0.
        return position != users.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class instead of the view type; any other holder class is
        // left unbound.
        if (holder instanceof UserViewHolder) {
            final ViewerList.Viewer user = users.get(position);
            ((UserViewHolder) holder).nickname.setText(user.nickname);
            String extraInfo = user.getSummary();
            // TextUtils.isEmpty is true for both null and "", so either hides the summary line.
            if (TextUtils.isEmpty(extraInfo)) {
                ((UserViewHolder) holder).extraInfo.setVisibility(View.GONE);
            } else {
                ((UserViewHolder) holder).extraInfo.setText(extraInfo);
                ((UserViewHolder) holder).extraInfo.setVisibility(View.VISIBLE);
            }
            ((UserViewHolder) holder).viewCount.setText(user.getViewText());

            userHeadImgLoadComplete(user.headUrl, (UserViewHolder) holder);

            // A new UserTagAdapter is made on each bind; a null tags array hides the flow layout
            // instead of clearing it.
            if (null != user.tags) {
                ((UserViewHolder) holder).tags.setAdapter(new UserTagAdapter(this, user.tags));
                ((UserViewHolder) holder).tags.setVisibility(View.VISIBLE);
            } else {
                ((UserViewHolder) holder).tags.setVisibility(View.GONE);
            }

            // One listener serves both the whole row and the avatar, so either opens the same
            // user's page.
            UserClickListener listener = new UserClickListener(this, user);
            ((UserViewHolder) holder).itemView.setOnClickListener(listener);
            ((UserViewHolder) holder).avatar.setOnClickListener(listener);

        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).showLoading();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View v = View.inflate(context, R.layout.item_user_info, null);
            return new UserViewHolder(v);
        } else {
            // Every view-type-1 request returns the same FooterViewHolder instance passed to
            // setFooter.
            return footer;
        }

    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView extraInfo;
        TagFlowLayout tags;
        TextView viewCount;

        public UserViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            extraInfo = (TextView) itemView.findViewById(R.id.tv_extra_info);
            tags = (TagFlowLayout) itemView.findViewById(R.id.tags_flow);
            viewCount = (TextView) itemView.findViewById(R.id.tv_view_count);
        }
    }

    /**
     * 加载用户头像
     */
    private void userHeadImgLoadComplete(String url, final UserViewHolder holder) {
        // centerCrop fills the square before the bitmap goes to the target wrapping the avatar;
        // the default picture shows until loading ends.
        Glide.with(inflater.getContext()).load(url).asBitmap().centerCrop().placeholder(R.drawable.ico_user_pic_default).into(new CircleBitmapTarget(holder.avatar));
    }


}
