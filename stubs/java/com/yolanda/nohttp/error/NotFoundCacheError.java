/*
 * Stand-in for NoHttp's NotFoundCacheError (NoHttp is not served here).
 */
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message) {
        super(message);
    }
}
