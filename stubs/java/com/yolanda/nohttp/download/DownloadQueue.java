/*
 * Stand-in for NoHttp's DownloadQueue (NoHttp is not served here): runs each download on a worker
 * thread and hands its progress and result to the listener on the main thread.
 */
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService workers = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-download");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        workers.execute(() -> request.download(what, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                main.post(() -> listener.onDownloadError(what, exception));
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                main.post(() -> listener.onStart(what, isResume, rangeSize, headers, allCount));
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                main.post(() -> listener.onProgress(what, progress, fileCount));
            }

            @Override
            public void onFinish(int what, String filePath) {
                main.post(() -> listener.onFinish(what, filePath));
            }

            @Override
            public void onCancel(int what) {
                main.post(() -> listener.onCancel(what));
            }
        }));
    }
}
