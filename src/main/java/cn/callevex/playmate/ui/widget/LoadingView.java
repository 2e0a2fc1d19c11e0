/*
 * Drives a loading area found by id in an activity or view layout: the container and its image and
 * message children are looked up once, then each show method makes the container visible and sets
 * image, message and animation for one state (loading, empty, no liked photo, no liking users, or
 * failed). The failed flag records whether the last state shown was the failure; showLoadFailed is
 * the only method that sets it true, and RetryClickListener reads it so a tap on the container
 * retries only after a failure.
 */
package cn.callevex.playmate.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.Trigger;

public class LoadingView {

	private Context context;
	private LinearLayout container;

	private ImageView imageView;
	private TextView messageView;
	/**
	 * Package-visible so the retry listener can read it; every show method and hide reset it.
	 */
	boolean failed;

	/**
	 * The activity's layout must contain the loading container id, since bindViews searches inside
	 * the container it finds.
	 */
	public LoadingView(Activity paramActivity) {
		this.context = paramActivity;
		this.container = ((LinearLayout) paramActivity.findViewById(R.id.ll_loading));
		bindViews();
	}
	
	
	/**
	 * Same lookup, but searching under the given view, whose context is used to load the
	 * animation.
	 */
	public LoadingView(View paramActivity) {
		this.context = paramActivity.getContext();
		this.container = ((LinearLayout) paramActivity.findViewById(R.id.ll_loading));
		bindViews();
	}

	private void bindViews() {
		this.imageView = ((ImageView) this.container.findViewById(R.id.iv_pic));
		this.messageView = ((TextView) this.container
				.findViewById(R.id.tv_msg));
	}

	/**
	 * The animation is started only if it loads; the message is hidden while loading.
	 */
	public void showLoading() {
		failed = false;

		this.container.setVisibility(LinearLayout.VISIBLE);

		this.messageView.setVisibility(View.GONE);
		this.imageView.setImageResource(R.drawable.ico_list_loading);
		Animation localAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.list_loading_anim);
		if (localAnimation != null) {
			this.imageView.startAnimation(localAnimation);
		}
	}
	
	/**
	 * The argument is a string resource id, not text.
	 */
	public void showEmptyMessage(int res) {
		failed = false;

		this.container.setVisibility(LinearLayout.VISIBLE);
		this.messageView.setVisibility(View.VISIBLE);
		messageView.setText(res);
		
		//去掉动画
		this.imageView.clearAnimation();
		this.imageView.setImageResource(R.drawable.pic_no_user);
	}

    /**
     * The listener covers the whole container, so a tap anywhere in it counts, but the callback
     * only fires while failed is true.
     */
    public void setRetryListener(Trigger retryCallback) {
        RetryClickListener listener = new RetryClickListener(this, retryCallback);
        this.container.setOnClickListener(listener);
    }

    public void hide() {
		failed = false;
		this.container.setVisibility(LinearLayout.GONE);
	}

	public void showNoLikePhoto(int paramInt) {
		failed = false;
		this.container.setVisibility(LinearLayout.VISIBLE);

		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(paramInt);

		// 去掉动画

		this.imageView.clearAnimation();
		this.imageView.setImageResource(R.drawable.pic_no_like_photo);
	}

	public void showLoadFailed() {
		failed = true;

		this.container.setVisibility(LinearLayout.VISIBLE);
		this.messageView.setVisibility(View.VISIBLE);
		messageView.setText(R.string.loading_failed);

		// 去掉动画
		this.imageView.clearAnimation();
		this.imageView.setImageResource(R.drawable.ico_page_loading_failed);
	}

	public void showNoUserLiked(int paramInt) {
		failed = false;
		this.container.setVisibility(LinearLayout.VISIBLE);

		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(paramInt);

		// 去掉动画

		this.imageView.clearAnimation();
		this.imageView.setImageResource(R.drawable.pic_no_user_liked);
	}

	/**
	 * Only the container's background changes; the image and message are left as they are.
	 */
	public void setBackgroundRes(int id) {
		this.container.setBackgroundResource(id);
	}

}
