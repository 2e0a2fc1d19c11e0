/*
 * Shares a web page or text to WeChat chats, WeChat Moments, QQ and Weibo through ShareSDK. The
 * two WeChat paths first check that the WeChat package is installed; when it is missing they show
 * a toast through showToastOnce saying WeChat is not installed. QQ and Weibo share without that
 * check, and only the Weibo path attaches a ShareListener.
 */
package cn.callevex.playmate.util;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.a.a.telephony.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {
  public static String shareImageName = "browser_share.jpg";

  public static void shareToWechat(Context context, String content, String imageUrl, String title, String url) {
    if (!isAppInstalled(context, "com.tencent.mm")) {
      ToastUtils.showToastOnce(context, "您还没有安装微信");
    } else {
      ShareParams sp = new Wechat.ShareParams();
      // Sent as a web-page share built from the title, text, image URL and link.
      sp.setShareType(Platform.SHARE_WEBPAGE);

      sp.setTitle(title);
      sp.setText(content);
      sp.setImageUrl(imageUrl);
      sp.setUrl(url);

      Platform weChat = ShareSDK.getPlatform(context, Wechat.NAME);
      weChat.share(sp);
    }
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed, so that case
   * prints the trace and returns false.
   */
  public static boolean isAppInstalled(Context context, String uri) {
    boolean installed = false;
    try {
      PackageManager pm = context.getPackageManager();
      pm.getPackageInfo(uri, 0);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return installed;
  }

  public static void shareToWechatMoments(Context context, String content, String imageUrl, String title, String url) {
    if (!isAppInstalled(context, "com.tencent.mm")) {
      ToastUtils.showToastOnce(context, "您还没有安装微信");
    } else {
      // Same as shareToWechat, but the params are built for and sent to the Moments platform.
      ShareParams sp = new WechatMoments.ShareParams();
      sp.setShareType(Platform.SHARE_WEBPAGE);
      sp.setTitle(title);
      sp.setText(content);
      sp.setImageUrl(imageUrl);
      sp.setUrl(url);

      Platform weChat = ShareSDK.getPlatform(context, WechatMoments.NAME);
      weChat.share(sp);
    }
  }

  public static void shareToQQ(Context context, String content, String imageUrl, String title, String url) {
    QQ.ShareParams sp = new QQ.ShareParams();
    sp.setTitle(title);
    sp.setText(content);
    sp.setImageUrl(imageUrl);
    // QQ takes the link through setTitleUrl rather than setUrl.
    sp.setTitleUrl(url);

    Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
    platform.share(sp);
  }

  public static void shareToWeibo(Context context, String content, String imageUrl, String title, String url) {
    SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
    sp.setTitle(title);
    sp.setText(content);
    sp.setImageUrl(imageUrl);

    // The listener is set on the Weibo platform before share, so the share outcome reaches
    // ShareListener.
    ShareSDK.getPlatform(context, SinaWeibo.NAME).setPlatformActionListener(new ShareListener());
    ShareSDK.getPlatform(context, SinaWeibo.NAME).share(sp);
  }
}
