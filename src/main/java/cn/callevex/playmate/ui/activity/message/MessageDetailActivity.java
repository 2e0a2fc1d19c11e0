/*
 * Shows one conversation with a single user and sends new messages into it. onCreate reads the
 * thread id and SpecialThread user from the intent and finishes if the user is missing. It then
 * builds the list, posts a MessageLoadTask to DbThread, queries block state, and registers
 * dispatcher listeners for codes 1000, 1001 and 1005, which onDestroy removes. Outgoing text goes
 * through sendMessage, which uses or creates the thread and then either dispatches to the socket
 * or uploads media first through verifyAndSend. The ASSISTANT conversation gets no input box, no
 * menu and no block query.
 */
package cn.callevex.playmate.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.logic.RequestHelper;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.ConversationCache;
import cn.callevex.playmate.logic.server.chat.DbThread;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.model.conversation.MessageFactory;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.Conversations.Message2;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.ClaimsActivity;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.interact.list.MessageDetailAdapter;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;
import cn.callevex.playmate.ui.widget.CommentView;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;

import java.util.HashMap;
import java.util.Vector;

public class MessageDetailActivity extends AbsPlaymateActivity implements MessageDetailAdapter.MenuActionCallback {

    MessageDetailAdapter adapter;
    RecyclerView messageList;
    private LinearLayoutManager layoutManager;
    private CommentView commentInput;

    // the user on the other side of the chat
    SpecialThread chatUser = null;

    // server conversation thread
    long threadId = -1;

    /**
     * This Vector is shared with MessageDetailAdapter, which is built on the same instance, so
     * changes appear after refreshUi.
     */
    Vector<Message2> messages = new Vector<>();

    HashMap<Long, Message2> messageMap = new HashMap<>();

    /**
     * neverChatted makes toggleBlock refuse and is passed to every socket dispatch. blocked
     * chooses the menu array and whether toggleBlock unblocks or asks to block.
     */
    boolean neverChatted = false;
    boolean blocked = false;

    /**
     * These keys must match the ones read in onCreate and isSameUser: "extra_thread" and
     * "extra_user".
     */
    public static Bundle buildArguments(long threadId, SpecialThread chatUser) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_thread", threadId);
        bundle.putSerializable("extra_user", chatUser);
        return bundle;
    }

    /**
     * When not logged in, the login screen opens instead with no arguments. Otherwise the uid is
     * concatenated into the string id2, so uid 42 becomes "42".
     */
    private static void startChat(Context context, long threadId, UserProfile userProfile) {
        if (!AccountManager.isLoggedIn(context)) {
            ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
        } else {
            SpecialThread chatUser = new SpecialThread();
            chatUser.id2 = "" + userProfile.uid;
            chatUser.name = userProfile.nickname;
            chatUser.avatarUri = userProfile.headUrl;

            Bundle bundle = MessageDetailActivity.buildArguments(threadId, chatUser);
            Intent intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Passes -1 as the thread id, so the first send in this chat is addressed by user id.
     */
    public static void start2(Context context, UserProfile userProfile) {
        startChat(context, -1, userProfile);
    }

    private void sendMessage(Message2 message2) {
        // Every send first puts the chat user into ConversationCache.
        ConversationCache.getInstance().putConversation(chatUser);
        // With no thread yet, the message is addressed to the user id and threadId is then read
        // from the message, so later sends go through sendWithTime on that thread.
        if (threadId == -1) {
            MessageSender.getInstance().sendToUser(message2, chatUser.id2);
            threadId = message2.threadId;
        } else {
            MessageSender.getInstance().sendWithTime(message2, threadId);
        }

        // Type 1 goes through verifyAndSend, which may upload first; every other type is
        // dispatched to the socket right away.
        if (message2.type == 1) {
            verifyAndSend(message2);
        } else {
            MessageSender.getInstance().dispatchToSocket(message2, chatUser.id2, neverChatted);
        }
    }

    private void initViews() {
        messageList=(RecyclerView)findViewById(R.id.recyclerview);
        commentInput=(CommentView)findViewById(R.id.input);
        if(isSelf()) {
            commentInput.setVisibility(View.GONE);
        }else{
            commentInput.setMode(3);
            commentInput.setmCommentListener(new MessageDetailCommentListener(this));
        }

        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list starts stacked from the end; updateScrollMode later switches this depending on
        // whether the messages overflow the visible rows.
        layoutManager.setStackFromEnd(true);
        layoutManager.setAutoMeasureEnabled(true);
        messageList.setLayoutManager(layoutManager);
        messageList.setHasFixedSize(true);
        messageList.setItemAnimator(null);
        adapter=new MessageDetailAdapter(this,messages);
        adapter.setCallback(this);
        messageList.setAdapter(adapter);

        findViewById(R.id.main_container).addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    // media is uploaded first unless it already has a remote reference
    private void verifyAndSend(Message2 message2) {
        // A thumbnail URL or extra data counts as already uploaded. Only when both are empty is
        // mediaUrl uploaded, with MessageDetailLoadCallback continuing the send.
        if (!TextUtils.isEmpty(message2.thumbnailUrl) || !TextUtils.isEmpty(message2.extraData)) {
            MessageSender.getInstance().dispatchToSocket(message2, chatUser.id2, neverChatted);
            return;
        }

        PortraitUploader.getInstance(this).uploadPhotoInBackground(message2.mediaUrl, new MessageDetailLoadCallback(this, message2));
    }

    /**
     * Both send helpers build the message through MessageFactory and then share sendMessage's
     * thread and dispatch logic.
     */
    void sendTextMessage(String body) {
        Message2 message2 = MessageFactory.createErrorMessage(body);
        sendMessage(message2);
    }

    void sendEncodedMessage(String body) {
        Message2 message2 = MessageFactory.createFailedImageMessage(body);
        sendMessage(message2);
    }

    /**
     * Stacks from the end only when there are more messages than visible rows. For example, rows 0
     * to 4 visible gives 5: with 8 messages the list stacks from the end, and with 5 or fewer it
     * fills from the top.
     */
    final void updateScrollMode() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int visibles = lastVisibleItemPosition - firstVisibleItemPosition + 1;
        boolean needScroll = messages.size() > visibles;
        if (needScroll) {
            layoutManager.setStackFromEnd(true);
        } else {
            layoutManager.setStackFromEnd(false);
        }
    }

    /**
     * This resend path first sets status 1 through MessageSender. Unlike sendMessage, it splits on
     * type 0: only type 0 goes straight to the socket, and all other types go through
     * verifyAndSend.
     */
    private void processMessage(Message2 message2) {
        MessageSender.getInstance().updateStatus(message2, 1);
        if (message2.type == 0) {
            MessageSender.getInstance().dispatchToSocket(message2, chatUser.id2, neverChatted);
        } else {
            verifyAndSend(message2);
        }
    }

    @Override
    public void onMenuAction(MessageDetailAdapter.SelfMessageHolder holder,Message2 message2,int position) {
        message2.status = 1;
        holder.setSendState(message2.status);
        processMessage(message2);
    }

    private void registerListeners() {
        // Loading is posted to DbThread as a MessageLoadTask; block state is queried only when the
        // chat is not the ASSISTANT one.
        DbThread.getInstance().postTask(new MessageLoadTask(this));

        if (!isSelf()) {
            RequestHelper.queryPhoneStatus(PlaymateApp.getInstance(), chatUser.id2, new MessageBlockStateCallback(this));
        }
    }

    /**
     * Posts the adapter refresh to the UI thread, so callers on other threads can use it.
     */
    final void refreshUi() {
        runOnUiThread(new NotifyDataSetChangedTask(this));
    }

    final void showMenu() {
        if (!isSelf()) {
            // menu_2 is shown when blocked and menu_1 otherwise; MessageDetailMenuListener handles
            // the chosen item.
            ActionMenuDialog.create(getResources().getStringArray(blocked ? R.array.menu_2 : R.array.menu_1), this, new MessageDetailMenuListener(this)).show();
        }
    }

    private boolean isSelf() {
        // Returns false when chatUser is null.
        return this.chatUser != null && Conversations.ASSISTANT.id2.equals(this.chatUser.id2);
    }

    final void toggleBlock() {
        // There are three cases. If the users never chatted, only a toast is shown. If already
        // blocked, the unblock request is sent with UnblockCallback and a toast appears at once.
        // Otherwise a confirmation dialog leads to ConfirmBlockListener.
        if (neverChatted) {
            ToastUtils.showToastOnce(this, "你们还没有聊过天不能阻止哦~");
        } else if (blocked) {
            UserActions.requestByTarget(this, this.chatUser.id2, new UnblockCallback(this));
            ToastUtils.showToastOnce(this, "取消阻止");
        } else {
            DialogHelper.showTitledDialog(this, getString(R.string.playmate_block_tip), "取消", "阻止", new CancelListener(), new ConfirmBlockListener());
        }
    }

    final void reportUser() {
        // A missing name, or the literal string "null", becomes an empty nickname.
        String nickname = TextUtils.isEmpty(this.chatUser.name) || "null".equals(this.chatUser.name) ? "" : this.chatUser.name;
        try {
            // id2 must parse as a long; a parse failure is caught and only printed, and no report
            // screen opens.
            ClaimsActivity.start(this, 101, Long.valueOf(this.chatUser.id2).longValue(), nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSameUser() {
        Intent intent = getIntent();
        // Compares the intent's user with the current chatUser by id2, which still matches after
        // onCreate swapped chatUser for a cached entry with the same id.
        SpecialThread user = (SpecialThread) intent.getSerializableExtra("extra_user");
        return user != null && chatUser != null && user.id2 != null && user.id2.equals(chatUser.id2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is set before the null check, so on an early finish it stays set until onDestroy
        // clears it.
        MainActivity.activeMessageDetail = this;
        setContentView(R.layout.activity_message_detail);
        threadId = getIntent().getLongExtra("extra_thread", -1);
        chatUser = (SpecialThread) getIntent().getSerializableExtra("extra_user");
        if (chatUser == null) {
            finish();
            return;
        }

        // A user without an avatar is replaced by the cached conversation for the same id, if one
        // exists.
        if (!chatUser.hasAvatar()) {
            SpecialThread item = ConversationCache.getInstance().getConversation(chatUser.id2);
            if (item != null) {
                chatUser = item;
            }
        }

        // The title action is left out for ASSISTANT, the same check showMenu makes.
        setupTitleBarWithAction(1, chatUser.getDisplayName(), null, isSelf() ? null : new MessageDetailClickListener(this));

        initViews();

        registerListeners();

        // Each listener is registered under its code and this activity; onDestroy removes the same
        // three codes.
        MessageDispatcher.addListener(1000, this, new MessageInsertListener(this));
        MessageDispatcher.addListener(1001, this, new MessageStatusChangeListener(this));
        MessageDispatcher.addListener(1005, this, new MessageDetailUpdateListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageDispatcher.removeListener(1000, this);
        MessageDispatcher.removeListener(1001, this);
        MessageDispatcher.removeListener(1005, this);
        MainActivity.activeMessageDetail = null;
    }

    /**
     * The cancel button only closes the dialog.
     */
    class CancelListener implements CommonDialog.DialogButtonListener {
        @Override
        public void onClick2(CommonDialog commonDialog) {
            commonDialog.dismiss();
        }
    }

    class ConfirmBlockListener implements CommonDialog.DialogButtonListener {
        final MessageDetailActivity activity = MessageDetailActivity.this;
        @Override
        public void onClick2(CommonDialog commonDialog) {
            // Confirming sends the block request with BlockToggleCallback, then closes the dialog.
            UserActions.requestByTarget(MessageDetailActivity.this, MessageDetailActivity.this.chatUser.id2, new BlockToggleCallback(this));
            commonDialog.dismiss();
        }
    }

}
