/*
 * Keeps the signed-in account in static fields that mirror values in PrefsStore. Setters update
 * both, while getters fill an empty or unset field from preferences on first read and keep it
 * afterwards. The session comes from cachedSession or, when that is null, is rebuilt from the
 * stored token, expiry, user id and login type. createSessionFile separately writes the session to
 * a file named after the token under the app's files directory, removing an earlier file.
 */
package cn.a.a.b.b.storage;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.Logger;
import cn.talrolor.api.oauth.AccessToken;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AccountManager
{
    /**
     * Relative path below Context.getFilesDir() that holds the session files.
     */
    private static final String storageDir;
    static
    {
        storageDir = "egame/open/tk";
    }

    private static AccessToken cachedSession = null;
    private static String subscriberId = "";
    private static String deviceId = "";
    private static String accountName = "";
    private static String accessPointName = "";
    private static String userId = "";
    private static String nickName = "";
    /**
     * -1 means not yet loaded; getLoginState then reads PrefsStore, whose default for an absent
     * entry is also -1, so it rereads until a state is stored.
     */
    private static int loginState = -1;

    public static void setLoginState(final Context context, final int state)
    {
        loginState = state;

        PrefsStore.setStoredLoginState(context, state);
    }

    public static void saveSession(final Context context, final AccessToken session)
    {
        // A null session clears the cache and stores an empty token, zero expiry, an empty user id
        // and login type 0.
        if (session == null)
        {
            cachedSession = session;
            PrefsStore.setStoredToken(context, "");
            PrefsStore.setSessionTime(context, 0L);
            setUserId(context, "");
            PrefsStore.setLoginType(context, 0);
        }
        else
        {
            PrefsStore.setStoredToken(context, session.getAccessToken());
            PrefsStore.setSessionTime(context, session.getExpiresAt());
            setUserId(context, session.getUserId());
            PrefsStore.setLoginType(context, session.getLoginType());

            // Cached only after every preference write above has been made.
            cachedSession = session;
        }
    }

    public static void setSubscriberId(final Context context, final String imsi)
    {
        subscriberId = imsi;
        PrefsStore.setStoredSubscriberId(context, imsi);
    }

    public static void setHighLevel(final Context context, final boolean highLevel)
    {
        PrefsStore.setStoredHighLevel(context, highLevel);
    }

    /**
     * True only when the session obtained from getSession has a non-empty token.
     */
    public static boolean isLoggedIn(final Context context)
    {
        return !TextUtils.isEmpty(getSessionToken(context));
    }

    public static boolean createSessionFile(final Context context, final AccessToken session, final String clientKey, final String name)
    {
        boolean res = false;

        try
        {
            // kept in the app's private files, which no other app can read
            final File dir = new File(context.getFilesDir(), storageDir);
            // The file is named after the access token, so a repeated token makes createNewFile
            // return false and the method return false, without touching the old file or writing
            // data.
            final File file = new File(dir, session.getAccessToken());
            if (!dir.isDirectory())
            {
                dir.mkdirs();
            }

            // Listed before the new file is created, so files[0] is an entry that existed before
            // this call; File.list gives no order, so only that one entry is removed per call.
            String[] files = dir.list();
            if (files != null)
            {
                File oldFile = null;
                File oldFileRename = null;
                if (files.length > 0)
                {
                    oldFile = new File(dir + File.separator + files[0]);
                    // The rename target is the directory's absolute path with the current
                    // millisecond time appended, a sibling of the directory, e.g. "<dir>" plus
                    // 1234 gives "<dir>1234".
                    oldFileRename = new File(dir.getAbsolutePath() + System.currentTimeMillis());
                }

                if (file.createNewFile())
                {
                    // The previous session file is moved aside and removed
                    if (files.length > 0 && !oldFileRename.isDirectory())
                    {
                        oldFile.renameTo(oldFileRename);
                        oldFileRename.delete();
                    }

                    // With an empty name the new file stays empty, yet the call still returns
                    // true.
                    if (!TextUtils.isEmpty(name))
                    {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
                        try
                        {
                            // Field order is name, user id, expiry, client key; a reader must call
                            // readUTF, readUTF, readLong, readUTF in that same order.
                            dataOutputStream.writeUTF(name);
                            dataOutputStream.writeUTF(session.getUserId());
                            dataOutputStream.writeLong(session.getExpiresAt());
                            dataOutputStream.writeUTF(clientKey);

                            dataOutputStream.flush();
                        }
                        finally
                        {
                            dataOutputStream.close();
                            fileOutputStream.close();
                        }
                    }

                    res = true;
                }
            }
        }
        catch (IOException e)
        {
            // Any IOException, from createNewFile or from the writes, is logged and the method
            // returns false.
            Logger.debug("alex.doe", e.getLocalizedMessage());
        }

        return res;
    }

    public static AccessToken getSession(final Context context)
    {
        AccessToken accessToken;
        if (cachedSession != null)
        {
            accessToken = cachedSession;
        }
        else
        {
            // Rebuilt from preferences on every call while the cache is null; the result is not
            // cached here.
            String token = PrefsStore.getStoredToken(context);
            long expiredAt = PrefsStore.getSessionTime(context);
            String userId = PrefsStore.getStoredUserId(context);

            accessToken = new AccessToken(token, expiredAt, userId);
            accessToken.setLoginType(PrefsStore.getLoginType(context));
        }

        return accessToken;
    }

    public static void setAccessPointName(final Context context, final String name)
    {
        accessPointName = name;
        PrefsStore.setStoredAccessPointName(context, name);

        // Clearing the name while in login state 2 lowers the state to 0; a non-empty name leaves
        // the state alone.
        if (TextUtils.isEmpty(name) && AccountManager.isLevelTwo(context))
        {
            AccountManager.setLoginState(context, 0);
        }
    }

    public static String getSessionToken(final Context context)
    {
        return getSession(context).getAccessToken();
    }

    /**
     * Stores the value as the account name under 'aun', which getAccountName falls back to;
     * readDeviceId is a separate telephony lookup.
     */
    public static void setDeviceId(final Context context, final String name)
    {
        accountName = name;
        PrefsStore.setStoredAccountName(context, name);
    }

    public static String getSubscriberIdCached(final Context context)
    {
        // Looks up memory, then preferences, then TelephonyManager. The telephony value is
        // persisted, but setStoredSubscriberId skips empty values, so an empty result is looked up
        // again next time.
        if (TextUtils.isEmpty(subscriberId))
        {
            subscriberId = PrefsStore.getStoredSubscriberId(context);
            if (TextUtils.isEmpty(subscriberId))
            {
                subscriberId = AccountManager.readSubscriberId(context);
                AccountManager.setSubscriberId(context, subscriberId);
            }
        }

        return subscriberId;
    }

    public static void setUserId(final Context context, final String userId)
    {
        AccountManager.userId = userId;
        PrefsStore.setStoredUserId(context, userId);
    }

    public static String readSubscriberId(final Context context)
    {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSubscriberId();
    }

    public static void setNickName(final Context context, final String nickName)
    {
        AccountManager.nickName = nickName;
        PrefsStore.setStoredNickName(context, nickName);
    }

    public static String readDeviceId(final Context context)
    {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static int getLoginState(final Context context)
    {
        if (loginState == -1)
        {
            loginState = PrefsStore.getStoredLoginState(context);
        }

        return loginState;
    }

    public static boolean isLevelTwo(final Context context)
    {
        return getLoginState(context) == 2;
    }

    public static String getAccountName(final Context context)
    {
        // The stored access point name wins over the stored account name, e.g. 'apn' = "x" and
        // 'aun' = "y" gives "x", and both empty gives "".
        if (TextUtils.isEmpty(AccountManager.accountName))
        {
            AccountManager.accountName = PrefsStore.getStoredAccessPointName(context);
        }
        if (TextUtils.isEmpty(AccountManager.accountName))
        {
            AccountManager.accountName = PrefsStore.getStoredAccountName(context);
        }

        return accountName;
    }

    public static String getUserId(final Context context)
    {
        // Filled from preferences only while the field is empty; setUserId keeps field and
        // preference in step.
        if (TextUtils.isEmpty(AccountManager.userId))
        {
            AccountManager.userId = PrefsStore.getStoredUserId(context);
        }

        return userId;
    }
}
