/*
 * Stand-in for the NoHttp 1.0.x library (not served by any registry here): a small working
 * replacement with only the members this app calls, written from its callers.
 */
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

public class NoHttp {
    /**
     * The replacement keeps no global state, so there is nothing to set up.
     */
    public static void init(Context ctx) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    public static DownloadRequest createDownloadRequest(String url, String folder, String fileName,
                                                        boolean range, boolean deleteOld) {
        return new DownloadRequest(url, folder, fileName, range, deleteOld);
    }
}
