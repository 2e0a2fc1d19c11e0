/*
 * List footer row with three states. Loading shows a rotating icon, failed shows error text and an
 * icon and makes the row tappable to retry, and end shows a bottom-reached text. Each state sets
 * the text, icon and click listener together, so the states can follow one another in any order.
 */
package cn.callevex.playmate.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.Trigger;
import cn.callevex.playmate.util.LogUtils;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView footerText;
    private ImageView footerIcon;
    Trigger callback;


    public FooterViewHolder(Context context) {
        // The row is inflated with no parent, so it gets no layout params from the list; the next
        // line supplies full-width, wrap-content ones.
        super(View.inflate(context, R.layout.item_footer_view, null));
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.context = context;
        initViews();
    }


    private void initViews() {
        footerText = (TextView) itemView.findViewById(R.id.pm_footer_tv);
        footerIcon = (ImageView) itemView.findViewById(R.id.pm_footer_iv);
    }

    public void showLoading() {
        footerText.setVisibility(View.GONE);
        footerIcon.setVisibility(View.VISIBLE);
        footerIcon.setImageResource(R.drawable.ico_list_loading);
        // The row is not clickable while loading, so a tap during a request cannot fire another
        // one.
        itemView.setOnClickListener(null);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.list_loading_anim);
        if (rotateAnimation != null) {
            footerIcon.startAnimation(rotateAnimation);
        }
    }

    public void setCallback(Trigger callback) {
        this.callback = callback;
    }

    public void showFailed() {
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.loading_failed);
        // The animation is cleared before the image is swapped, so the error icon does not keep
        // rotating.
        footerIcon.clearAnimation();
        footerIcon.setImageResource(R.drawable.ico_send_failure);
        // Only the failed state is tappable; a new listener is attached on each call and routes
        // the tap to callback.
        itemView.setOnClickListener(new FooterRetryListener(this));
    }

    public void showEnd() {
        LogUtils.logErrorWithTag("kytex", "到达底部");
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.arrival_bottom);
        footerIcon.clearAnimation();
        // The icon is hidden in the end state, which is why showLoading sets it visible again.
        footerIcon.setVisibility(View.GONE);
        itemView.setOnClickListener(null);
    }
}
