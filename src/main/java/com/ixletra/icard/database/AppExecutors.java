package com.ixletra.icard.database;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's background executors: one thread for disk work, so database writes run in the order
 * they were handed in.
 */
public class AppExecutors {

    private static AppExecutors sInstance;
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (sInstance == null) {
            sInstance = new AppExecutors();
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
