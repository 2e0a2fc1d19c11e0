/*
 * Collects the picker's selected wheel values into resultList and returns them to the caller with
 * result code 66 on the launching intent.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.util.LogUtils;

class ConfirmClickListener implements View.OnClickListener {
    final WheelDetailActivity activity;
    final Intent intent;

    ConfirmClickListener(WheelDetailActivity activity, Intent i) {
        this.activity = activity;
        intent = i;
    }

    @Override
    public void onClick(View view) {
        // Values go in wheel order, first to third, and the deepest non-null selection sets how
        // many; for example, a two-wheel pick with selectedThird null adds two.
        if(activity.selectedThird != null){
            activity.resultList.add(activity.selectedFirst);
            activity.resultList.add(activity.selectedSecond);
            activity.resultList.add(activity.selectedThird);
        }else if(activity.selectedSecond != null){
            activity.resultList.add(activity.selectedFirst);
            activity.resultList.add(activity.selectedSecond);
        }else if(activity.selectedFirst != null){
            activity.resultList.add(activity.selectedFirst);
        }else{
            LogUtils.logErrorWithTag("WheelDetailActivity", "没拿到数据，瘫痪了", new Object[0]);
        }
        // The launching intent is reused, so its own extras go back along with resultList, which
        // is empty when nothing was selected.
        intent.putExtra("resultList",activity.resultList);
        activity.setResult(66,intent);
        activity.finish();

    }
}
