/*
 * Screen listing the invitation messages of one thread. The thread id arrives under the
 * "extra_thread" key and the list view and adapter are set up. A new thread then runs
 * WhoInviteMeLoadTask, which appends the messages to invitations on the UI thread and calls
 * refreshView to notify the adapter.
 */
package cn.callevex.playmate.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.interact.list.ConversationListAdapter;

import java.util.ArrayList;

public class WhoInviteMeActivity extends AbsPlaymateActivity {
    /**
     * Packs the thread id under the same key that onCreate reads back.
     */
    public static Bundle createArguments(long thread) {
        Bundle arguments = new Bundle();
        arguments.putLong("extra_thread", thread);
        return arguments;
    }

    private RecyclerView recyclerView;

    ConversationListAdapter adapter;
    /**
     * 0 means no thread, and no load is started.
     */
    long threadId = 0;
    ArrayList<Conversations.Message2> invitations = new ArrayList<Conversations.Message2>();

    private void initViews() {
        setupTitleBar(1, "邀请");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over invitations, the list the load task later appends to.
        adapter = new ConversationListAdapter(this, invitations);
        recyclerView.setAdapter(adapter);
    }

    private void loadInvitations() {
        if (threadId != 0) {
            new Thread(new WhoInviteMeLoadTask(this)).start();
        }
    }

    /**
     * Posts the adapter refresh to the UI thread, so it can be called from any thread.
     */
    final void refreshView() {
        runOnUiThread(new WhoInviteMeNotifyTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_invite_me);
        threadId = getIntent().getLongExtra("extra_thread", 0);
        // Views must exist before loading, since the load path notifies the adapter.
        initViews();
        loadInvitations();
    }


}
