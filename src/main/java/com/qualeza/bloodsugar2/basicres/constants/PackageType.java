/*
 * Maps integer package codes to a task label and a plan name, with UNKNOWN as the fallback for any
 * unmatched code. Values are set once in the constructor, kept private and read through getters,
 * while fromCode scans values() in declaration order and returns the first match.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public enum PackageType {

    OUT_HOSPITAL_RESEARCH(3, "出院随访任务", "出院数字化管理方案"),

    MEN_ZHEN_FOLLOW_UP(5, "门诊随访任务", "门诊数字化管理方案"),

    COMMUNITY_MEN_ZHEN(6, "社区随访任务", "社区数字化管理方案"),

    COMMUNITY_SUGAR_WARNING(7, "异常患者指导任务", ""),

        /**
     * 试用任务
     */
    TRIAL(8, "试用任务", "试用方案"),

    /**
     * 院外照护管理任务
     */
    FOLLOW_UP(9, "院外照护管理任务", "院外照护管理方案"),

    FOLLOW_UP_INTERVENE(10, "稳糖综合干预（RWCIS）任务", "稳糖综合干预（RWCIS）方案"),

    BS_MONITOR_MANAGER(11, "血糖监测管理任务", "血糖监测管理"),

    PRECISE_ADJUSTMENT_MEDICINE(12, "血糖精准管理任务", "血糖精准管理方案"),

    GESTATION_PACKAGE(13, "妊娠期血糖管理", "妊娠期血糖管理方案"),

    /**
     * Shares its plan name with FOLLOW_UP_INTERVENE, so a plan name alone does not identify one
     * type.
     */
    SECOND_KIND_DOCTOR_FOLLOW_UP_PACKAGE(14, "随访任务", "稳糖综合干预（RWCIS）方案"),
    /**
     * 逆转治疗干预（RWCIR）
     */
    REMISSION_CURE_PACKAGE(15, "逆转治疗干预（RWCIR）","逆转治疗干预（RWCIR）方案"),

    /**
     * 医学减重
     */
    MEDICAL_LOSS_WEIGHT_PACKAGE(16, "医学减重", "医学减重方案"),

    /**
     * 院外血糖管理方案
     */
    BLOOD_SUGAR_LOBBYING_MONITOR(17, "院外血糖管理任务", "院外血糖管理方案"),

    /**
     * 胰岛素减量停针干预
     */
    INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK(18, "胰岛素减量停针干预任务", "胰岛素减量停针干预方案"),

    /**
     * 远程控糖方案
     */
    REMOTE_SUGAR_DOCTOR_PLAN_TRACK(21, "控糖治疗方案", "远程控糖方案"),

    /**
     * 缓解干预方案
     */
    PALLIATIVE_INTERVENTION_REGIMEN(22, "缓解干预方案", "缓解干预方案"),

    /**
     * 未知类型.
     */
    UNKNOWN(99, "未知任务类型", "未知类型方案");


    PackageType(int c, String l, String pn) {
        code = c;
        label = l;
        planName = pn;
    }

    private int code;
    private String label;

    /**
     * 方案名称
     */
    private String planName;

    /**
     * Codes skip 1, 2, 4, 19 and 20, so fromCode(4) yields UNKNOWN while fromCode(12) yields
     * PRECISE_ADJUSTMENT_MEDICINE.
     */
    public static PackageType fromCode(int code) {
        PackageType result = UNKNOWN;
        for(PackageType type: PackageType.values()) {
            if(code == type.code) {
                result = type;
                break;
            }
        }
        return result;
    }

    /**
     * Selected for a boxed Integer argument; the comparison unboxes code, so null throws
     * NullPointerException, otherwise it matches like the int overload.
     */
    public static PackageType fromCode(Integer code) {
        PackageType result = UNKNOWN;
        for(PackageType type: PackageType.values()) {
            if(type.code == code) {
                result = type;
                break;
            }
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getPlanName(){return planName;}
}
