/*
 * Stand-in for NoHttp's TimeoutError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
