/*
 * Turns each tag string into a styled, centered TextView for a flow layout. It takes its Context
 * from the owning feed adapter's inflater. A new view is built on every getView call.
 */
package cn.callevex.playmate.ui.adapter2;

import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;

class UserTagAdapter extends TagAdapter<String> {
    final UserFeedAdapter adapter;

    UserTagAdapter(UserFeedAdapter userFeedAdapter, String[] strArr) {
        super(strArr);
        this.adapter = userFeedAdapter;
    }

    @Override// cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter
    public View getView(FlowLayout parent, int position, String s) {
        TextView view = new TextView(this.adapter.inflater.getContext());
        // 17 is Gravity.CENTER, which centers the text both horizontally and vertically.
        view.setGravity(17);
        view.setBackgroundResource(R.drawable.bg_tag_list);
        // Sets text size and color from a style resource, using the inflater's Context.
        view.setTextAppearance(this.adapter.inflater.getContext(), R.style.playmate_11_777777);
        view.setText(s);
        return view;
    }
}
