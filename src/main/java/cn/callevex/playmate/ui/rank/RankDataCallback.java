/*
 * Receives the rank list response for RankFragment and writes into that fragment's items list,
 * adapter and status views. parse hands the body on as a string, and onSuccess casts it back and
 * calls handleResult, which parses the users and appends them. loadData clears items before each
 * request, so the append fills an empty list.
 */
package cn.callevex.playmate.ui.rank;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.LikedUserList;

import java.util.ArrayList;

/**
 * Handles the rank response. parse passes the body string through unchanged, and handleResult
 * parses it with LikedUserList.parseList.
 */
class RankDataCallback extends AuthenticatedAsyncTask {
    final RankFragment fragment;

    RankDataCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    public String passThrough(String body) {
        return body;
    }

    @Override
    public void onError(ErrorCodeException ceex) {
        // An empty list means nothing is on screen yet, so the failure is shown full-screen;
        // otherwise only the footer reports it.
        if (fragment.items.isEmpty()) {
            fragment.statusView.showLoadFailed();
        } else {
            fragment.footerLoader.showFailed();
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }

    @Override
    public Object parse(Object body) {
        return passThrough((String) body);
    }

    public void handleResult(String resultString) {
        fragment.statusView.hide();
        ArrayList<LikedUserList.LikedUser> items = LikedUserList.parseList(resultString);
        if (items == null || items.size() <= 0) {
            // A null or empty page after earlier pages marks the end of the list.
            if (fragment.items.size() > 0) {
                fragment.footerLoader.showEnd();
            } else {
                fragment.statusView.showLoadFailed();
            }
        } else {
            fragment.items.addAll(LikedUserList.parseList(resultString));
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
