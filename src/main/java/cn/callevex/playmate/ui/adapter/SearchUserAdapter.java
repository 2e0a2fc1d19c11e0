/*
 * Lists search results in a RecyclerView with a header slot at position 0, one row per record, and
 * an optional footer after the last record. getItemViewType labels these 0, 1 and 2, the reverse
 * of RankAdapter's numbering for header and footer. onBindViewHolder skips the header, shows the
 * footer's loading state, and fills each record row with avatar, text, tags and click handlers.
 * Row taps reach the host through OnItemActionListener, and like taps go through
 * SearchLikeClickListener.
 */
package cn.callevex.playmate.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.image.CircleBitmapTarget;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by position, so callers that grow the list must also notify the adapter.
     */
    ArrayList<PagedLikes.LikeRecord> items;
    Context context;
    private View headerView;
    /**
     * Clicks, the like checkbox setup and tags are bound only when this is set, so it should be
     * set before rows are bound.
     */
    OnItemActionListener itemActionListener;
    private FooterViewHolder footerHolder;

    public SearchUserAdapter(Context context, ArrayList<PagedLikes.LikeRecord> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Position 0 is the header slot, header view or not, so layout position 1 maps to items[0].
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position - 1;
    }


    public void setHeaderView(View view) {
        headerView = view;
    }

    public void setFooterHolder(FooterViewHolder holder) {
        footerHolder = holder;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header slot, which is counted even when no header view is set: 5 records
        // give 6 rows, or 7 with a footer.
        return footerHolder == null ? items.size() + 1 : items.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 records, position 0 is type 0, position 6 is type 2, and positions 1 to 5 are
        // type 1.
        return position == 0 ? 0 :
                (position == items.size()+1 ? 2 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header row carries no data to bind.
        if(getItemViewType(position) == 0) return;

        // Without a footer holder, onCreateViewHolder builds type 2 as a SearchUserHolder, so
        // execution falls through to the record branch below.
        if(getItemViewType(position) == 2 && footerHolder != null){
            LogUtils.logErrorWithTag("kytex", "NNND");
            ((FooterViewHolder) holder).showLoading();
        }else {
            // realPosition indexes items, while the raw position is what gets passed to listeners
            // and stored in the checkbox tag.
            SearchUserHolder realHolder = (SearchUserHolder) holder;
            int realPosition = getRealPosition(realHolder);
            final PagedLikes.LikeRecord item = items.get(realPosition);
            String nickName = item.nickname;
            String summary = item.getSummary();
            Glide.with(context).load(item.headUrl).asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ico_user_pic_default)
                    .into(new CircleBitmapTarget(realHolder.avatar));
            realHolder.nickName.setText(nickName);
            realHolder.extraInfo.setText(summary);
            // When no action listener is set, only the avatar and text are bound, and the
            // checkbox, count and tag views keep their layout defaults.
            if (itemActionListener != null) {
                realHolder.layoutBasicInfo.setOnClickListener(new SearchItemClickListener(this, position, item));
                realHolder.avatar.setOnClickListener(new SearchAvatarClickListener(this, position, item));
                realHolder.viewCount.setVisibility(View.GONE);
                realHolder.arrowIcon.setVisibility(View.INVISIBLE);
                realHolder.likeCheck.setVisibility(View.VISIBLE);
                if (item.likeCount == 1) {
                    realHolder.likeCheck.setChecked(true);
                } else {
                    realHolder.likeCheck.setChecked(false);
                }
                realHolder.likeCheck.setOnClickListener(new SearchLikeClickListener(this, item, realHolder));
                // The checkbox is tagged with the adapter position, not the data index.
                realHolder.likeCheck.setTag(new Integer(position));
                //设置自定义标签
                if (TextUtils.isEmpty(item.mineType) || "null".equals(item.mineType)) {
                    realHolder.tagLayout.setVisibility(View.GONE);
                } else {
                    realHolder.tagLayout.setVisibility(View.VISIBLE);
                    LogUtils.logErrorWithTag("ql", "the mineType is " + item.mineType);
                    // Tags are split on commas, so "a,b" gives two tags; empty pieces between
                    // consecutive commas are kept as empty tags.
                    String[] mineTypes = item.mineType.split(",");
                    realHolder.tagLayout.setAdapter(new SearchTagAdapter(this, mineTypes));
                }
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The header holder wraps the external header view, and its constructor skips all view
        // lookups, so its fields stay null.
        if (headerView != null && viewType == 0) {
            holder = new SearchUserHolder(headerView);
        }else if(footerHolder != null && viewType == 2){
            holder = footerHolder;
        } else {
            // Record rows, and any type that neither branch above takes, are inflated fresh with
            // no parent.
            View view = View.inflate(context, R.layout.item_search_user, null);
            holder = new SearchUserHolder(view);
        }
        return holder;
    }

    class SearchUserHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutBasicInfo;
        private TextView nickName;
        private ImageView avatar;
        private TextView extraInfo;
        CheckBox likeCheck;
        private TextView viewCount;
        private TextView arrowIcon;
        private TagFlowLayout tagLayout;

        public SearchUserHolder(View view) {
            super(view);
            // The header view lacks these ids, so lookups stop here for it.
            if(view == headerView){
                return;
            }
            layoutBasicInfo = (LinearLayout) view.findViewById(R.id.layout_basic_info);
            nickName = (TextView) view.findViewById(R.id.tv_nickname);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            extraInfo = (TextView) view.findViewById(R.id.tv_extra_info);
            viewCount = (TextView) view.findViewById(R.id.tv_view_count);
            likeCheck = (CheckBox) view.findViewById(R.id.cb_like);
            arrowIcon = (TextView) view.findViewById(R.id.ico_arrow);
            tagLayout = (TagFlowLayout)view.findViewById(R.id.tags_flow);
        }
    }

    /**
     * Receives the adapter position (one more than the data index) and the record's uid for both
     * avatar and info-area taps.
     */
    public interface OnItemActionListener {
        void onItemAction(int position, long uid);
    }
}
