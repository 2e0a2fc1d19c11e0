/*
 * Retries loading by firing the footer's callback; setCallback must have run before a tap, because
 * callback is read with no null check.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

class FooterRetryListener implements View.OnClickListener {
    final FooterViewHolder footer;

    FooterRetryListener(FooterViewHolder footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.callback.fire();
    }
}
