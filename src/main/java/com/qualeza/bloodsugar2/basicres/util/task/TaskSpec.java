/*
 * Carries the TaskListener that AsyncTaskRunner reads once, at execute.
 */
package com.qualeza.bloodsugar2.basicres.util.task;

/** One task for AsyncTaskRunner. */
public class TaskSpec {
    private TaskListener taskListener;

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }
}
