/*
 * Checks the chat bubble's long-press menu by binding one text message to MessageDetailAdapter in
 * a bare RecyclerView and laying it out by hand. The text view is long-pressed, the dialog's copy
 * entry is clicked and the clipboard is read. find walks the dialog's view tree to locate that
 * entry by its label.
 */
package cn.callevex.playmate.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.interact.list.MessageDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat screen's bubbles: a long press on a text message offers to copy it. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {

    /**
     * Depth-first search: returns the view itself if it is a TextView with exactly this text,
     * otherwise the first match among its children in order, otherwise null.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // A view that is not a ViewGroup fails the loop condition at once, so leaves are never
        // indexed.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void longPressOnTextCopiesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Conversations.Message2 message = new Conversations.Message2();
        // With type 0 the adapter binds a row holding msg_detail_txt, which the long press below
        // needs.
        message.type = 0;
        message.person = "";
        message.body = "see you at eight";
        List<Conversations.Message2> items = new ArrayList<Conversations.Message2>();
        items.add(message);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MessageDetailAdapter(activity, items));
        activity.setContentView(list);
        // Without an explicit measure and layout the RecyclerView has no children and
        // getChildAt(0) would be null; 480 by 800 pixels leaves room for the single row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        list.getChildAt(0).findViewById(R.id.msg_detail_txt).performLongClick();
        // The long press shows its menu as a Dialog, and Robolectric keeps the latest one shown.
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), "复制").performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the first item of the primary clip.
        assertEquals("see you at eight", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
