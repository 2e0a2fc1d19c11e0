/*
 * Callback contract receiving a result string, completion, ApiException errors and plain messages.
 */
package cn.a.a.b.b.net;

import cn.a.a.b.b.error.ApiException;

public interface RequestCallback
{
	void onSuccess(String result);

	void onComplete();

	void onError(ApiException error);

	void onMessage(String message);
}
