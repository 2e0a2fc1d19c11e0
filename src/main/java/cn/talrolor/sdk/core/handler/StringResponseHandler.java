/*
 * Base for handlers that parse a String body; accept admits every method and config.
 */
package cn.talrolor.sdk.core.handler;

import cn.talrolor.sdk.core.http.RequestConfig;

public abstract class  StringResponseHandler<Result> implements ResponseHandler<String, Result>{
    @Override
    public boolean accept(String httpMethod, RequestConfig config) {
        return true;
    }
}
