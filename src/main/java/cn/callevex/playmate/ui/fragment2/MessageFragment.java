package cn.callevex.playmate.ui.fragment2;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.ui.fragment.BaseFragment;

import java.util.Vector;

/**
 * Conversation list. Worker threads read the database; the list is changed and redrawn on the UI
 * thread through postToUi.
 */
public class MessageFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager = null;
    cn.callevex.playmate.ui.interact.list.MessageListAdapter adapter;
    private View emptyView;
    /**
     * Written on the UI thread by LoadMessagesRunnable and DbThread tasks, and shared by reference
     * with the adapter.
     */
    Vector<cn.callevex.playmate.model.conversation.Conversations.ThreadSummary> messages = new Vector<>();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        this.layoutManager = new LinearLayoutManager(this.getContext());
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.emptyView = view.findViewById(R.id.tv_notice);
        // The adapter holds this same Vector, so every change to messages needs a matching notify
        // call.
        adapter = new cn.callevex.playmate.ui.interact.list.MessageListAdapter(getContext(), this.messages);
        recyclerView.setAdapter(adapter);
        emptyView.setOnClickListener(new NoticeClickListener(this));
    }
    // Moves the thread to the top of the list, replacing any older entry with the same id
    void insertMessage(cn.callevex.playmate.model.conversation.Conversations.ThreadSummary ts) {
        // index ends at the removed entry's old position, or at size when no entry had this id.
        int index = 0;
        int size = this.messages.size();
        while (index < size) {
            cn.callevex.playmate.model.conversation.Conversations.ThreadSummary s = this.messages.get(index);
            // Null slots are skipped, and entries are matched by id only.
            if (s == null || s.id != ts.id) {
                index++;
            } else {
                messages.removeElementAt(index);
                break;
            }
        }
        // Called on the UI thread, where postToUi runs the adapter notifications at once.
        messages.insertElementAt(ts, 0);
        // size means a new thread was added at the top (also when the list was empty). 0 means
        // the entry was already first, so only its content changed. Any other value means it
        // moved from index to 0.
        if (index == size) {
            postToUi(new NotifyInsertRunnable(this));
        } else if (index == 0) {
            postToUi(new NotifyFirstRunnable(this));
        } else {
            postToUi(new NotifyMoveRunnable(this, index));
        }
    }
    final void updateNoticeVisibility() {
        // The notice stays visible until the stored count equals 100.
        if (SharedPrefs.getUpdateInfoCount(getContext()) != 100) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    private void loadMessages() {
        // The database read runs on a new thread; results arrive through refresh().
        new Thread(new LoadMessagesRunnable(this)).start();
    }

    final void scrollToTop() {
        // Scrolls only when the first visible row is at position 1 or above, so the view is left
        // alone when the user has scrolled further down.
        if (this.layoutManager != null && this.layoutManager.findFirstVisibleItemPosition() <= 1 && this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
    }

    final void refresh() {
        // Can be called from worker threads; the redraw is posted to the UI.
        this.postToUi(new MessageRefreshRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_msg, viewGroup, false);
        this.setTitle(view, "消息");
        // A recreated view loads every thread again.
        this.messages.clear();
        this.initViews(view);
        // Listeners are keyed by this fragment so they can be removed by event id in
        // onDestroyView.
        MessageDispatcher.addListener(1000, this, new MessageEventListener(this));
        MessageDispatcher.addListener(1005, this, new MessageNoticeListener(this));
        MessageDispatcher.addListener(1013, this, new MessageClearListener(this));
        MessageDispatcher.addListener(1007, this, new MessageReadListener(this));
        this.loadMessages();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageDispatcher.removeListener(1000, this);
        MessageDispatcher.removeListener(1005, this);
        MessageDispatcher.removeListener(1013,  this);
        MessageDispatcher.removeListener(1007, this);
    }
}
