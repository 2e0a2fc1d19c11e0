package cn.callevex.playmate.logic.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.MessageFactory;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.logic.server.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MessageDBManager {
    private static MessageDBManager instance = null;
    private Context context = null;
    private MessageDBHelper dbHelper = null;

    private MessageDBManager() {
        this.context = PlaymateApp.getInstance();
        dbHelper = new MessageDBHelper(context);
        dbHelper.openDatabase();
    }

    public static MessageDBManager getInstance() {
        if (instance == null) {
            instance = new MessageDBManager();
        }
        return instance;
    }

    /**
     * 更新消息状态
     */
    public int updateStatus(long id, int status) {
        String where = "_id = " + id;
        ContentValues values = new ContentValues();
        values.put("status", status);
        int result = dbHelper.updateMessage(values, where, null);
        return result;
    }

    /**
     * 插入一条消息
     */
    public long insertMessage(Conversations.Message2 message) {
        ContentValues values = new ContentValues(10);
        values.put("body", message.body);
        values.put("type", message.type);
        values.put("thread_id", message.threadId);
        values.put("person", message.person);
        values.put("status", message.status);
        values.put("read", message.read);
        values.put("ext1", message.mediaUrl);
        values.put("ext2", message.thumbnailUrl);
        values.put("ext3", message.extraData);
        values.put("date", message.date);
        message.id = dbHelper.insertMessage(values);
        return message.id;
    }

    /**
     * 插入一条用户数据
     */
    public long insertUser(Conversations.SpecialThread contact) {
        ContentValues values = new ContentValues(4);
        values.put("uid", contact.id2);
        values.put("avatar_uri", contact.avatarUri);
        values.put("nick_name", contact.name);
        values.put("show_name", contact.displayName);
        contact.id = dbHelper.insertUser(values);
        return contact.id;
    }

    /**
     * 插入一条会话
     */
    public long insertThread(Conversations.ThreadSummary conversation) {
        ContentValues values = new ContentValues(5);
        values.put("type", conversation.type);
        values.put("body", conversation.body);
        values.put("un_read_count", conversation.unreadCount);
        values.put("date", conversation.date);
        values.put("recipient_ids", conversation.recipientIds);
        conversation.id = dbHelper.insertThread(values);
        return conversation.id;
    }

    /**
     * 获取会话ID通过recipientIds，不存在时返回-1
     */
    public long getThreadIdByRecipients(String recipientIds) {
        long id = -1;
        Cursor cursor = null;
        String where = "recipient_ids = ?";
        try {
            cursor = dbHelper.queryThread(new String[]{"_id"}, where, new String[]{String.valueOf(recipientIds)}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return id;
            }
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndex("_id"));
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * 通过发送者和ext1获取消息对象
     */
    public Conversations.Message2 getMessage(String sender, long id) {
        Conversations.Message2 message = null;
        String where = "person = ? AND ext1 = " + id;
        Cursor cursor = null;
        try {
            cursor = dbHelper.queryMessage(null, where, new String[]{String.valueOf(sender)}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return message;
            }
            cursor.moveToFirst();
            message = MessageFactory.messageFromCursor(cursor);
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }

    /**
     * 通过会话ID获取会话摘要对象
     */
    public Conversations.ThreadSummary getThread(long threadId) {
        Conversations.ThreadSummary conversation = null;
        String where = "_id = " + threadId;
        Cursor cursor = null;
        // 获取会话对象
        try {
            cursor = dbHelper.queryThread(null, where, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return conversation;
            }
            cursor.moveToFirst();
            conversation = MessageFactory.threadFromCursor(cursor);
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversation;
    }

    /**
     * 通过会话ID获取消息列表
     *
     * @param sort 是否要按时间排序
     */
    public ArrayList<Conversations.Message2> getMessages(long threadId, boolean sort) {
        String sortStr = null;
        if (sort) {
            sortStr = "date desc";
        }
        ArrayList<Conversations.Message2> messageList = null;
        ArrayList<Conversations.Message2> list = null;
        String where = "thread_id = " + threadId;
        Cursor cursor = null;
        try {
            cursor = dbHelper.queryMessage(null, where, null, sortStr);
            if (cursor == null || cursor.getCount() == 0) {
                return messageList;
            }
            cursor.moveToFirst();
            list = new ArrayList<Conversations.Message2>();
            while (true) {
                list.add(MessageFactory.messageFromCursor(cursor));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            if (!list.isEmpty()) {
                messageList = list;
            }
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messageList;
    }

    public void updateUserInfo(String uid, String avatarUri, String nickName, String showName) {
        ContentValues values = new ContentValues(0);
        if (!TextUtils.isEmpty(avatarUri)) {
            values.put("avatar_uri", avatarUri);
        }
        if (!TextUtils.isEmpty(nickName)) {
            values.put("nick_name", nickName);
        }
        if (!TextUtils.isEmpty(showName)) {
            values.put("show_name", showName);
        }
        if (values.size() == 0) {
            return;
        }

        String where = "uid = ?";
        dbHelper.updateUser(values, where, new String[]{String.valueOf(uid)});

    }

    /**
     * 更新消息的ext2和ext3字段
     */
    public int updateMessageExtras(Conversations.Message2 entity) {
        String where = "_id = " + entity.id;
        ContentValues values = new ContentValues();
        values.put("ext2", entity.thumbnailUrl);
        values.put("ext3", entity.extraData);
        int result = dbHelper.updateMessage(values, where, null);
        return result;
    }

    public ArrayList<Conversations.Message2> getMessagesByThread(long threadId) {
        return getMessages(threadId, false);
    }

    /**
     * 获取会话列表
     */
    public List<Conversations.ThreadSummary> getThreads() {
        String sort = null;
        sort = "date desc";
        List<Conversations.ThreadSummary> conversationList = null;
        List<Conversations.ThreadSummary> list = null;
        Cursor cursor = null;
        try {
            cursor = dbHelper.queryThread(null, null, null, sort);
            if (cursor == null || cursor.getCount() == 0) {
                return conversationList;
            }
            cursor.moveToFirst();
            list = new ArrayList<Conversations.ThreadSummary>();
            while (true) {
                list.add(MessageFactory.threadFromCursor(cursor));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            if (!list.isEmpty()) {
                conversationList = list;
            }
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversationList;
    }

    /**
     * 更新用户数据
     */
    public void updateUser(Conversations.SpecialThread contact) {
        updateUserInfo(contact.id2, contact.avatarUri, contact.name, contact.displayName);
    }

    /**
     * 检测会话是否存在
     */
    public boolean hasThread(String recipientIds) {
        long threadId = getThreadIdByRecipients(recipientIds);
        if (threadId != -1) {
            return true;
        }
        return false;
    }

    /**
     * 获取会话的未读消息数目
     */
    public int getUnreadCount(long threadId) {
        int count = 0;
        Cursor cursor = null;
        String where = "_id = " + threadId;
        try {
            cursor = dbHelper.queryThread(new String[]{"un_read_count"}, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
                return count;
            }
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 通过UID获取用户对象
     */
    public Conversations.SpecialThread getUser(String uid) {
        Conversations.SpecialThread contact = null;
        String where = "uid = ?";
        Cursor cursor = null;
        try {
            cursor = dbHelper.queryUser(null, where, new String[]{String.valueOf(uid)}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return contact;
            }
            cursor.moveToFirst();
            contact = MessageFactory.contactFromCursor(cursor);
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contact;
    }

    /**
     * 获取用户列表
     */
    public List<Conversations.SpecialThread> getUsers() {
        List<Conversations.SpecialThread> contacts = null;
        List<Conversations.SpecialThread> list = null;
        Cursor cursor = null;
        try {
            cursor = dbHelper.queryUser(null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return contacts;
            }
            cursor.moveToFirst();
            list = new ArrayList<Conversations.SpecialThread>();
            while (true) {
                list.add(MessageFactory.contactFromCursor(cursor));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            if (!list.isEmpty()) {
                contacts = list;
            }
        } catch (SQLException e) {
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * 获取总未读条数
     */
    public int getTotalUnreadCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = dbHelper.queryThread(new String[]{"_id", "un_read_count"}, "un_read_count > 0 ", null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return count;
            }
            do {
                count += cursor.getInt(cursor.getColumnIndex("un_read_count"));
            } while (cursor.moveToNext());
        } catch (SQLException e) {
            count = 0;
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 单个会话设置为消息已读
     */
    public int markThreadRead(long threadId) {
        String where = "thread_id = " + threadId;
        ContentValues values = new ContentValues();
        values.put("read", 0);
        int result = dbHelper.updateMessage(values, where, null);
        return result;
    }

    /**
     * 获取LIKE会话中ext1为8的未读消息数
     */
    public int getUnreadMessageCount() {
        Cursor cursor = null;
        String where = null;
        Long mSystemThreadId = getThreadIdByRecipients(Conversations.LIKE.id2);
        where = "thread_id = '" + mSystemThreadId + "' " + "AND ext1 = 8";

        int countUnread = 0;
        try {
            cursor = dbHelper.queryMessage(new String[]{"_id", "read"}, where, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return 0;
            }
            cursor.moveToFirst();
            do {
                int isRead = cursor.getInt(1);
                // read为1表示未读
                if (isRead == 1) {
                    countUnread++;
                }
            } while (cursor.moveToNext());
        } catch (SQLException e) {
            countUnread = 0;
            LogUtils.logError("MessageDBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return countUnread;
    }

    /**
     * 更新消息已读
     */
    public int markMessageRead(long id) {
        String where = "_id = " + id;
        ContentValues values = new ContentValues();
        values.put("read", 0);
        return dbHelper.updateMessage(values, where, null);
    }

    /**
     * 删除thread表中指定_id的记录
     */
    public int deleteMessage(long messageId) {
        String where = "_id = " + messageId;
        return dbHelper.deleteThread(where, null);
    }

    /**
     * 清空所有会话和消息
     */
    public boolean clearAll() {
        LogUtils.logInfo("=====To delete Message DB=====");
        boolean threadFlag = dbHelper.deleteThread(null, null) != -1;
        if (threadFlag && dbHelper.deleteMessage(null, null) != -1) {
            // the time the DB is synced to goes with it: the next SYNC asks for every stored message
            SharedPrefs.setLastMessageTime(context, 0);
            MessageDispatcher.sendEmpty(1013);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除指定会话的所有消息
     */
    public int deleteThreadMessages(long threadId) {
        String where = "thread_id = " + threadId;
        return dbHelper.deleteMessage(where, null);
    }

    /**
     * 删除message表中指定_id的记录
     */
    public int deleteThread(long threadId) {
        String where = "_id = " + threadId;
        return dbHelper.deleteMessage(where, null);
    }
}
