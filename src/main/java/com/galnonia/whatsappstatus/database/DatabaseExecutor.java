package com.galnonia.whatsappstatus.database;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DatabaseExecutor {
    static final ExecutorService executor;

    private static volatile Thread mainThread;

    static {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> mainThread = Thread.currentThread());
    }

    public static void execute(Runnable runnable) {
        //  wait until mainThread has been set by the task queued in the static initializer
        while (mainThread == null)
            Thread.yield();

        if (mainThread == Thread.currentThread())
            runnable.run();
        else
            executor.execute(runnable);
    }
}
