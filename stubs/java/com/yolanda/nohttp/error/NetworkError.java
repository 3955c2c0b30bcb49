/*
 * Stand-in for NoHttp's NetworkError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
