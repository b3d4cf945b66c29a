// Stand-in for Fast Android Networking, which no registry serves: a failed request, with the HTTP
// code (0 when no response came) and a short detail.
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode;
    private final String errorDetail;

    public ANError(String message) {
        super(message);
        errorDetail = message;
    }

    /** No response: a connection failure or a bad request. */
    public ANError(Throwable cause) {
        super(cause);
        errorDetail = "connection error: " + cause;
    }

    /** The server answered with a non-2xx code. */
    public ANError(int errorCode) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        errorDetail = "HTTP " + errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
