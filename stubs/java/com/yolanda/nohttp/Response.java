/*
 * Stand-in for NoHttp's Response (NoHttp is not served here): the parsed body of a reply.
 */
package com.yolanda.nohttp;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
