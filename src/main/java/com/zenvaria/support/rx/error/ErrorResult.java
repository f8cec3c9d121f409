/*
 * Unchecked exception that carries an int code next to its message, so it can travel through Rx
 * onError.
 */
package com.zenvaria.support.rx.error;

/**
 * A failed request as observers see it: a message and a code (the HTTP status, or -1 when no
 * reply came).
 */
public class ErrorResult extends RuntimeException {

    private final int code;

    public ErrorResult(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
