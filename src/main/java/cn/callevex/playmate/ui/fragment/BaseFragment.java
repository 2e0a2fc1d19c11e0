/*
 * Base fragment that sets up a title bar inside a given view and posts work to the UI thread.
 * setupTitleBar finds the back and exit buttons, the title and the action text. setTitle and
 * setTitleAndAction both pass mode 0, which hides both buttons.
 */
package cn.callevex.playmate.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;

public class BaseFragment extends Fragment {
    protected void setupTitleBar(View view, int titleMode, String title,
                                 String funString, View.OnClickListener listener) {
        View btnBack = view.findViewById(R.id.btn_back);
        View btnExit = view.findViewById(R.id.btn_exit);
        // Mode 1 shows only the back button, mode 2 only the exit button, and any other value
        // hides both.
        if (titleMode == 1) {
            btnBack.setVisibility(View.VISIBLE);
            btnExit.setVisibility(View.GONE);
        } else if (titleMode == 2) {
            btnBack.setVisibility(View.GONE);
            btnExit.setVisibility(View.VISIBLE);
        } else {
            btnExit.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
        }
        TextView titleText = (TextView) view.findViewById(R.id.title_name);
        // A null or empty title leaves the text the layout already had.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        TextView funText = (TextView) view.findViewById(R.id.title_fun);
        // The action text is shown only when it has both a non-empty label and a listener. If
        // either is missing, it is hidden.
        if (!TextUtils.isEmpty(funString) && listener != null) {
            funText.setText(funString);
            funText.setOnClickListener(listener);
            funText.setVisibility(View.VISIBLE);
        } else {
            funText.setVisibility(View.GONE);
        }
    }

    protected void setTitle(View view, String title) {
        setTitleAndAction(view, title, null, null);
    }

    protected void setTitleAndAction(View view, String title, String funString,
                                     View.OnClickListener listener) {
        setupTitleBar(view, 0, title, funString, listener);
    }

    /**
     * 在UI线程做一些事情
     */
    public void postToUi(Runnable r) {
        // Once the fragment is detached, getActivity returns null and the runnable is simply not
        // run.
        Activity ac = getActivity();
        if (ac != null) {
            ac.runOnUiThread(r);
        }
    }

}
