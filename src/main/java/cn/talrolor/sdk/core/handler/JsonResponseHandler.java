/*
 * Base for handlers that parse a JSONObject; accept admits every HTTP method and config, so
 * subclasses supply only parse and the callbacks.
 */
package cn.talrolor.sdk.core.handler;

import cn.talrolor.sdk.core.http.RequestConfig;

import org.json.JSONObject;

public abstract class JsonResponseHandler<Result> implements ResponseHandler<JSONObject, Result>{


    @Override
    public boolean accept(String httpMethod, RequestConfig config) {
        return true;
    }
}
