package unnamed;

import java.io.IOException;

/**
 * An IOException that carries a numeric error code. The no-argument form has no message and uses
 * code 2008; the message-and-cause form uses code 1.
 */
public class ErrorCodeException extends IOException {

    public final int errorCode;

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Exception e, int errorCode) {
        super(message, e);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(int errorCode, Exception e) {
        super(e);
        this.errorCode = errorCode;
    }

    public ErrorCodeException() {
        this.errorCode = 2008;
    }

    public ErrorCodeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = 1;
    }
    
    public ErrorCodeException(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
    }
    
    public ErrorCodeException(int errorCode) { 
        this.errorCode = errorCode;
    }
}
