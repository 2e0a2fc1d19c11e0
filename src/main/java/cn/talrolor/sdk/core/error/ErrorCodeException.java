/*
 * Exception carrying an integer error code with a message or cause; constructors given no code
 * store -1, which getCode then returns.
 */
package cn.talrolor.sdk.core.error;

public class ErrorCodeException extends Exception {
    private int code = -1;

    public ErrorCodeException(String detailMessage) {
        this(detailMessage, -1);
    }

    public ErrorCodeException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public ErrorCodeException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
