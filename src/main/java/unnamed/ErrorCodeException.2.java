package unnamed;

/** Checked exception carrying an error code; the message-and-cause form uses code 1. */
public class ErrorCodeException extends Exception {
        public final int errorCode;
    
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
