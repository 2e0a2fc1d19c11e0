package cn.callevex.playmate.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.MessageFactory;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the local message store and of the send path. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {
    Application app;

    @Before
    public void freshStore() throws Exception {
        app = AppDriver.reset();
        while (shadowOf(app).getNextStartedService() != null) ; // the app's own start of the socket service
    }

    /** Reading one of two unread messages leaves the thread's unread count at 1 (the read trigger). */
    @Test
    public void readingOneOfTwoLeavesOneUnread() {
        Conversations.Message2 first = MessageFactory.createReadOutgoing("42", "one");
        MessageSender.getInstance().sendToUid(first, "42");
        MessageSender.getInstance().sendToUid(MessageFactory.createReadOutgoing("42", "two"), "42");
        MessageSender.getInstance().markAsRead(first);
        assertEquals(1, MessageDBManager.getInstance().getThread(first.threadId).unreadCount);
    }

    /** A message to uid "1" goes to the socket service; uids "0" and "-1" are dropped. */
    @Test
    public void onlyUidsZeroAndMinusOneAreRefused() {
        MessageSender.getInstance().dispatchToSocket(MessageFactory.createErrorMessage("x"), "0", false);
        MessageSender.getInstance().dispatchToSocket(MessageFactory.createErrorMessage("x"), "-1", false);
        assertNull(shadowOf(app).getNextStartedService());
        MessageSender.getInstance().dispatchToSocket(MessageFactory.createErrorMessage("x"), "1", false);
        Intent send = shadowOf(app).getNextStartedService();
        assertEquals("socket.service.send", send.getAction());
        assertEquals("1", send.getStringExtra("key.uid"));
    }
}
