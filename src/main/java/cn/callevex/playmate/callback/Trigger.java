/*
 * Single-method callback for code that only needs to be told when to act.
 */
package cn.callevex.playmate.callback;

public interface Trigger {
	void fire();
}
