/*
 * A TextView that styles itself at construction with the next of five background and text-colour
 * pairs, cycling through them across all instances by the static colorIndex.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callevex.playmate.R;

public class ColorTextView extends TextView {

    public static int colorIndex = 0;

    private int[] backgroundIds = new int[]{
            R.drawable.bg_userpage_tag_other_blue,
            R.drawable.bg_userpage_tag_other_green,
            R.drawable.bg_userpage_tag_other_orange,
            R.drawable.bg_userpage_tag_other_purple,
            R.drawable.bg_userpage_tag_other_red
    };

    private int[] textColorIds = new int[]{
            R.color.playmate_12abee,
            R.color.playmate_02c64f,
            R.color.egame_faa505,
            R.color.playmate_8a61f6,
            R.color.egame_f15427
    };

    public ColorTextView(Context context) {
        super(context);
        applyStyle();
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    private void applyStyle() {
        // colorIndex runs from 0 to 5 and wraps to 0 at 5, so the sixth view takes the first pair
        // again. Values set from outside must stay in that range for the array lookups.
        int index = colorIndex != 5 ? colorIndex : (colorIndex = 0);
        setBackgroundResource(backgroundIds[index]);
        setTextColor(getResources().getColor(textColorIds[index]));
        colorIndex = colorIndex + 1;
    }
}
