/*
 * Forwards socket-service broadcasts to MessageDispatcher, choosing by one of four action strings.
 * Each reads the "socket.signal" extra, default -1, and logs it. The receive and status actions
 * forward the serializable "socket.message" payload, the times action forwards it as an int
 * defaulting to 0, and the other-device login forwards the signal alone. Exceptions are swallowed
 * and unknown actions ignored.
 */
package cn.callevex.playmate.logic.server.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

public class SocketReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent has no action to match, so it is ignored.
		if (intent == null)
			return;
		String action = intent.getAction();

		if ("cn.callevex.playmate.Socket.Receive.New".equals(action)) {
			try {
				int signal = intent.getIntExtra("socket.signal", -1);
				LogUtils.logError("Action: " + action + " ; Signal: " + signal);
				MessageDispatcher.sendMessageWithData(signal, intent.getSerializableExtra("socket.message"));
			} catch (Exception e) {

			}
		} else if ("cn.callevex.playmate.Socket.Status.Changed".equals(action)) {
			try {
				int signal = intent.getIntExtra("socket.signal", -1);
				LogUtils.logError("Action: " + action + " ; Signal: " + signal);
				MessageDispatcher.sendMessageWithData(signal, intent.getSerializableExtra("socket.message"));
			} catch (Exception e) {

			}
		} else if ("cn.callevex.playmate.Socket.Times.Changed".equals(action)) {
			try {
				int signal = intent.getIntExtra("socket.signal", -1);
				LogUtils.logError("Action: " + action + " ; Signal: " + signal);
				// This action's payload is an int extra, so it goes through sendWithArg instead of
				// a data object.
				MessageDispatcher.sendMessageWithArg(signal, intent.getIntExtra("socket.message", 0));
			} catch (Exception e) {

			}
		} else if ("cn.callevex.playmate.Socket.Login.On.Other.Device".equals(action)) {
			try {
				int signal = intent.getIntExtra("socket.signal", -1);
				LogUtils.logError("Action: " + action + " ; Signal: " + signal);
				// Login on another device carries no payload, so only the signal is sent.
				MessageDispatcher.sendEmpty(signal);
			} catch (Exception e) {

			}
		}

	}

}
