package com.calrorix.holanovel.exception;

/**
 * The message of an error, for the log.
 */
public class ErrorHandler {

    public static String getErrorMessage(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getCode() + " " + ((ApiException) e).getErrorMessage();
        }
        return e.toString();
    }
}
