/*
 * Holds one grid cell's drawable ID and tag text. A new instance has ID 0 and null text, and
 * EmojiPanel uses such instances as blank cells.
 */
package cn.callevex.playmate.widget.emoji;

public class Emoji {
	private int resId;
	private String text;
	
	public int getResId() {
		return resId;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}
	
	
}
