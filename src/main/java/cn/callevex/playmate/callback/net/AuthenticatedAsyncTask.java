/*
 * String response handler whose accept check ignores the response data and request config. It
 * returns true only when NetworkUtils reports that the device is connected.
 */
package cn.callevex.playmate.callback.net;

import cn.talrolor.sdk.core.http.RequestConfig;
import cn.talrolor.sdk.core.handler.StringResponseHandler;
import cn.a.a.b.b.network.NetworkUtils;
import cn.callevex.playmate.PlaymateApp;

public abstract class AuthenticatedAsyncTask<Result> extends StringResponseHandler<Result> {

    @Override
    public boolean accept(String originalData, RequestConfig hcConfig) {
        return NetworkUtils.isConnected(PlaymateApp.getInstance());
    }

}
