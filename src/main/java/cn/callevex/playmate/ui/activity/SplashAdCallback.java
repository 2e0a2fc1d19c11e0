package cn.callevex.playmate.ui.activity;

import android.text.TextUtils;

import java.util.List;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.model.AddsItem;

/**
 * Start-page ads: the first ad that is showing now and has an image opens the ad screen;
 * otherwise, or on failure, the app goes straight to the main screen.
 */
class SplashAdCallback implements ResultListener<List<AddsItem>> {
	final FlashScreenActivity activity;

	SplashAdCallback(FlashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<AddsItem> items) {
		long now = System.currentTimeMillis();
		for (AddsItem item : items) {
			if (!TextUtils.isEmpty(item.androidImgUrl) && item.startTime <= now && now <= item.endTime) {
				activity.jumpToAdds(AddsActivity.createArgs(item));
				return;
			}
		}
		activity.jumpToMain(null);
	}

	@Override
	public void onFailure() {
		activity.jumpToMain(null);
	}
}
