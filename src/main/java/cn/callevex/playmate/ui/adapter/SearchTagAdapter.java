/*
 * Builds one centered, styled TextView per tag string for a search row's TagFlowLayout, using the
 * search adapter's context.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;

class SearchTagAdapter extends TagAdapter<String> {
    final SearchUserAdapter adapter;

    SearchTagAdapter(SearchUserAdapter adapter, String[] mineTypes) {
        super(mineTypes);
        this.adapter = adapter;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView textView = new TextView(adapter.context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_tag_list);
        // The style and background are the same ones RankTagAdapter uses, so tags look alike in
        // both lists.
        textView.setTextAppearance(adapter.context, R.style.playmate_11_777777);
        textView.setText(s);
        return textView;
    }
}
