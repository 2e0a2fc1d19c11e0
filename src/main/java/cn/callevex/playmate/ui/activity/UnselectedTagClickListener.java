/*
 * Moves a tapped tag from CharacterActivity's unselected list to the selected list, with the
 * selection capped at 8 tags.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.LogUtils;
import cn.a.a.telephony.ToastUtils;

class UnselectedTagClickListener implements TagFlowLayout.OnTagClickListener {
    final CharacterActivity activity;

    UnselectedTagClickListener(CharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        LogUtils.logErrorWithTag("jh", "cur pos2= " + position);
        // The count is raised first and rolled back if it passes 8. With 8 selected, a tap makes
        // 9, shows the limit toast and returns the count to 8 without moving a tag.
        activity.selectedCount++;
        if (activity.selectedCount > 8) {
            ToastUtils.showToastOnce(activity, "最多只能选择8项");
            activity.selectedCount--;
            return false;
        }

        // The tag is read before it is removed from unselectedTags, so the tag at position is the
        // one that moves.
        activity.selectedTags.add(activity.unselectedTags.get(position));
        activity.unselectedTags.remove(position);

        activity.refreshViews();
        return false;
    }
}
