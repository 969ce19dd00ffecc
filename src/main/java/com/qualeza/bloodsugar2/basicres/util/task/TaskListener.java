package com.qualeza.bloodsugar2.basicres.util.task;

/** Work for AsyncTaskRunner: doInBackground off the main thread, then onPostExecute on it. */
public interface TaskListener {
    void doInBackground();

    void onPostExecute();
}
