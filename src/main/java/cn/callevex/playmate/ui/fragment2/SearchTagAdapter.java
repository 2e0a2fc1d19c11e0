/*
 * Supplies the views for SearchFragment's tag flow layout: one TextView per tag string, inflated
 * from item_tv_flowlayout.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;

import java.util.List;

class SearchTagAdapter extends TagAdapter<String> {
    final SearchFragment host;

    SearchTagAdapter(SearchFragment fragment, List<String> objects) {
        super(objects);
        this.host = fragment;

    }

    @Override
    public View getView(FlowLayout flowLayout, int position, String o) {
        // Inflated with a null parent, so layout params are set explicitly on the next lines.
        TextView tv = (TextView) View.inflate(host.getContext(), R.layout.item_tv_flowlayout, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // getDimension returns pixels as a float, and the cast truncates them. Only left and right
        // margins are set, giving each tag horizontal spacing of dp_4 on both sides.
        lp.setMargins((int) host.getResources().getDimension(R.dimen.dp_4), 0, (int) host.getResources().getDimension(R.dimen.dp_4), 0);
        tv.setLayoutParams(lp);

        tv.setText(o);
        return tv;
    }


}
