/*
 * Turns a tap on a province tag into a fresh search filtered by that tag.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.LogUtils;

class SearchTagClickListener implements TagFlowLayout.OnTagClickListener {
    final SearchFragment host;

    SearchTagClickListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {

        // only reload when a different tag is chosen
        if (position != host.lastPosition) {

            // This branch switches to search mode 3, starts from page 0 with an empty list and
            // records the tag as lastPosition so a second tap on it is ignored.
            host.loadingView.showLoading();

            host.pageIndex = 0;

            host.users.clear();

            LogUtils.logErrorWithTag("SearchFragment", "the position is " + position, new Object[0]);

            host.searchMode = 3;

            host.lastPosition = position;

            // The footer is dropped and the adapter notified so the emptied list shows at once,
            // before the new results arrive.
            host.resultAdapter.setFooterHolder((FooterViewHolder) null);
            host.resultAdapter.notifyDataSetChanged();

            // The tag text becomes the province filter; position indexes tagOptions, the same list
            // the tags were built from.
            host.province = host.tagOptions.get(position);

            host.loadFiltered(host.gender, host.province, host.city, host.gameId);
        }

        // The tap is always reported as handled, whether or not a reload happened.
        return true;
    }
}
