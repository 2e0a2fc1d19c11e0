package cn.callevex.playmate.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.callevex.playmate.R;

/**
 * Turns a picked emoji into its input text "[hex]", shown as the emoji's image.
 */
public class EmojiConverter {
    private static EmojiConverter instance;

    public static synchronized EmojiConverter getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiConverter();
        }
        return instance;
    }

    public String toEmojiString(String text) {
        return "[" + text + "]";
    }

    public SpannableString buildSpannable(Context context, int resId, String text) {
        SpannableString spannable = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = (int) context.getResources().getDimension(R.dimen.dp_20);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
