/*
 * Stand-in for NoHttp's ServerError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
