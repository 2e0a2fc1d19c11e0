/*
 * Requests a user's photo feed page by page. loadFeedWithOrder builds a query from the uid, the
 * page number and the page size, appends it to ApiUrls.photoUrl, and sends it through
 * RequestHelper. FeedResponseHandler turns the response into Photo objects and reports through
 * LoadCallback. The loader is a process-wide singleton that keeps the context from its first
 * getInstance call.
 */
package cn.callevex.playmate.logic;

import android.content.Context;

import cn.talrolor.sdk.core.util.UrlParamsBuilder;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;

public class FeedLoader {
	private static FeedLoader instance;
	private static Context context;

	private FeedLoader(Context context) {
		// The context is static and set only when the instance is first built; contexts passed to
		// later getInstance calls are ignored.
		FeedLoader.context = context;
	}

	public static FeedLoader getInstance(Context context) {
		if (instance == null) {
			instance = new FeedLoader(context);
		}
		return instance;
	}

	private void requestFeed(String url, boolean orderPositive, LoadCallback callback) {
		RequestHelper.get(context, url, new FeedResponseHandler(this, orderPositive, callback));
	}

	public void loadFeed(long uid, int currentPage, int perSize, LoadCallback callback) {
		// Uses orderPositive true, so photos keep the order the server sent.
		loadFeedWithOrder(uid, currentPage, perSize, true, callback);
	}

	public void loadFeedWithOrder(long uid, int currentPage, int perSize, boolean orderPositive, LoadCallback callback) {
		UrlParamsBuilder params = new UrlParamsBuilder();
		params.addLong("uid", uid);
		params.addInt("current_page", currentPage);
		params.addInt("rows_of_page", perSize);
		requestFeed(ApiUrls.photoUrl + params.toString(), orderPositive, callback);
	}

	/**
	 * onLoadSucceeded gets the parsed photos and the server's total count; onLoadFailed follows a
	 * request error or a parse error.
	 */
	public interface LoadCallback {
		public void onLoadSucceeded(ArrayList<Photo> list, int totalCount);

		public void onLoadFailed();
	}
}
