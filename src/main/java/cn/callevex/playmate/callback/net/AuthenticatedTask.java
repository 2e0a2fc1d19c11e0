/*
 * JSON counterpart of AuthenticatedAsyncTask. Its accept check ignores the response data and
 * request config and returns true only when NetworkUtils reports that the device is connected.
 */
package cn.callevex.playmate.callback.net;

import cn.talrolor.sdk.core.http.RequestConfig;
import cn.talrolor.sdk.core.handler.JsonResponseHandler;
import cn.a.a.b.b.network.NetworkUtils;
import cn.callevex.playmate.PlaymateApp;

public abstract class AuthenticatedTask<Result> extends JsonResponseHandler<Result> {

    @Override
    public boolean accept(String originalData, RequestConfig hcConfig) {
        return NetworkUtils.isConnected(PlaymateApp.getInstance());
    }

}
