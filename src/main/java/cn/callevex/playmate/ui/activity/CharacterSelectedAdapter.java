/*
 * Supplies the flow layout with one view per selected character tag. It inflates
 * item_fl_character_select for each tag and sets the tag text. The cast at inflation requires that
 * layout's root to be a TextView, or a ClassCastException is thrown.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;

import java.util.List;

class CharacterSelectedAdapter extends TagAdapter<String> {
    final CharacterActivity activity;

    CharacterSelectedAdapter(CharacterActivity activity, List<String> selectedTags) {
        super(selectedTags);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) View.inflate(activity, R.layout.item_fl_character_select, null);
        tv.setText(s);
        return tv;
    }

}
