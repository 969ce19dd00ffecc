/*
 * Holds the result of one task as a nested TaskResultBean: whether it is complete, when it was
 * completed, and the points given, all set and read through plain accessors.
 */
package com.qualetix.staffs.core.bean.message;

public class PatientReply  {

    private TaskResultBean taskResult;

    public TaskResultBean getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(TaskResultBean taskResult) {
        this.taskResult = taskResult;
    }

    public static class TaskResultBean {

        /**
         * isComplete and points are ints, so until they are set they read 0, the same as an
         * explicit 0 from the data.
         */
        private int isComplete;
        private String completeTime;
        private int points;

        public int getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(int isComplete) {
            this.isComplete = isComplete;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
