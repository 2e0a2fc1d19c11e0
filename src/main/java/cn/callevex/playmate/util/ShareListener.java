/*
 * Share callback for ShareSDK platform actions that only logs cancel, completion or the error
 * under one tag and changes no state.
 */
package cn.callevex.playmate.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareListener implements PlatformActionListener {
    @Override
    public void onCancel(Platform arg0, int arg1) {
        LogUtils.logErrorWithTag("ql","cancel ");
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        LogUtils.logErrorWithTag("ql","complete ");
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // The message uses the throwable's toString, which includes its class name as well as its
        // text.
        LogUtils.logErrorWithTag("ql", "the Error is " + arg2.toString());
    }
}
