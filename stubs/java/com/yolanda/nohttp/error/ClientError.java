/*
 * Stand-in for NoHttp's ClientError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class ClientError extends Exception {
    public ClientError(String message) {
        super(message);
    }
}
