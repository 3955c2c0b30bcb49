/*
 * Stand-in for NoHttp's UnKnownHostError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }
}
