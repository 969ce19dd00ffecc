/*
 * Maps integer plan codes to named plan kinds: fromCode turns a stored or received code back into
 * a constant, and getCode gives the reverse. Codes are unique, so the first match in fromCode is
 * the only match. Any unlisted code resolves to UNKNOWN instead of null.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public enum PlanType {
    FOLLOWUP_PLAN(1), //随访计划
    CONVERSATION(2),  //谈话内容
    MEASUREMENT_SCHEMA(3), //监测方案
    FOLLOWUP_PLAN_SPECIAL(4), //专案
    MEDICAL_CARD(5), //病情卡片
    NURSING_PLAN(6), //护理计划
    FOLLOWUP_PLAN_AUDIT(7),//随访计划审核
    FOLLOWUP_PLAN_CHECK(8),  //随访计划检查
    CONTROL_TARGET(9), //控制目标
    FOLLOWUP_PLAN_AUDIT_FIRST(10), //随访计划初审
    FOLLOWUP_PLAN_AUDIT_FINAL(11), //随访计划终审
    TRIAL_PLAN(12), //试穿计划
    BLOOD_SUGAR_MONITOR(13), //血糖监测和记录
    ACCURATE_ADJUST_MEDICINE(14), //精准调药
    GESTATION_TREATMENT(15), //妊娠治疗
    DOCTOR_FOLLOWUP_PLAN_CHECK(16), //随访计划，查房
    ROUNDS(17), //查房计划
    SECOND_TYPE_ROUNDS(18), //2型糖尿病查房计划
    RWCI_MARK(19), //RWCI信息
    NURSE_SERVICE(20), // 护士服务
    /**
     * Code 21 is skipped, so fromCode(21) returns UNKNOWN.
     */
    REMISSION_CURE_SCHEMA(22), //缓解与治愈方案
    REMISSION_CURE_FOLLOWUP_PLAN_AUDIT(23),//缓解与治愈方案 审核计划
    REMISSION_CURE_FOLLOWUP_PLAN_INSPECT(24),//缓解与治愈方案 检查计划
    REMISSION_CURE_ROUNDS(25), //缓解与治愈方案 查房
    BASIC_DATA(26), //基础资料
    HEALTH_PLAN(27), //健康方案
    MEDICAL_LOSS_WEIGHT_PLAN(28), //个人诊间减重方案
    MEDICAL_LOSS_WEIGHT_CHECK_ROOM(29), //个人诊间减重查房
    BLOOD_SUGAR_LOBBYING_MONITOR_PLAN(30), //血糖监测方案
    BLOOD_SUGAR_LOBBYING_MONITOR_PLAN_RESEARCH(31), //血糖监测方案-研究
    BLOOD_SUGAR_LOBBYING_MONITOR_PLAN_AUDIT(32), //血糖监测方案-审核
    BLOOD_SUGAR_LOBBYING_MONITOR_PLAN_CHECK(33), //血糖监测方案-检查
    INSULIN_TAPERING_AND_NEEDLE_STOPPING_INTERVENTION_CREATE(34), //缓解与治愈方案-胰岛素逐减与停针干预-创建相关阶段方案
    INSULIN_TAPERING_AND_NEEDLE_STOPPING_INTERVENTION_AUDIT(35), //缓解与治愈方案-胰岛素逐减与停针干预-审核计划
    INSULIN_TAPERING_AND_NEEDLE_STOPPING_INTERVENTION_CHECK(36), //缓解与治愈方案-胰岛素逐减与停针干预-查房执行情况
    INSULIN_TAPERING_AND_NEEDLE_STOPPING_INTERVENTION_ROUNDS(37), //缓解与治愈方案-胰岛素逐减与停针干预-查房
    DEPARTMENT_MEDICAL_WEIGHT_LOSS_ROUNDS(38), //科室减重-查房方案
    DEPARTMENT_MEDICAL_WEIGHT_LOSS_AUDIT(39), //科室减重-审核方案
    DEPARTMENT_MEDICAL_WEIGHT_LOSS_CHECK(40), //科室减重-检查方案
    REMOTE_SUGAR_CONTROL_NURSE_PLAN_CREATE(41), //远程控糖护士版方案创建
    REMOTE_SUGAR_CONTROL_NURSE_PLAN_AUDIT(42), //远程控糖护士版方案审核
    REMOTE_SUGAR_CONTROL_DOCTOR_PLAN_CREATE(43), //远程控糖医生版方案创建
    REMOTE_SUGAR_CONTROL_DOCTOR_PLAN_AUDIT(44), //远程控糖医生版方案审核
    REMOTE_SUGAR_CONTROL_DOCTOR_PLAN_ROUNDS(45), //远程控糖医生版查房
    MITIGATION_INTERVENTION_PLAN_NURSE_CREAT(46),//缓解干预护士版方案创建
    /**
     * Shares its description with the constant above; only the code, 47 versus 46, tells the two
     * apart.
     */
    MITIGATION_INTERVENTION_PLAN_NURSE_CREAT47(47),//缓解干预护士版方案创建
    PALLIATIVE_INTERVENTION_PHYSICIAN_PROTOCOL_CREATION_TASK(48),//缓解干预医生版方案创建
    FINAL_REVIEW_THE_PALLIATIVE_INTERVENTION_PHYSICIAN_PROTOCOL(49),//缓解干预医生版方案最终审核
    /**
     * Fallback constant; code 99 also matches it directly in fromCode.
     */
    UNKNOWN(99); //未知

    /**
     * No setter exists, so each constant keeps the code passed to its constructor.
     */
    private int code;

    private PlanType(int code) {
        this.code = code;
    }

    /**
     * Scans values() linearly, which allocates a fresh array per call. fromCode(0), fromCode(21)
     * and fromCode(50) all return UNKNOWN, so the result is never null.
     */
    public static PlanType fromCode(int aCode) {
        PlanType[] planTypes = values();
        for (PlanType planType : planTypes) {
            if (aCode == planType.code) {
                return planType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Gives the code to persist or send; fromCode(getCode()) returns the same constant for every
     * value, including UNKNOWN with 99.
     */
    public int getCode() {
        return code;
    }
}
