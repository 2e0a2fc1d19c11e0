/*
 * Base for handlers that parse an InputStream; accept admits every method and config.
 */
package cn.talrolor.sdk.core.handler;

import cn.talrolor.sdk.core.http.RequestConfig;

import java.io.InputStream;

public abstract class StreamResponseHandler<Result> implements ResponseHandler<InputStream, Result> {
    @Override
    public boolean accept(String httpMethod, RequestConfig config) {
        return true;
    }
}
