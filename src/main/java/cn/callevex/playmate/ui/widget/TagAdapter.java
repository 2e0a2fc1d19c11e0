/*
 * Flow-layout adapter that makes one centred TextView per tag string, using the card view's
 * context for the tag background and text style. Each getView call builds a new view.
 */
package cn.callevex.playmate.ui.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.extra.flowlayout.FlowLayout;

class TagAdapter extends cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter<String> {
    final CardItemView cardView;

    TagAdapter(CardItemView cardView, String[] datas) {
        super(datas);
        this.cardView = cardView;
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        final TextView imageView = new TextView(cardView.context);
        imageView.setGravity(Gravity.CENTER);
        imageView.setBackgroundResource(R.drawable.bg_tag_list);
        imageView.setTextAppearance(cardView.context, R.style.playmate_11_777777);
        imageView.setText(item);
        return imageView;
    }
}
