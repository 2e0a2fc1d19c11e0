/*
 * Keeps an in-memory map of conversation threads keyed by id2, seeded from MessageDBManager rows
 * plus the four fixed Conversations entries, and writes changes back to the database. Each public
 * method calls loadConversations first. getConversation and putConversation then call
 * syncConversation, which posts a ConversationSaveTask onto the DbThread when a thread lacks an
 * avatar. That task's callback fills in name and avatar and calls saveConversation, which stores
 * the thread, updates its row and dispatches signal 1005; updateFromProfile uses the same save
 * path.
 */
package cn.callevex.playmate.logic.server.chat;

import android.content.Context;
import android.text.TextUtils;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;

import java.util.HashMap;
import java.util.List;

public class ConversationCache {
	
	private static ConversationCache instance = null;
	Context context = PlaymateApp.getInstance();
	
	public static ConversationCache getInstance() {
		if(instance == null) {
			instance = new ConversationCache();
		}
		
		return instance;
	}
	
	private HashMap<String, SpecialThread> conversations = new HashMap<String, SpecialThread>();
	
	private ConversationCache() {
		loadConversations();
	}
	
	/**
	 * Fills the map only while it is empty, so the call each public method makes is cheap after
	 * the first. The fixed entries are put after the database rows, so they replace any stored row
	 * with the same id2.
	 */
	private synchronized void loadConversations() {
		if(conversations.isEmpty()) {
			List<SpecialThread> users = MessageDBManager.getInstance().getUsers();
			
			if(users != null && !users.isEmpty()) {
				for(SpecialThread item : users) {
					conversations.put(item.id2, item);
				}
			}
			
			conversations.put(Conversations.LIKE.id2, Conversations.LIKE);
			conversations.put(Conversations.HI.id2, Conversations.HI);
			conversations.put(Conversations.ASSISTANT.id2, Conversations.ASSISTANT);
			conversations.put(Conversations.INVITATION.id2, Conversations.INVITATION);
		}
	}
	
	/*package*/ final void saveConversation(SpecialThread conversation) {
		conversations.put(conversation.id2, conversation);
		MessageDBManager.getInstance().updateUser(conversation);
		MessageDispatcher.sendMessageWithData(1005, conversation);
	}
	
	// Loads the profile in the background when the conversation has no avatar yet
	private void syncConversation(SpecialThread conversation) {
		if(conversation != null && !TextUtils.isEmpty(conversation.id2) && !conversation.hasAvatar()) {
			DbThread.getInstance().postTask(new ConversationSaveTask(this, conversation));
		}
	}
	
	public SpecialThread getConversation(String uid) {
		loadConversations();
		SpecialThread user = null;
		
		if(uid != null) {
			user = conversations.get(uid);		
			
			// On a map miss the thread is read from the database but not put into the map, so
			// later lookups for that uid query the database again.
			if(user == null) {
				user = MessageDBManager.getInstance().getUser(uid);
			}
			
			syncConversation(user);
		}
		
		return user;
	}
	
	public void putConversation(SpecialThread user) {
		loadConversations();
		// Checked before the put, because afterwards the key is always present; the result picks
		// an update for a known thread and an insert for a new one.
		boolean contains = conversations.containsKey(user.id2);
		
		this.conversations.put(user.id2, user);
		// update database
		if(contains) {
			MessageDBManager.getInstance().updateUser(user);
		} else {
			MessageDBManager.getInstance().insertUser(user);
		}
		
		syncConversation(user);
	}
	
	public void updateFromProfile(UserProfile profile) {
		loadConversations();
		// Map keys are strings, so the numeric uid is concatenated, e.g. uid 42 becomes "42"; a
		// profile with no matching thread is ignored.
		SpecialThread user = conversations.get("" + profile.uid);
		
		if(user != null) {
			user.name = profile.nickname;
			user.avatarUri = profile.headUrl;
			saveConversation(user);
		}
	}
}
