/*
 * Contract for parsing a raw Params response into a Result and reporting it through onSuccess or
 * onError, with accept deciding whether the handler applies to a method and config.
 */
package cn.talrolor.sdk.core.handler;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.http.RequestConfig;

import org.json.JSONException;

public interface ResponseHandler<Params,Result> {
    public Result parse(Params data) throws ErrorCodeException, JSONException;
    public void onSuccess(Result result);
    public void onError(ErrorCodeException e);
    public boolean accept(String httpMethod, RequestConfig config);
}
