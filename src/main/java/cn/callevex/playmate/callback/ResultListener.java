/*
 * Generic callback that reports either a failure or a typed result.
 */
package cn.callevex.playmate.callback;

public interface ResultListener<T> {
	public void onFailure();
	
	public void onSuccess(T result);
}
