/*
 * Passes the raw reply text through unchanged and hands the listener the reply's code field as a
 * string, whatever its value, so the listener decides what counts as success.
 */
package cn.callevex.playmate.logic;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultCodeCallback extends AuthenticatedAsyncTask<String> {
    final ResultListener listener;

    ResultCodeCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ErrorCodeException e) {
        listener.onFailure();
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseJson = new JSONObject(response);
                // optString yields an empty string when code is absent, and a numeric code arrives
                // as its text; for example, 0 becomes "0".
                String code = responseJson.optString("code");
                listener.onSuccess(code);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailure();
            }
        } else {
            listener.onFailure();
        }
    }

    @Override
    public String parse(String data) {
        return data;
    }
}
