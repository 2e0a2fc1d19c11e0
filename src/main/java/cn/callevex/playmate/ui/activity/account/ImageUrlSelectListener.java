/*
 * Passes an image URL picked in ImageUrlActivity to CompleteUserInfoActivity.startClipImage. Any
 * exception becomes a toast asking the user to choose another image.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;

class ImageUrlSelectListener implements ImageUrlActivity.PathCallback {
	final CompleteUserInfoActivity activity;

	ImageUrlSelectListener(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPathSelected(String url) {
		try {
			activity.startClipImage(url);
		} catch (Exception e) {
			ToastUtils.showToastOnce(activity, "您选择的图片有问题，请重新选择");
		}
	}
}
