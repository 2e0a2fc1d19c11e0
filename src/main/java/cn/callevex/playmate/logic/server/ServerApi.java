/*
 * Thin entry point that sends a GET through RequestHelper and routes the JSON reply to a
 * ServerResponseHandler.
 */
package cn.callevex.playmate.logic.server;

import android.content.Context;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.util.RequestHelper;

public class ServerApi {
	public static void requestWithType(Context context , int messageType, String url, ResultListener listener){
		RequestHelper.get(context, url,
				new ServerResponseHandler(listener,messageType,context));
	}
	/**
	 * Type 0 means the reply is not broadcast through MessageDispatcher.
	 */
	public static void request( Context context, String url, ResultListener listener){
		requestWithType(context,0, url, listener);
	}
}
