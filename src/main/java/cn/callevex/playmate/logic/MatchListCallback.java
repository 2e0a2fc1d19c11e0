/*
 * Handles the upload reply for the local file at path. The file is deleted first on every outcome;
 * then a code 0 reply whose ext is an array is turned into a list of Photo2 objects for the
 * callback. A null response, any other code, or JSON that cannot be parsed all become onFailure.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.util.FileUtils;
import cn.callevex.playmate.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MatchListCallback extends AuthenticatedAsyncTask<String> {
    final PortraitUploader host;
    final String path;
    final ResultListener callback;

    MatchListCallback(PortraitUploader host, String path, ResultListener callback) {
        this.host = host;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorCodeException e) {
        FileUtils.deleteFile(new File(path));
        callback.onFailure();
        LogUtils.logError(e.getMessage());
    }

    @Override
    public void onSuccess(String response) {
        // Deletion happens before the response is inspected, so the local file is gone even when
        // the callback later reports failure.
        FileUtils.deleteFile(new File(path));
        if (response == null) {
            callback.onFailure();
        } else {
            try {
                JSONObject obj = new JSONObject(response);
                int ret = obj.optInt("code");
                if (ret == 0) {
                    // getJSONArray throws when ext is missing or is not an array; the exception
                    // lands in the catch below, which reports failure.
                    JSONArray userArray = obj.getJSONArray("ext");
                    List<Photo2> datas = new ArrayList<Photo2>();
                    for (int i = 0; i < userArray.length(); i++) {
                        Photo2 picInfo = Photo2.parse(userArray.optJSONObject(i));
                        datas.add(picInfo);
                    }
                    callback.onSuccess(datas);
                } else {
                    callback.onFailure();
                }
            } catch (JSONException e) {
                callback.onFailure();
                LogUtils.logError(e.getMessage());
            }
        }

    }

    @Override
    public String parse(String data) {
        return data;
    }
}
