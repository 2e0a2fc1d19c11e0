/*
 * Selection-change listener for SearchFragment's tag flow layout. Its handler receives the
 * selected positions but acts on none of them; reloads on tag taps come from
 * SearchTagClickListener.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;

import java.util.Set;

class SearchTagSelectListener implements TagFlowLayout.OnSelectListener {

    final SearchFragment host;

    SearchTagSelectListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
    }
}
