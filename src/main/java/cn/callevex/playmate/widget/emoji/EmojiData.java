package cn.callevex.playmate.widget.emoji;

import cn.callevex.playmate.R;

/**
 * The emojis of the picker: texts[i] is the hex code point shown by the drawable resIds[i], which is
 * named emoji_<texts[i]> (EmojiParser finds it by that name).
 */
public class EmojiData {

    public static int[] resIds = {
            R.drawable.emoji_1f600, R.drawable.emoji_1f601, R.drawable.emoji_1f602, R.drawable.emoji_1f603,
            R.drawable.emoji_1f604, R.drawable.emoji_1f605, R.drawable.emoji_1f606, R.drawable.emoji_1f607,
            R.drawable.emoji_1f608, R.drawable.emoji_1f609, R.drawable.emoji_1f60a, R.drawable.emoji_1f60b,
            R.drawable.emoji_1f60c, R.drawable.emoji_1f60d, R.drawable.emoji_1f60e, R.drawable.emoji_1f60f,
            R.drawable.emoji_1f610, R.drawable.emoji_1f611, R.drawable.emoji_1f612, R.drawable.emoji_1f613,
            R.drawable.emoji_1f614, R.drawable.emoji_1f615
    };

    public static String[] texts = {
            "1f600", "1f601", "1f602", "1f603", "1f604", "1f605",
            "1f606", "1f607", "1f608", "1f609", "1f60a", "1f60b",
            "1f60c", "1f60d", "1f60e", "1f60f", "1f610", "1f611",
            "1f612", "1f613", "1f614", "1f615"
    };
}
