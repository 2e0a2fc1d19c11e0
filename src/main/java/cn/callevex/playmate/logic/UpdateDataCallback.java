/*
 * Handles the reply to MatchCache.submitPairs. On code 0 it sends dispatcher message 2002,
 * replaces cache.userInfo with a profile parsed from the whole reply, shows a toast and passes the
 * new profile to the listener. A null reply or any other code reports failure.
 */
package cn.callevex.playmate.logic;

import android.widget.Toast;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateDataCallback extends AuthenticatedAsyncTask<JSONObject> {
    final MatchCache cache;
    /**
     * The submitted pairs are kept only for the log line written on success.
     */
    final List pairs;
    final ResultListener listener;

    UpdateDataCallback(MatchCache cache, List pairs, ResultListener listener) {
        this.cache = cache;
        this.pairs = pairs;
        this.listener = listener;
    }

    @Override
    public void onError(ErrorCodeException e) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result == null) {
            if (listener != null) {
                listener.onFailure();
            }
        } else {
            int code = result.optInt("code");
            if (code == 0) {
                LogUtils.logErrorWithTag("jh", "pairs= " + pairs);
                MessageDispatcher.sendEmpty(2002);
                // The listener receives this freshly parsed object, the same one the cache now
                // holds, so changes the listener makes are visible through getUserInfo.
                cache.userInfo = UserProfile.parse(result);
                Toast.makeText(MatchCache.appContext, "更新数据成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onSuccess(cache.userInfo);
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        }
    }

    @Override
    public JSONObject parse(String data) throws JSONException {
        JSONObject obj = new JSONObject(data);
        return obj;
    }
}
