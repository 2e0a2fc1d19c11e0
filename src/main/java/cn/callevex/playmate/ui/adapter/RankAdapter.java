/*
 * Shows a ranking of liked users in a RecyclerView. The first three entries share one header row,
 * and each later entry gets its own list row, with an optional footer at the end. getItemCount and
 * getItemViewType decide which of the three row kinds sits at each position; onCreateViewHolder
 * caches the single header holder and returns the injected footer holder. onBindViewHolder fills
 * the header through bindTopThree and maps other rows to data indexes through getRealPosition.
 * Per-row clicks are handled by small listener classes that reach back into the package-visible
 * context and the row holders.
 */
package cn.callevex.playmate.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, so callers that change it must call a notify method
     * themselves.
     */
    private List<LikedUserList.LikedUser> items;
    /**
     * Package-visible so the listener and callback classes can start activities, show toasts and
     * load tags with it.
     */
    Context context;
    /**
     * Created once on the first header request and reused afterwards, because the header is a
     * single view supplied from outside.
     */
    private TopThreeHolder topThreeHolder;
    private FooterViewHolder footerHolder;
    private View headerView;

    public RankAdapter(Context context, List<LikedUserList.LikedUser> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Layout position 1 reads items[3], with or without a footer holder.
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        //前三名显示在顶部header中，列表位置需要偏移到对应的数据下标
        int position = holder.getLayoutPosition();
        // The offset is +2 and not +3 because the header already takes layout position 0; for
        // example, layout position 2 maps to items[4].
        return position + 2;
    }

    /**
     * Fills the header from items[0..2], capped by the list size. With two items only slots 1 and
     * 0 are written, and slot 2 keeps whatever it showed before.
     */
    private void bindTopThree() {
        int count = items.size();
        if (count > 3) {
            count = 3;
        }
        for (int i = 0; i < count; i++) {
            int index;
            //i == 0 ,index = 1; i == 1, index == 0; i == 2, index = 2;
            if (i == 0) {
                index = 1;
            } else if (i == 1) {
                index = 0;
            } else {
                index = 2;
            }
            LikedUserList.LikedUser item = items.get(i);
            topThreeHolder.nickNames[index].setText(item.nickname);
            topThreeHolder.descs[index].setText(item.getSummary());
            // Appending an empty string turns the int count into text; setText(int) would instead
            // look up a string resource.
            topThreeHolder.likeButtons[index].setText(item.likedCount + "");
            if (item.liked) {
                topThreeHolder.likeButtons[index].setSelected(true);
            } else {
                topThreeHolder.likeButtons[index].setSelected(false);
            }
            // CircleBitmapTarget receives the decoded bitmap for the avatar; the default picture
            // shows while the image loads.
            Glide.with(context).load(item.headUrl).asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ico_user_pic_default)
                    .into(new CircleBitmapTarget(topThreeHolder.avatars[index]));
            // New listeners are attached on every bind, so each one always holds the record
            // currently shown in that slot.
            topThreeHolder.avatars[index].setOnClickListener(new ProfileClickListener(this, item));
            topThreeHolder.likeButtons[index].setOnClickListener(new LikeTextClickListener(this, item));
        }

    }


    /**
     * Shared by every header like button. The callback keeps the button and record so it can
     * update both when the response arrives.
     */
    void sendLike(final TextView likeText, final LikedUserList.LikedUser item) {
        UserActions.fetchUserProfile(context, item.uid + "", new LikeTextResponseCallback(this, item, likeText));
    }


    private void loadAvatar(RankItemHolder holder, LikedUserList.LikedUser user) {
        Glide.with(context).load(user.headUrl).asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ico_user_pic_default)
                .into(new CircleBitmapTarget(holder.avatar));
    }

    /**
     * Five targets are wired per row: the checkbox likes, the hello area greets, the message area
     * opens a chat, and both the avatar and the ll_user_info block open the user's home page.
     */
    private void bindItemClicks(RankItemHolder holder, LikedUserList.LikedUser user) {
        holder.likeCheck.setOnClickListener(new LikeClickListener(this, user, holder));
        holder.helloLayout.setOnClickListener(new ChatClickListener(this, user));
        holder.msgLayout.setOnClickListener(new MessageClickListener(this, user));
        holder.avatar.setOnClickListener(new HomeClickListener(this, user));
        holder.itemView.findViewById(R.id.ll_user_info).setOnClickListener(new RankUserInfoClickListener(this, user));
    }

    /**
     * Hides the tag row when splitTags returns null or an empty array. Otherwise it builds a fresh
     * RankTagAdapter over the returned tags.
     */
    private void bindTags(RankItemHolder holder, LikedUserList.LikedUser user) {
        String[] tagArr = user.splitTags(user.mineType);
        if (tagArr == null) {
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            if (tagArr != null && tagArr.length > 0) {
                holder.tagLayout.setAdapter(new RankTagAdapter(this, tagArr));
                holder.tagLayout.setVisibility(View.VISIBLE);
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a header view, getItemViewType never returns 2, so position 0 is bound as an
     * ordinary rank row.
     */
    public void setHeaderView(View view) {
        headerView = view;
    }


    /**
     * A footer adds one row to getItemCount.
     */
    public void setFooterHolder(FooterViewHolder holder) {
        footerHolder = holder;
    }

    @Override
    public int getItemCount() {
        // Up to three items fit in the header, so any count from 1 to 3 gives one row. Above three,
        // two are subtracted: 10 items give 8 rows, or 9 with a footer.
        int count = items.size();
        if (count > 0 && count <= 3) {
            count = 1;
        } else if (count > 3) {
            count -= 2;
        }
        return footerHolder == null ? count : count + 1;
    }

    /**
     * With 10 items and a footer there are 9 rows: position 0 is type 2, position 8 is type 1, and
     * positions 1 to 7 are type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // 0: rank item ; 1: footer ; 2:top three
        return position < 1 && headerView != null ? 2 :
                (position == getItemCount() - 1  && footerHolder != null ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopThreeHolder) {//顶部排行榜
            bindTopThree();
        } else if (holder instanceof RankItemHolder) {
            // The position argument is replaced by the data index, so from here on position means
            // an index into items, not a row number.
            position = getRealPosition(holder);
            RankItemHolder realHolder = (RankItemHolder) holder;
            LikedUserList.LikedUser item = items.get(position);
            realHolder.nickName.setText(item.nickname);
            // Both states are set explicitly on each bind because recycled holders keep the state
            // of the row they showed before.
            if (item.liked) {
                realHolder.likeCheck.setChecked(true);
                realHolder.likeNum.setSelected(true);
            } else {
                realHolder.likeCheck.setChecked(false);
                realHolder.likeNum.setSelected(false);
            }
            String summary = item.getSummary();
            realHolder.extraInfo.setText(summary);
            // A zero count hides the number instead of showing 0.
            if (item.likedCount > 0) {
                realHolder.likeNum.setVisibility(View.VISIBLE);
                realHolder.likeNum.setText(item.likedCount + "");
            } else {
                realHolder.likeNum.setVisibility(View.GONE);
            }
            // Indexes 0 through 9, which are ranks 1 to 10, get the selected style; rank 11 and
            // beyond do not.
            if (position > 9) {
                realHolder.rankNum.setSelected(false);
            } else {
                realHolder.rankNum.setSelected(true);
            }
            // String concatenation runs left to right after the addition, so index 3 shows "4".
            realHolder.rankNum.setText(position + 1 + "");
            loadAvatar(realHolder, item);
            bindTags(realHolder, item);
            bindItemClicks(realHolder, item);
        } else if(holder instanceof FooterViewHolder){
            ((FooterViewHolder) holder).showEnd();
        }
    }

    /**
     * Type 2 returns the cached header holder, and type 0 inflates a fresh rank row. Every other
     * type, including type 2 when there is no header view, returns the shared footer holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2 && headerView != null) {//顶部排行榜
            if (topThreeHolder == null) {
                topThreeHolder = new TopThreeHolder(headerView);
            }
            return topThreeHolder;
        } else if (viewType == 0) {
            // Passing a null parent to View.inflate means the inflated root's layout parameters
            // are not applied.
            view = View.inflate(context, R.layout.list_rank_item, null);
            RankItemHolder holder = new RankItemHolder(view);
            return holder;
        } else {
            return footerHolder;
        }
    }

    /**
     * Holds the views of one rank row. likeCheck and likeNum are package-visible because
     * LikeResponseCallback resets them on failure.
     */
    class RankItemHolder extends RecyclerView.ViewHolder {

        private TextView rankNum;
        private ImageView avatar;
        private TextView nickName;
        private TextView extraInfo;
        CheckBox likeCheck;
        TextView likeNum;
        private TagFlowLayout tagLayout;
        private LinearLayout helloLayout;
        private LinearLayout msgLayout;

        public RankItemHolder(View view) {
            super(view);
            rankNum = (TextView) view.findViewById(R.id.tv_rank_num);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            nickName = (TextView) view.findViewById(R.id.tv_nickname);
            extraInfo = (TextView) view.findViewById(R.id.tv_extra_info);
            likeCheck = (CheckBox) view.findViewById(R.id.cb_like);
            likeNum = (TextView) view.findViewById(R.id.like_num);

            tagLayout = (TagFlowLayout) view.findViewById(R.id.tags_flow);

            helloLayout = (LinearLayout) view.findViewById(R.id.ll_hello);
            msgLayout = (LinearLayout) view.findViewById(R.id.ll_msg);

            // The shared row layout also has a view count and an arrow; in this list the count is
            // removed from the layout, the arrow keeps its space but is hidden, and the like
            // checkbox is shown.
            view.findViewById(R.id.tv_view_count).setVisibility(View.GONE);
            view.findViewById(R.id.ico_arrow).setVisibility(View.INVISIBLE);
            likeCheck.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds the three slots of the header. Each array index is a slot, and bindTopThree decides
     * which item goes into which slot.
     */
    class TopThreeHolder extends RecyclerView.ViewHolder {
        private ImageView[] avatars = new ImageView[3];
        private TextView[] nickNames = new TextView[3];
        private TextView[] descs = new TextView[3];
        private TextView[] likeButtons = new TextView[3];

        public TopThreeHolder(View view) {
            super(view);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, applied so the externally
            // created header view spans the list.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            for (int i = 0; i < 3; i++) {
                // The ids are looked up by name with the slot number as suffix, for example
                // "iv_photo_0" to "iv_photo_2", so the header layout must define all twelve names.
                avatars[i] = (ImageView) view.findViewById(context.getResources().getIdentifier("iv_photo_" + i, "id", context.getPackageName()));
                nickNames[i] = (TextView) view.findViewById(context.getResources().getIdentifier("tv_nick_name_" + i, "id", context.getPackageName()));
                descs[i] = (TextView) view.findViewById(context.getResources().getIdentifier("tv_desc_" + i, "id", context.getPackageName()));
                likeButtons[i] = (TextView) view.findViewById(context.getResources().getIdentifier("btn_like_" + i, "id", context.getPackageName()));
            }
        }

    }

}
