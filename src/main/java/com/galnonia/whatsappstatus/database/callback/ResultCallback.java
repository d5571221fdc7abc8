package com.galnonia.whatsappstatus.database.callback;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

public abstract class ResultCallback<T> {
    private final Handler handler;

    private final ExecutorService executor;

    protected ResultCallback(Handler handler) {
        this.handler = handler;
        this.executor = null;
    }

    /**
     * Delivers a result.
     *
     * @param t result to deliver
     */
    public void deliverResult(T t) {
        if (executor != null)
            executor.execute(() -> onResponse(t));
        else {
            assert handler != null;
            handler.post(() -> onResponse(t));
        }
    }

    /**
     * Called when request completes with a result.
     *
     * @param result result of operation
     */
    protected abstract void onResponse(T result);
}
