/*
 * Checked exception with an optional message, passed to RequestCallback.onError.
 */
package cn.a.a.b.b.error;

public class ApiException extends Exception
{
	public ApiException()
	{
	}
	
	public ApiException(String message)
	{
		super(message);
	}
}
