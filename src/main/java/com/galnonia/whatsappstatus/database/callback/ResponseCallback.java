/*
 * Result callback bound to a Handler on the main Looper, so deliverResult runs onResponse on the
 * main thread.
 */
package com.galnonia.whatsappstatus.database.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class ResponseCallback<T> extends ResultCallback<T> {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected ResponseCallback() {
        super(mainHandler);
    }
}
