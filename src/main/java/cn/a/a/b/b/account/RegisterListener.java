/*
 * Callback for registration and SMS code steps. The classes here report a finished step as
 * onFailure(0), sometimes after onSuccess with a wait time in seconds.
 */
package cn.a.a.b.b.account;

public interface RegisterListener {

	void onSuccess(int second);
	void onFailure(int code);
	void onFailureMessage(int code, String message);
}
