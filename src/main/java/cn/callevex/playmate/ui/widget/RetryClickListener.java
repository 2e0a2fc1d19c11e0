/*
 * Click handler that fires the retry trigger only when one was given and the loading view is in
 * its failed state, so taps while loading or on empty messages do nothing.
 */
package cn.callevex.playmate.ui.widget;

import android.view.View;

import cn.callevex.playmate.callback.Trigger;

class RetryClickListener implements View.OnClickListener {
    final LoadingView loadingView;
    final Trigger retryCallback;

    RetryClickListener(LoadingView loadingView, Trigger retryCallback) {
        this.loadingView = loadingView;
        this.retryCallback = retryCallback;
    }

    @Override
    public void onClick(View paramView) {
        if (retryCallback != null && loadingView.failed) {
            retryCallback.fire();
        }
    }
}
