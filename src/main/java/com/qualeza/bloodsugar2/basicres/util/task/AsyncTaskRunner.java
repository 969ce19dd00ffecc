/*
 * Runs tasks one at a time on a single background thread and posts each completion to the main
 * looper, so tasks finish in the order they were submitted.
 */
package com.qualeza.bloodsugar2.basicres.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a TaskSpec's doInBackground on a worker thread and its onPostExecute on the main thread. */
public class AsyncTaskRunner {
    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(TaskSpec spec) {
        // The listener is read now, so a later setTaskListener does not change this run; a spec
        // with none is dropped.
        final TaskListener listener = spec.getTaskListener();
        if (listener == null) {
            return;
        }
        executor.execute(() -> {
            listener.doInBackground();
            // Posted only after doInBackground returns; if it throws, onPostExecute is never
            // posted.
            main.post(listener::onPostExecute);
        });
    }
}
