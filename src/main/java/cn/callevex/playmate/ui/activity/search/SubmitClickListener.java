package cn.callevex.playmate.ui.activity.search;

import android.app.Activity;
import android.view.View;

import cn.callevex.playmate.util.LogUtils;

class SubmitClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    SubmitClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Builds the query first so activity.query is current. Then it returns the query and sex
        // with RESULT_OK.
        activity.buildQuery();
        activity.intent.putExtra("url_condition", activity.query);
        activity.intent.putExtra("sex", activity.sex);
        LogUtils.logErrorWithTag("SearchConditionActivity", "condition is " + activity.query, new Object[0]);
        activity.setResult(Activity.RESULT_OK, activity.intent);
        activity.finish();
    }
}
