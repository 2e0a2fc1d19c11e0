/*
 * Reads and writes single values in one private SharedPreferences file, "cn_egame_openapi_opt".
 * Each method opens the file afresh and saves with commit, which writes synchronously and returns
 * a success flag that these setters ignore. Each value has its own short key. AccountManager
 * relies on the getters' defaults, such as -1 for the login state and "" for strings.
 */
package cn.a.a.b.b.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore
{
    public static String getStoredSubscriberId(final Context context)
    {
        // Subscriber id under key 'i'; "" when absent.
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final String imsi = prefs.getString("i", "");
        return imsi;
    }

    public static void setStoredSubscriberId(final Context context, final String subscriberId)
    {
        // Empty ids are not written, so an existing stored id is kept and AccountManager repeats
        // the telephony lookup later.
        if (!TextUtils.isEmpty(subscriberId))
        {
            context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE).edit().putString("i", subscriberId).commit();
        }
    }

    public static void setStoredHighLevel(final Context context, final boolean highLevel)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("hi_lv", highLevel);

        edit.commit();
    }

    public static void setLoginType(final Context context, final int loginType)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'lt' holds the login type; getLoginType defaults to 0, the same value saveSession writes
        // when clearing.
        edit.putInt("lt", loginType);

        edit.commit();
    }

    public static void setSessionTime(final Context context, final long sessionTime)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'tv' holds the session expiry from AccessToken.getExpiresAt; it is 0 when cleared or
        // absent.
        edit.putLong("tv", sessionTime);

        edit.commit();
    }

    public static String getStoredToken(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        // Token under 't'; "" when absent, which makes isLoggedIn return false.
        final String token = prefs.getString("t", "");
        return token;
    }

    public static void setStoredToken(final Context context, final String token)
    {
        // Writes the token even when empty, which is how saveSession(null) clears it.
        context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE).edit().putString("t", token).commit();
    }

    public static void setStoredLoginState(final Context context, final int loginState)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'as' holds the login state; getStoredLoginState defaults to -1, matching
        // AccountManager's not-loaded marker.
        edit.putInt("as", loginState);

        edit.commit();
    }

    public static long getSessionTime(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final long sessionTime = prefs.getLong("tv", 0L);
        return sessionTime;
    }

    public static void setStoredAccessPointName(final Context context, final String name)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'apn' is the first value AccountManager.getAccountName reads.
        edit.putString("apn", name);

        edit.commit();
    }

    public static int getLoginType(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        return prefs.getInt("lt", 0);
    }

    public static void setStoredAccountName(final Context context, final String name)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'aun' is the fallback for getAccountName when 'apn' is empty.
        edit.putString("aun", name);

        edit.commit();
    }

    public static String getStoredAccessPointName(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        return prefs.getString("apn", "");
    }

    public static void setClientId(final Context context, final String clientId)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        edit.putString("cid", clientId);

        edit.commit();
    }

    public static String getStoredAccountName(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        return prefs.getString("aun", "");
    }

    public static void setClientSecret(final Context context, final String clientSecret)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        edit.putString("cs", clientSecret);

        edit.commit();
    }

    public static int getStoredLoginState(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        return prefs.getInt("as", -1);
    }

    public static void setStoredUserId(final Context context, final String userId)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'uid' is written by setUserId, including through saveSession; getStoredUserId returns ""
        // when it is absent.
        edit.putString("uid", userId);

        edit.commit();
    }

    public static String getStoredUserId(final Context context)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        return prefs.getString("uid", "");
    }

    public static void setStoredNickName(final Context context, final String name)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // 'nn' holds the nickname passed to AccountManager.setNickName.
        edit.putString("nn", name);

        edit.commit();
    }

    public static void setFrom(final Context context, final String from)
    {
        final SharedPreferences prefs = context.getSharedPreferences("cn_egame_openapi_opt", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();

        // Stored as given; a null value passed to putString removes the key instead.
        edit.putString("from", from);

        edit.commit();
    }
}
