/*
 * Static helpers that work from a Context: they convert dp to pixels, read the screen size, copy
 * text to the clipboard, open a URL in WebViewActivity, restyle an EditText hint and load the
 * package version. The methods share no state with each other. loadVersionInfo writes its results
 * into AppConfig's static version fields instead of returning them.
 */
package cn.callevex.playmate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.EditText;

import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.ui.activity.WebViewActivity;

public class AppUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * 获得屏幕分辨率大小
     */
    public static ScreenSize getScreenSize(Context context) {
        ScreenSize size = new ScreenSize();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        size.height = dm.heightPixels;
        size.width = dm.widthPixels;
        return size;
    }

    /**
     * 复制内容到剪切板
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        // The branch chooses between the older android.text.ClipboardManager and
        // android.content.ClipboardManager according to SdkVersion; both receive the same text.
        if (!SdkVersion.isNewClipboardSupported()) {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        } else {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        }
    }


    /**
     * 打开内嵌webview
     */
    public static void openWebView(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the page. CLEAR_TOP reuses an
        // existing WebViewActivity by finishing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    /**
     * 设置自定义提示颜色和大小
     */
    public static void setHintStyle(EditText editText, int color, int size) {
        //新建一个可以添加属性的文本对象
        CharSequence hint = editText.getHint();
        SpannableString ss = new SpannableString(hint);
        //新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        // Both spans cover the whole hint, from 0 to its length, and the true flag makes the size
        // count in dp.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //附加属性到文本
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        editText.setHint(new SpannedString(ss));
    }


    public static void loadVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppConfig.versionCode = info.versionCode;
            AppConfig.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the AppConfig version fields keep whatever they held before.
            e.printStackTrace();
        }
    }

    /**
     * Function:屏幕分辨率类
     */
    public static class ScreenSize {
        public int width;
        public int height;
    }


}
