/*
 * Builds UserHomePageActivity's tag chips in code rather than from a layout, backed by the string
 * array passed in. Each call creates a new centred TextView with the white tag background and the
 * playmate_11_ffffff text style.
 */
package cn.callevex.playmate.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;

class MineTypeTagAdapter extends TagAdapter<String> {
    final UserHomePageActivity activity;

    MineTypeTagAdapter(UserHomePageActivity activity, String[] datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String string) {
        TextView view = new TextView(activity.asActivity());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.bg_tag_list_white);
        view.setTextAppearance(activity.asActivity(), R.style.playmate_11_ffffff);
        view.setText(string);
        return view;
    }
}
