/*
 * Stand-in for NoHttp's URLError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class URLError extends Exception {
    public URLError(String message) {
        super(message);
    }
}
