/*
 * Darkens a message image while a finger is on it and restores it when the touch ends. The actual
 * color change is done by the adapter's setBrightness.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {
    final MessageDetailAdapter adapter;
    final ImageView view;

    ImageTouchListener(MessageDetailAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                adapter.setBrightness(view, -50);
                break;
            case MotionEvent.ACTION_UP:
                adapter.setBrightness(view, 0);
                break;
            // Cancel must also restore brightness, or the image stays dark when a scroll takes
            // over the gesture.
            case MotionEvent.ACTION_CANCEL:
                adapter.setBrightness(view, 0);
                break;
        }
        // Returning false lets the image's click and long-click listeners still receive the touch.
        return false;
    }
}
