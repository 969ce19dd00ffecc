package com.qualeza.bloodsugar2.basicres.bean.nurseservice;

import java.util.List;

/** A stage summary: the summary task and how well the patient masters each topic. */
public class StageMissionSummaryBean {
    public List<SummaryTask> summaryTask;
    public List<MasteryDegree> masteryDegrees;
    public static class SummaryTask {
        public String taskId;
        public String stageDesc;
        public String nurseRemark;
        public String finishedTime;
        public int isPatientConfirmed;
        public String evaluatedTime;
        public String patientEvaluation;
        public String patientEvaluationDesc;
    }

    public static class MasteryDegree {
        public String name;
        public String degreeDesc;
    }
}
