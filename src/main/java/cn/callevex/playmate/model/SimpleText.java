/*
 * Mutable holder for a single string value, which is null by default.
 */
package cn.callevex.playmate.model;

public class SimpleText {
	public String value;
}
