/*
 * On click, records a visit to matchingUrl with Analytics and then opens that same URL in a web
 * view. It uses the fragment's context for tracking and its activity for the web view.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.util.AppUtils;

class ShareClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    ShareClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackMatchPage(fragment.getContext(), ApiUrls.matchingUrl);
        AppUtils.openWebView(fragment.getActivity(), ApiUrls.matchingUrl);
    }
}
