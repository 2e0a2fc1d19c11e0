package cn.callevex.playmate.logic.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callevex.playmate.util.LogUtils;

public class MessageDBHelper {
    private final Context context;
    private SQLiteDatabase db;
    private DatabaseHelper helper;
    private Object lock = new Object();

    public MessageDBHelper(Context _context) {
        this.context = _context;
        helper = new DatabaseHelper(context);
    }

    public int updateMessage(ContentValues values, String whereClause, String[] whereAgrs) {
        openDatabase();
        int result = -1;
        synchronized (lock) {
            try {
                result = db.update("message", values, whereClause, whereAgrs);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public int deleteMessage(String whereClause, String[] whereArgs) {
        int result = -1;
        openDatabase();
        synchronized (lock) {
            try {
                result = db.delete("message", whereClause, whereArgs);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public long insertMessage(ContentValues values) {
        long result = -1;
        openDatabase();
        synchronized (lock) {
            try {
                if (!values.containsKey("date")) {
                    values.put("date", System.currentTimeMillis());
                }
                result = db.insert("message", "body", values);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public Cursor queryMessage(String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        openDatabase();
        return db.query("message", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public void openDatabase() {
        try {
            if (db == null) {
                if (helper == null) {
                    helper = new DatabaseHelper(context);
                }
                db = helper.getWritableDatabase();
            }
        } catch (SQLException e) {
            LogUtils.logError("MessageDBHelper", e);
        }
    }

    public int updateUser(ContentValues values, String whereClause, String[] whereAgrs) {
        openDatabase();
        int result = -1;
        synchronized (lock) {
            try {
                result = db.update("users", values, whereClause, whereAgrs);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public int deleteThread(String whereClause, String[] whereArgs) {
        int result = -1;
        openDatabase();
        synchronized (lock) {
            try {
                result = db.delete("thread", whereClause, whereArgs);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public long insertThread(ContentValues values) {
        long result = -1;
        openDatabase();
        synchronized (lock) {
            try {
                result = db.insert("thread", "recipient_ids", values);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public Cursor queryThread(String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        openDatabase();
        return db.query("thread", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public long insertUser(ContentValues values) {
        long result = -1;
        openDatabase();
        synchronized (lock) {
            try {
                result = db.insert("users", "uid", values);
            } catch (SQLException e) {
                result = -1;
                LogUtils.logErrorWithTag("MessageDBHelper", e.getMessage());
            }
            return result;
        }
    }

    public Cursor queryUser(String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        openDatabase();
        return db.query("users", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "pm_msg.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS message (  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,  thread_id integer(128),  person text(128),  type integer(128) DEFAULT(0),  body text(128),  date text(128),  status integer(128),  read integer(128),  ext1 text(128),  ext2 text(128),  ext3 text(128),  FOREIGN KEY (thread_id) REFERENCES thread (_id));");
            db.execSQL("CREATE TABLE IF NOT EXISTS thread (  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,  recipient_ids text(128),  type integer(128) DEFAULT(0),  body text(128),  date text(128),  un_read_count integer(128) DEFAULT(0),  is_locked integer(128) DEFAULT(0));");
            db.execSQL("CREATE TABLE IF NOT EXISTS users (  _id integer PRIMARY KEY AUTOINCREMENT NOT NULL,  uid integer(128),  avatar_uri text(128),  nick_name text(128),  show_name text(128));");
            /** 每插入一条会话消息会更新会话摘要信息，包括最新消息时间、最新消息体、消息类型等 */
            db.execSQL("CREATE TRIGGER message_update_thread_on_insert AFTER INSERT ON message BEGIN UPDATE thread  SET date = new.date,  body = new.body,  type = new.type  WHERE thread._id = new.thread_id;UPDATE thread  SET un_read_count = (SELECT COUNT(*) FROM message WHERE thread_id = new.thread_id AND message.read = 1) WHERE thread._id = new.thread_id;END;");
            /** 每修改一条会话消息已读情况会更新会话摘要信息的未读条数 */
            db.execSQL("CREATE TRIGGER message_update_thread_read_on_update AFTER UPDATE OF read ON message BEGIN UPDATE thread   SET un_read_count = CASE(SELECT COUNT(*) FROM message WHERE read = 1 AND thread_id = thread._id) WHEN 0 THEN 0 ELSE (SELECT COUNT(*) FROM message WHERE read = 1 AND thread_id = thread._id) END WHERE thread._id = new.thread_id AND thread.un_read_count != 0;END;");
            db.execSQL("CREATE INDEX readIndex ON message (read);");
            db.execSQL("CREATE INDEX threadIdIndex ON message (thread_id);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.logErrorWithTag("MessageDBHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        }
    }
}
