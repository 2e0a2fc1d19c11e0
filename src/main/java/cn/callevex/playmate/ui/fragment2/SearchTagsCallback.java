/*
 * Authenticated request callback that loads the province tags for SearchFragment and starts the
 * first tag search. The response JSON passes through parse unchanged. On success, the strings
 * under ext.main become host.tagOptions, the result adapter and tag flow are set up, and a mode-3
 * search runs with an empty province and the gender given at construction. On error, the loading
 * view shows a failure.
 */
package cn.callevex.playmate.ui.fragment2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.util.LogUtils;

class SearchTagsCallback extends AuthenticatedTask {
    final SearchFragment host;
    /**
     * Captured at construction so the search started after the tags arrive uses the gender in
     * effect when the request was made.
     */
    final int gender;

    SearchTagsCallback(SearchFragment fragment, int gender) {
        this.host = fragment;
        this.gender = gender;
    }

    public JSONObject parseResponse(JSONObject json) {
        return json;
    }

    @Override
    public void onError(ErrorCodeException e) {
        host.loadingView.showLoadFailed();

    }

    @Override
    public void onSuccess(Object o) {
        handleResult((JSONObject) o);

    }

    @Override
    public Object parse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public void

    handleResult(JSONObject json) {

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObjects = new JSONObject();

        try {
            // For example, ext.main holding two strings yields a two-item tagOptions in the same
            // order. That order matters because tag clicks index tagOptions by position.
            jsonArray = json.getJSONObject("ext").getJSONArray("main");

            host.tagOptions = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                host.tagOptions.add(i, jsonArray.getString(i));

            }
        } catch (JSONException e) {
            // A parse failure is only logged; the steps below still run with whatever tagOptions
            // then holds.
            LogUtils.logErrorWithTag("SearchFragment", e.toString(), new Object[0]);
        }

        LogUtils.logErrorWithTag("SearchFragment", host.tagOptions.toString(), new Object[0]);

        host.recyclerView.setAdapter(host.resultAdapter);

        host.setupTagFlow(host.recyclerView, host.resultAdapter, 0);

        host.searchMode = 3;

        // The empty province means the first load is not narrowed to any tag.
        host.province = "";

        host.loadFiltered(gender, host.province, host.city, host.gameId);
    }
}
