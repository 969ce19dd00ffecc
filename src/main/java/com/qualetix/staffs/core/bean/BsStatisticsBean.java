/*
 * Holds a blood sugar statistics result as plain data: one measurement summary plus two rate
 * breakdowns of identical shape, with no logic beyond getters and setters. Nothing here computes a
 * rate from a count or checks that the two agree, so whatever fills the bean decides both. Counts
 * are kept as strings and rates as floats, so readers must parse counts themselves and cannot tell
 * an unset rate from a real zero.
 */
package com.qualetix.staffs.core.bean;

public class BsStatisticsBean {

    /**
     * Null until setBloodSugarTest is called; the outer getters never create nested instances, so
     * callers must check for null before reading counts.
     */
    private BloodSugarTestBean bloodSugarTest;
    /**
     * Both rate fields share the BloodSugarRateBean type, so only the field chosen (standard
     * versus test) tells them apart; swapping the setters would silently swap the figures.
     */
    private BloodSugarRateBean bloodSugarStandardRate;
    private BloodSugarRateBean bloodSugarTestRate;

    public BloodSugarTestBean getBloodSugarTest() {
        return bloodSugarTest;
    }

    public void setBloodSugarTest(BloodSugarTestBean bloodSugarTest) {
        this.bloodSugarTest = bloodSugarTest;
    }

    public BloodSugarRateBean getBloodSugarStandardRate() {
        return bloodSugarStandardRate;
    }

    public void setBloodSugarStandardRate(BloodSugarRateBean bloodSugarStandardRate) {
        this.bloodSugarStandardRate = bloodSugarStandardRate;
    }

    public BloodSugarRateBean getBloodSugarTestRate() {
        return bloodSugarTestRate;
    }

    public void setBloodSugarTestRate(BloodSugarRateBean bloodSugarTestRate) {
        this.bloodSugarTestRate = bloodSugarTestRate;
    }

    /**
     * Static nested so it can be built without an outer instance; it pairs four category counts
     * with four matching rates, plus totals for patients and measurements, and none of them is
     * derived from another.
     */
    public static class BloodSugarTestBean {

        /**
         * Counts are strings, so any arithmetic on them needs parsing first: Integer.parseInt on
         * "12" gives 12, while a null or non-numeric value throws NumberFormatException.
         */
        private String testedPatientCount;
        private String testedMeasuementCount;
        private String alarmingMeasuementCount;
        private String normalMeasuementCount;
        private String highMeasuementCount;
        private String lowMeasuementCount;
        /**
         * Primitive floats default to 0.0f, so a rate that was never set reads as 0 and cannot be
         * told apart from a measured zero.
         */
        private float alarmingMeasuementRate;
        private float normalMeasuementRate;
        private float highMeasuementRate;
        private float lowMeasuementRate;

        public String getTestedPatientCount() {
            return testedPatientCount;
        }

        public void setTestedPatientCount(String testedPatientCount) {
            this.testedPatientCount = testedPatientCount;
        }

        public String getTestedMeasuementCount() {
            return testedMeasuementCount;
        }

        public void setTestedMeasuementCount(String testedMeasuementCount) {
            this.testedMeasuementCount = testedMeasuementCount;
        }

        public String getAlarmingMeasuementCount() {
            return alarmingMeasuementCount;
        }

        public void setAlarmingMeasuementCount(String alarmingMeasuementCount) {
            this.alarmingMeasuementCount = alarmingMeasuementCount;
        }

        public String getNormalMeasuementCount() {
            return normalMeasuementCount;
        }

        public void setNormalMeasuementCount(String normalMeasuementCount) {
            this.normalMeasuementCount = normalMeasuementCount;
        }

        public String getHighMeasuementCount() {
            return highMeasuementCount;
        }

        public void setHighMeasuementCount(String highMeasuementCount) {
            this.highMeasuementCount = highMeasuementCount;
        }

        public String getLowMeasuementCount() {
            return lowMeasuementCount;
        }

        public void setLowMeasuementCount(String lowMeasuementCount) {
            this.lowMeasuementCount = lowMeasuementCount;
        }

        public float getAlarmingMeasuementRate() {
            return alarmingMeasuementRate;
        }

        public void setAlarmingMeasuementRate(float alarmingMeasuementRate) {
            this.alarmingMeasuementRate = alarmingMeasuementRate;
        }

        public float getNormalMeasuementRate() {
            return normalMeasuementRate;
        }

        public void setNormalMeasuementRate(float normalMeasuementRate) {
            this.normalMeasuementRate = normalMeasuementRate;
        }

        public float getHighMeasuementRate() {
            return highMeasuementRate;
        }

        public void setHighMeasuementRate(float highMeasuementRate) {
            this.highMeasuementRate = highMeasuementRate;
        }

        public float getLowMeasuementRate() {
            return lowMeasuementRate;
        }

        public void setLowMeasuementRate(float lowMeasuementRate) {
            this.lowMeasuementRate = lowMeasuementRate;
        }
    }

    /**
     * Three categories, each a string count with its own float rate; the bean does not require the
     * three rates to add up to any total.
     */
    public static class BloodSugarRateBean {

        private String badCount;
        private float badPercentRate;
        private String fineCount;
        private float finePercentRate;
        private String normalCount;
        private float normalPercentRate;

        public String getBadCount() {
            return badCount;
        }

        public void setBadCount(String badCount) {
            this.badCount = badCount;
        }

        public float getBadPercentRate() {
            return badPercentRate;
        }

        public void setBadPercentRate(float badPercentRate) {
            this.badPercentRate = badPercentRate;
        }

        public String getFineCount() {
            return fineCount;
        }

        public void setFineCount(String fineCount) {
            this.fineCount = fineCount;
        }

        public float getFinePercentRate() {
            return finePercentRate;
        }

        public void setFinePercentRate(float finePercentRate) {
            this.finePercentRate = finePercentRate;
        }

        public String getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(String normalCount) {
            this.normalCount = normalCount;
        }

        public float getNormalPercentRate() {
            return normalPercentRate;
        }

        public void setNormalPercentRate(float normalPercentRate) {
            this.normalPercentRate = normalPercentRate;
        }
    }
}
