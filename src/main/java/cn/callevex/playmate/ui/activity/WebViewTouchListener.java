/*
 * On each touch-down in WebViewActivity, clears the comment input and the uploaded image URL, and
 * sets the reply target back to "0". Returning false lets the WebView still handle the touch.
 */
package cn.callevex.playmate.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final WebViewActivity activity;

    WebViewTouchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.commentView.resetInput();
            activity.imageUrl = null;
            activity.selectedId = "0";
        }
        return false;
    }
}
