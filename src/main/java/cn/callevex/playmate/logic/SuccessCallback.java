/*
 * Reduces a reply to whether its code is 0 and forwards that to an optional listener, with an
 * empty string as the success payload.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;

import org.json.JSONObject;

final class SuccessCallback extends AuthenticatedTask<Boolean> {
    final ResultListener listener;

    SuccessCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ErrorCodeException e) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(Boolean result) {
        if (listener != null) {
            if (result) {
                listener.onSuccess("");
            } else {
                listener.onFailure();
            }
        }
    }

    @Override
    public Boolean parse(JSONObject json) {
        // A missing code defaults to -1, so such replies count as failure rather than success.
        return json.optInt("code", -1) == 0;
    }
}
