// Stand-in for the closed ShareSDK: the signed-in platform user of one Platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
