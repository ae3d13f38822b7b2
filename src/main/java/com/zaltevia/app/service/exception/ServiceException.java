package com.zaltevia.app.service.exception;

/**
 * Thrown by the services when a parameter fails the check before a request; msg is shown to the user.
 */
public class ServiceException extends RuntimeException {

    private final int code;
    private final String msg;

    public ServiceException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
