/*
 * Reuses a message's mediaUrl and thumbnailUrl slots as two boolean flags stored as "1" or "0".
 * The constructor copies every field of a Message2, and the setters then overwrite those two URLs,
 * so the copy no longer carries the media paths.
 */
package cn.callevex.playmate.model.conversation;

import cn.callevex.playmate.model.conversation.Conversations.Message2;

public class MessageFlags extends Message2{

	/**
	 * Copies the id and the content fields.
	 */
	public MessageFlags(Message2 from){
		this.id = from.id;
		this.threadId = from.threadId;
		this.person = from.person;
		this.type = from.type;
		this.body = from.body;
		this.status = from.status;
		this.read = from.read;
		this.mediaUrl = from.mediaUrl;
		this.thumbnailUrl = from.thumbnailUrl;
		this.extraData = from.extraData;
		this.date = from.date;
	}

	public void setExt1Flag(boolean flag){
		this.mediaUrl = flag ? "1" : "0";
	}

	public void setExt2Flag(boolean flag){
		this.thumbnailUrl = flag ? "1" : "0";
	}

	/**
	 * Any value other than "1", including null, reads as false.
	 */
	public boolean isExt1Flag(){
		return "1".equals(mediaUrl);
	}

	public boolean isExt2Flag(){
		return "1".equals(thumbnailUrl);
	}
}
