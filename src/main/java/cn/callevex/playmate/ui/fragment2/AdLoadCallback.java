/*
 * Shows the discover page's ad from an authenticated request. parse returns the response string
 * unchanged, and onSuccess casts its argument back to String and hands it to showAd. showAd parses
 * it into a PagedList, keeps the first entry in the fragment's adInfo, and loads that entry's
 * image into adImage.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.PagedList;

import com.bumptech.glide.Glide;

class AdLoadCallback extends AuthenticatedAsyncTask {
    final DiscoverFragment fragment;
    AdLoadCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors change nothing, so adInfo and the ad image keep whatever they held before.
     */
    @Override
    public void onError(ErrorCodeException error) {
    }

    @Override
    public void onSuccess(Object o) {
        showAd((String) o);
    }

    @Override
    public Object parse(Object o) {
        return parseResult((String) o);
    }

    /**
     * Identity step: the string that parse returns is the same one that onSuccess later casts.
     */
    public String parseResult(String response) {
        return response;
    }
    public void showAd(String adParam) {
        // A detached fragment has no context for Glide, so the ad is dropped.
        if (fragment.getContext() == null) {
            return;
        }
        PagedList as = PagedList.parse(adParam);
        // A null page, a null list or an empty list leaves the previous ad untouched. Entries
        // after the first are ignored.
        if (as != null && as.list != null && as.list.size() > 0) {
            fragment.adInfo = as.list.get(0);
            // The default ad drawable is shown both while the image loads and when loading fails.
            Glide.with(fragment.getContext()).load(fragment.adInfo.typeImgUrl).placeholder(R.drawable.pic_ad_default).error(R.drawable.pic_ad_default).centerCrop().into(fragment.adImage);
        }
    }
}
