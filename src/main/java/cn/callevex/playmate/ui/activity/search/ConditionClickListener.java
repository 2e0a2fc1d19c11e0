/*
 * Hands the click straight to the search screen's resetConditions; the listener holds no state of
 * its own.
 */
package cn.callevex.playmate.ui.activity.search;

import android.view.View;

class ConditionClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    ConditionClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetConditions();
    }
}
