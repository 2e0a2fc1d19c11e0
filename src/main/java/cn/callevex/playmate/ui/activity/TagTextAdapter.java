/*
 * Supplies the flow layout with one centered ColorTextView per interest tag, built on the
 * activity's context.
 */
package cn.callevex.playmate.ui.activity;

import android.view.Gravity;
import android.view.View;

import cn.callevex.playmate.ui.widget.ColorTextView;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;

class TagTextAdapter extends TagAdapter<String> {

        final UserHomePageActivity activity;

        TagTextAdapter(UserHomePageActivity activity, String[] tags){
            super(tags);
            this.activity = activity;
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // A new view is created on every call and nothing is reused, so each tag costs one
            // view.
            ColorTextView tv = new ColorTextView(activity.asActivity());
            tv.setGravity(Gravity.CENTER);
            tv.setText(s);
            return tv;
        }
    }
