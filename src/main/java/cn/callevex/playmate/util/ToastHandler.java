/*
 * Builds and shows custom-layout toasts on the Looper it is given. The message's what selects
 * placement: 0 for the default position, 1 for centered. The text comes from msg.obj when set,
 * otherwise from the string resource id in arg2, and arg1 is the toast duration.
 */
package cn.callevex.playmate.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.R;

final class ToastHandler extends Handler {

    ToastHandler(final Looper looper) {
        super(looper);
    }


    @Override
    public void handleMessage(final Message msg) {
        final CharSequence text;

        // A new view and Toast are made for every message, even for unknown what values, which
        // then return without showing anything.
        LayoutInflater inflate = LayoutInflater.from(PlaymateApp.getInstance());
        View view = inflate.inflate(R.layout.playmate_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.toast_text);

        Toast toast = new Toast(PlaymateApp.getInstance());
        toast.setView(view);

        switch (msg.what) {
            case 0:
                {
                    if (msg.obj != null) {
                        text = (CharSequence) msg.obj;
                    } else {
                        // A sender that leaves obj null must put a valid string resource id in
                        // arg2, or getString throws.
                        text = PlaymateApp.getInstance().getString(msg.arg2);
                    }

                    tv.setText(text);
                    toast.setDuration(msg.arg1);

                }

                toast.show();
                return;
            case 1:
                {
                    if (msg.obj != null) {
                        text = (CharSequence) msg.obj;
                    } else {
                        text = PlaymateApp.getInstance().getString(msg.arg2);
                    }

                    tv.setText(text);
                    toast.setDuration(msg.arg1);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
            default:
                return;
        }
    }
}
