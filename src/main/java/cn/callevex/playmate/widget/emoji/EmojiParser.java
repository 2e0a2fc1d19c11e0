/*
 * Converts between three forms of emoji in message text: raw characters, bracketed hex codes such
 * as [abcd], and [e]hex[/e] tags. convertHexTags turns valid 4- or 5-digit hex brackets into tags,
 * and tagsToEmoji turns tags into characters through hexToEmoji. toSpannable shows tags as images
 * by using reflection to read an R.drawable field named emoji_ plus the tag's content, and
 * applySpans does the matching.
 */
package cn.callevex.playmate.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.LogUtils;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser
{
    /**
     * 将带有[e]标签的字符串,变成带表情图片的SpannableString
     */
    public static SpannableString toSpannable(Context context, String text, boolean isEmoji)
    {
        SpannableString spannableString = new SpannableString(text);
        // The match is non-greedy, so two tags on one line match separately rather than as one
        // span, and CASE_INSENSITIVE also accepts [E].
        String regex = "\\[e\\](.*?)\\[/e\\]";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        try
        {
            applySpans(context, spannableString, pattern, 0, isEmoji);
        }
        catch (Exception e)
        {
            // A tag with no matching drawable field ends parsing here, so the result keeps only
            // the spans set before that tag.
            LogUtils.logInfoWithTag("ParseEmojiMsgUtil", e.getMessage(), new Object[0]);
        }
        return spannableString;
    }

    /**
     * 把16进制表情解析出来
     */
    public static String convertHexTags(CharSequence text, Context context)
    {
        String dest = new String(text.toString());
        String destResult = "";
        String src = text.toString();
        String regex = "\\[([^\\[\\]]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        while (matcher.find())
        {
            // The content must be 4 or 5 hex digits with nothing else. [e] and [/e] fail this
            // test, so text that already has tags is left as it is.
            String regex_16 = "^[a-fA-F0-9]{4,5}+$";
            Pattern hex_pattern = Pattern.compile(regex_16);
            Matcher hex_matcher = hex_pattern.matcher(matcher.group(1).toString());
            if (hex_matcher.find())
            {
                try
                {
                    //检查是否为合法的码点
                    hexToEmoji(matcher.group(1).toString());
                    // String.replace swaps every copy of the bracket. The matcher runs over src,
                    // so the edits to dest do not shift its positions.
                    dest = dest.replace(matcher.group().toString(), "[e]" + matcher.group(1).toString() + "[/e]");
                    destResult = dest;
                }
                catch (NumberFormatException e)
                {
                    LogUtils.logErrorWithTag("ParseEmojiMsgUtil", e.toString(), new Object[0]);
                }
                catch (IllegalArgumentException e)
                {
                    LogUtils.logErrorWithTag("ParseEmojiMsgUtil", e.toString(), new Object[0]);
                }
            }
        }
        return destResult.equals("") ? dest : destResult;
    }

    /**
     * 把HEX字符串表情 转换成Java 表情
     *
     * @param hex String
     * @return String
     */
    public static String hexToEmoji(String hex)
    {
        // Throws NumberFormatException for non-hex input. Character.toChars throws
        // IllegalArgumentException for a value outside the code point range and returns a
        // surrogate pair for values above 0xFFFF.
        int convertNum = Integer.parseInt(hex, 16);
        return new String(Character.toChars(convertNum));
    }

    /**
     * Sets an ImageSpan on the first match that starts at or after indance and has a nonzero
     * drawable ID, then recurses from that match's end for the rest. Each call level therefore
     * handles one tag and rescans from the start, skipping earlier matches. Example: for
     * [e]abcd[/e] the text between the first ] and the last [ is abcd, so the field emoji_abcd is
     * read. A missing field throws out to the caller.
     */
    public static void applySpans(Context context, SpannableString spannableString, Pattern pattern, int indance, boolean isEmoji) throws IllegalAccessException, NoSuchFieldException
    {
        Matcher matcher = pattern.matcher(spannableString);
        boolean isHandle = false;//是否处理完毕
        while (matcher.find() && !isHandle)
        {
            String key = matcher.group();
            if (matcher.start() < indance)
            {
                continue;
            }
            Field field = R.drawable.class.getDeclaredField("emoji_" + key.substring(key.indexOf("]") + 1, key.lastIndexOf("[")));
            int resId = Integer.parseInt(field.get(null).toString());
            if (resId != 0)
            {
                Drawable drawable = context.getResources().getDrawable(resId);
                if (!isEmoji)
                {
                    drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_20), (int) context.getResources().getDimension(R.dimen.dp_20));

                }
                else
                {
                    drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_16), (int) context.getResources().getDimension(R.dimen.dp_16));
                }
                ImageSpan imageSpan = new ImageSpan(drawable);
                int end = matcher.start() + key.length();
                spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (end < spannableString.length())
                {
                    //也就是说[e]后面还有后续内容，就递归循环处理剩余的内容
                    applySpans(context, spannableString, pattern, end, isEmoji);
                }
                // Stops this level's loop because the recursive call has already handled
                // everything after end.
                isHandle = true;
            }
        }
    }

    /**
     * 把消息中的[e]标签替换成对应的emoji字符
     */
    public static String tagsToEmoji(CharSequence text, Context context)
    {
        String dest = new String(text.toString());
        String destResult = "";
        String src = text.toString();
        String regex = "\\[e\\](.*?)\\[/e\\]";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(src);
        while (matcher.find())
        {
            // Exceptions from hexToEmoji are not caught here and reach the caller.
            String decodeString = hexToEmoji(matcher.group(1).toString());
            dest = dest.replace(matcher.group().toString(), decodeString);
            destResult = dest;
        }
        return destResult.equals("") ? dest : destResult;
    }

}
