/*
 * Moves a tapped tag from CharacterActivity's selected list back to the unselected list, lowers
 * selectedCount and calls refreshViews. It returns false in every case.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.LogUtils;

class SelectedTagClickListener implements TagFlowLayout.OnTagClickListener {
    final CharacterActivity activity;

    SelectedTagClickListener(CharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        LogUtils.logErrorWithTag("jh", "cur pos1= " + position + " view= " + view.getWidth());
        activity.selectedCount--;

        // The tag is read before it is removed. With these two lines swapped, the neighbour that
        // shifts into position would be moved instead.
        activity.unselectedTags.add(activity.selectedTags.get(position));
        activity.selectedTags.remove(position);

        activity.refreshViews();
        return false;
    }
}
