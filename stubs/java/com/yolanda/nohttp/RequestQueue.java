/*
 * Stand-in for NoHttp's RequestQueue (NoHttp is not served here): runs each request on a worker
 * thread and hands its reply or failure to the listener on the main thread.
 */
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService workers = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-request");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Request<?>> running = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        running.add(request);
        workers.execute(() -> {
            post(request, () -> listener.onStart(what));
            long start = System.currentTimeMillis();
            try {
                final Response<T> response = new Response<>((T) request.perform());
                post(request, () -> listener.onSucceed(what, response));
            } catch (final Exception e) {
                final long millis = System.currentTimeMillis() - start;
                post(request, () -> listener.onFailed(what, request.url(), request.getCancelSign(), e,
                        request.responseCode, millis));
            }
            post(request, () -> listener.onFinish(what));
            running.remove(request);
        });
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : running) {
            if (request.getCancelSign() == sign) {
                request.cancel(true);
            }
        }
    }

    private void post(final Request<?> request, final Runnable callback) {
        main.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }
}
