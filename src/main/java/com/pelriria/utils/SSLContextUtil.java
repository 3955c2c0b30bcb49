/*
 * Wraps SSLContext.getDefault so callers avoid the checked NoSuchAlgorithmException; in exchange,
 * they must check the result for null.
 */
package com.pelriria.utils;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * HTTPS请求用的SSLContext
 */
public class SSLContextUtil {
    /**
     * 系统默认的SSLContext，取不到时返回null
     */
    public static SSLContext getDefaultSSLContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
