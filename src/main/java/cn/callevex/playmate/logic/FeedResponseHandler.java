/*
 * Turns a feed response into Photo objects for FeedLoader. parse passes the JSONObject through
 * unchanged, and onSuccess reads ext.main.content and ext.main.total. The LoadCallback then gets
 * the list with the total, or a failure after a request error or a JSONException.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedResponseHandler extends AuthenticatedTask {

    final FeedLoader owner;
    final boolean orderPositive;
    final FeedLoader.LoadCallback callback;

    FeedResponseHandler(FeedLoader owner, boolean orderPositive, FeedLoader.LoadCallback callback) {
        this.owner = owner;
        this.orderPositive = orderPositive;
        this.callback = callback;
    }

    public JSONObject transformJson(JSONObject json) {
        return json;
    }

    @Override
    public void onError(ErrorCodeException e) {
        callback.onLoadFailed();
    }

    @Override
    public void onSuccess(Object response) {
        parseFeedList((JSONObject)response);
    }

    @Override
    public Object parse(Object response) {
        // Expects the response to be a JSONObject already; it is cast and returned unchanged.
        return transformJson((JSONObject) response);
    }

    public void parseFeedList(JSONObject json) {
        ArrayList<Photo> feedList = new ArrayList<Photo>();
        int total;
        try {
            JSONArray msgList = json.getJSONObject("ext").getJSONObject("main").getJSONArray("content");
            // The total is read before any item; a missing "total" fails the whole page even when
            // content is present.
            total = json.getJSONObject("ext").getJSONObject("main").getInt("total");

            JSONObject jsonObject;
            Photo msg;
            int size = msgList.length();
            for (int i = 0; i < size; i++) {
                jsonObject = msgList.getJSONObject(i);
                msg = new Photo(jsonObject);
                // When orderPositive is false, each item is inserted at the front, reversing the
                // page; content [a, b, c] yields [c, b, a].
                if (orderPositive) {
                    feedList.add(msg);
                } else {
                    feedList.add(0, msg);
                }
            }
            // Reached only after every item has parsed; a JSONException from any item turns the
            // whole page into onLoadFailed.
            callback.onLoadSucceeded(feedList, total);
        } catch (JSONException e) {
            callback.onLoadFailed();
            LogUtils.logErrorWithTag("ql", e.toString());
        }
    }

}
