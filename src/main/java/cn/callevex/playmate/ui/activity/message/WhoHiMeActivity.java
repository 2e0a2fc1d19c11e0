/*
 * Lists MessageFlags items for the thread passed as "extra_thread". onCreate builds the list
 * around the items field, then starts a background thread running WhoHiMeLoadTask when a thread id
 * is set. refreshUi posts WhoHiMeNotifyTask to the UI thread, and fetchUsers queries statuses for
 * all current items with WhoHiMeRefreshCallback.
 */
package cn.callevex.playmate.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.RequestHelper;
import cn.callevex.playmate.model.conversation.MessageFlags;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.interact.list.WhoHiMeAdapter;

import java.util.ArrayList;

public class WhoHiMeActivity extends AbsPlaymateActivity {

    WhoHiMeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * A thread id of 0 means no thread, so nothing is loaded and the list stays empty.
     */
    long threadId = 0;
    /**
     * This list is shared with WhoHiMeAdapter, which is built on the same instance, so changes
     * appear after refreshUi.
     */
    ArrayList<MessageFlags> items = new ArrayList<>();

    public static Bundle buildArguments(long threadId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_thread", threadId);
        return bundle;
    }

    private void initViews() {
        setupTitleBar(1, "打招呼");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WhoHiMeAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void loadFromServer() {
        if (threadId != 0) {
            // A plain Thread runs the load, so it does not block onCreate.
            new Thread(new WhoHiMeLoadTask(this)).start();
        }
    }

    final void refreshUi() {
        runOnUiThread(new WhoHiMeNotifyTask(this));
    }

    final void fetchUsers() {
        RequestHelper.queryUidStatuses(PlaymateApp.getInstance(), this.items, new WhoHiMeRefreshCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_hi_me);
        threadId = getIntent().getLongExtra("extra_thread", 0);
        initViews();
        loadFromServer();
    }
}
