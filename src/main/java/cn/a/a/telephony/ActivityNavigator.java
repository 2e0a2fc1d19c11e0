package cn.a.a.telephony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity with optional extras; a context that is no Activity starts it in a new task. */
public class ActivityNavigator {

	public static void startActivity(Context context, Class<?> target, Bundle extras) {
		Intent intent = new Intent(context, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void start(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}

	public static void navigate(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}

	public static void launch(Context context, Class<?> target, Bundle extras) {
		startActivity(context, target, extras);
	}
}
