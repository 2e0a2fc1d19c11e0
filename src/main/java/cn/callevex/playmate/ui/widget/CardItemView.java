/*
 * A card view for one PagedLikes user, inflated from card_item and used as the children of
 * CardSlidePanel. bind fills in the name and summary, loads the head image with Glide, shows the
 * tags and the auth badge, and attaches click listeners to the cover, message and like views.
 * Every constructor chains to the three-argument one, which inflates the layout and looks up the
 * child views, so bind can be called on any instance.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PagedLikes.LikedUser;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.image.RoundedCornerTarget;

import com.bumptech.glide.Glide;

public class CardItemView extends FrameLayout {
    Context context;
    private ImageView coverImage;
    private TextView nameText, descText, msgText, likeText;
    private TagFlowLayout tagLayout;
    private ImageView authorImage;

    public CardItemView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates card_item with this view as its parent, so its views become children and the
        // findViewById calls below find them.
        inflate(context, R.layout.card_item, this);
        coverImage = (ImageView) findViewById(R.id.iv_pic);
        nameText = (TextView) findViewById(R.id.tv_name);
        descText = (TextView) findViewById(R.id.tv_desc);
        msgText = (TextView) findViewById(R.id.tv_msg);
        likeText = (TextView) findViewById(R.id.tv_like);
        tagLayout = (TagFlowLayout) findViewById(R.id.lt_container);
        authorImage = (ImageView) findViewById(R.id.iv_playmate_author);
    }

    private void bindClick(final View v, final LikedUser item, final CardSlidePanel.CardSwitchListener listener) {
        v.setOnClickListener(new CardClickListener(this, listener, v, item));
    }

    private void bindTags(LikedUser item) {
        // Tags come from a comma-separated string; for example, a,b,c becomes three tags. A null
        // or empty string hides the layout while keeping its space.
        if (item.userTag != null && !TextUtils.isEmpty(item.userTag)) {
            String[] tags = item.userTag.split(",");
            if (tags != null && tags.length >= 0) {
                tagLayout.setAdapter(new TagAdapter(this, tags));
                tagLayout.setVisibility(VISIBLE);
            } else {
                tagLayout.setVisibility(INVISIBLE);
            }
        } else {
            tagLayout.setVisibility(INVISIBLE);
        }
    }

    private void bindActions(final LikedUser item, final CardSlidePanel.CardSwitchListener listener) {
        bindClick(coverImage, item, listener);
        bindClick(msgText, item, listener);
        bindClick(likeText, item, listener);
    }

    public void bindBadge(final LikedUser item) {
        // Only status 1 shows the badge; any other value uses GONE, which frees its space.
        if (item.mateAuthStatus == 1) {
            authorImage.setVisibility(VISIBLE);
        } else {
            authorImage.setVisibility(GONE);
        }

    }

    public void bind(final LikedUser item, final CardSlidePanel.CardSwitchListener listener) {
        nameText.setText(item.nickname);
        descText.setText(item.getSummary());
        // The head image loads asynchronously as a centre-cropped bitmap into a
        // RoundedCornerTarget wrapping coverImage, with bg_recommend_default shown until it is
        // ready.
        Glide.with(context)
                .load(item.headUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.bg_recommend_default)
                .into(new RoundedCornerTarget(coverImage, 6f));

        bindTags(item);
        bindBadge(item);
        // Click listeners are replaced on each bind, so they always carry the current item.
        bindActions(item, listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
