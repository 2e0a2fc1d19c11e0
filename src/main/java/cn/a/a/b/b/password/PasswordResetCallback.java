/*
 * Receives reset outcomes; onError(0) marks success, and onMessageError carries a code and text.
 */
package cn.a.a.b.b.password;

public interface PasswordResetCallback
{
	void onError(int errorCode);

	void onMessageError(int errorCode, String errorMsg);

	void onResult(int result);
}
