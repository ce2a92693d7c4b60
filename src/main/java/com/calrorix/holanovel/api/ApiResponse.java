package com.calrorix.holanovel.api;

/**
 * The server's answer envelope: code 0 with the data, or another code with its message.
 */
class ApiResponse<T> {
    int code;
    String message;
    T data;
}
