/*
 * Unchecked exception that carries an API error code and message; each construction is also
 * logged.
 */
package com.calrorix.holanovel.exception;

import com.calrorix.holanovel.util.Logger;

public class ApiException extends RuntimeException {

    private int code;
    private String message;


    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
        // Code and message are joined without a separator: 404 and "Not found" log as "404Not
        // found".
        Logger.logError("ApiException", code + message);
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
