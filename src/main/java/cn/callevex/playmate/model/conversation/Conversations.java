/*
 * Groups the serializable chat records that share the numeric id in BaseRecord. Message2 is a
 * single message, ThreadSummary is a conversation row and SpecialThread is a contact or one of the
 * fixed built-in threads. Message and preview bodies are converted to emoji spannables through
 * EmojiParser. Four constants define the built-in threads, keyed by negative id strings in id2.
 */
package cn.callevex.playmate.model.conversation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.callevex.playmate.R;
import cn.callevex.playmate.widget.emoji.EmojiParser;

import java.io.File;
import java.io.Serializable;

public class Conversations {

	public static class BaseRecord implements Serializable{
		public long id;
	}

	/**
	 * MessageFactory fills mediaUrl, thumbnailUrl and extraData from the ext1, ext2 and ext3
	 * columns.
	 */
	public static class Message2 extends BaseRecord implements Serializable{
		/**
		 * conversation id
		 */
		public long threadId;
		/**
		 * uid
		 */
		public String person = null;
		public int type;
		public String body;
		public int status;
		public int read;
		public String mediaUrl;
		public String thumbnailUrl;
		public String extraData;
		public long date;

		/**
		 * Hex tags are converted before building the spannable; an empty or null body gives "".
		 */
		public CharSequence getBodyText(Context context){
			return TextUtils.isEmpty(body) ? "" : EmojiParser.toSpannable(context,
					EmojiParser.convertHexTags(body, context), false);
		}

		public String getMediaPath(){
			if(mediaUrl != null){
				if(mediaUrl.startsWith("http")){
					return mediaUrl;
				}else if(mediaUrl.startsWith("/") || mediaUrl.startsWith("file")){
					String p = mediaUrl.startsWith("file") ? Uri.parse(mediaUrl).getPath() : mediaUrl;
					boolean e = p != null && new File(p).exists();
					return e ? mediaUrl : thumbnailUrl;
				}
			}else if(!TextUtils.isEmpty(thumbnailUrl)) {
				return thumbnailUrl;
			}
			return mediaUrl;
		}

		/**
		 * A remote media URL returns the thumbnail when one is set. A local one prefers the
		 * thumbnail and otherwise returns mediaUrl.
		 */
		public String getThumbnail(){
			if(mediaUrl != null){
				if(mediaUrl.startsWith("http")){
					return thumbnailUrl == null ? mediaUrl : thumbnailUrl;
				}else if(mediaUrl.startsWith("/") || mediaUrl.startsWith("file")){
					if(thumbnailUrl != null) {
						return thumbnailUrl;
					}else{
						return new File(mediaUrl).exists() ? mediaUrl : mediaUrl;
					}
				}
			}
			return mediaUrl;
		}

		/**
		 * Converts the spannable body back to a plain string with emoji characters.
		 */
		public String getBodyString(Context context){
			CharSequence s = getBodyText(context);
			return EmojiParser.tagsToEmoji(s, context);
		}
	}

	public static class ThreadSummary extends BaseRecord{
		public String recipientIds;
		public int type;
		public String body;
		public int unreadCount;
		public boolean locked;
		public Boolean visible = true;
		public long date;

		public CharSequence getPreviewText(Context context){
			return TextUtils.isEmpty(body) ? ""
                    : EmojiParser.toSpannable(context, EmojiParser.convertHexTags(body, context), false);
		}
	}

	public static class SpecialThread extends BaseRecord implements Serializable{
		public String displayName;
		public String name;

		/**
		 * A string key (a uid or one of the negative constants below) that is kept separate from
		 * the numeric id.
		 */
		public String id2;
		public String avatarUri;
		public int iconRes = 0;

		public SpecialThread(){
			super();
		}

		/**
		 * Leaves id 0 and displayName and avatarUri null, so getDisplayName falls back to name.
		 */
		public SpecialThread(String id, String name, int icon){
			this.id2 = id;
			this.name = name;
			this.iconRes = icon;
		}

		/**
		 * Falls back from displayName to name to id2.
		 */
		public String getDisplayName() {
			return !TextUtils.isEmpty(displayName) ?
					displayName : !TextUtils.isEmpty(name) ? name : id2;
		}

		/**
		 * Returns a String URI or an Integer drawable resource, so callers must check the type.
		 */
		public Object getAvatar() {
			return !TextUtils.isEmpty(avatarUri) ? avatarUri : Integer.valueOf(iconRes);
		}
		
		public boolean hasAvatar(){
			return !TextUtils.isEmpty(avatarUri) || "0".equals(avatarUri)|| iconRes != 0;
		}
	}

	/**
	 * Shared static instances. createSentMessage uses ASSISTANT.id2 as the sender.
	 */
	public static final SpecialThread ASSISTANT = new SpecialThread("-10000", "玩伴小秘书", R.drawable.ico_list_assistant);
	public static final SpecialThread LIKE = new SpecialThread("-10001", "喜欢", R.drawable.ico_list_like);
	public static final SpecialThread HI = new SpecialThread("-10002", "打招呼", R.drawable.ico_list_hi);
	public static final SpecialThread INVITATION = new SpecialThread("-10003", "邀请", R.drawable.ico_list_invitation);

}
