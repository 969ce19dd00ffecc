package com.qualetix.staffs.discover.ui.doctormission.adapter;

import com.qualeza.bloodsugar2.basicres.constants.PackageType;

/**
 * Maps each package (task) type's ordinal to its branch index.
 */
public final class TaskTypeMapping {
    /**
     * Indexed by PackageType ordinal. Values start at 1, so a type without an entry reads 0 and
     * matches no branch; a new PackageType needs its own line in the static block.
     */
    public static final int[] TASK_TYPE_SWITCH_MAP = new int[PackageType.values().length];

    static {
        TASK_TYPE_SWITCH_MAP[PackageType.OUT_HOSPITAL_RESEARCH.ordinal()] = 1;
        TASK_TYPE_SWITCH_MAP[PackageType.FOLLOW_UP.ordinal()] = 2;
        TASK_TYPE_SWITCH_MAP[PackageType.FOLLOW_UP_INTERVENE.ordinal()] = 3;
        TASK_TYPE_SWITCH_MAP[PackageType.MEN_ZHEN_FOLLOW_UP.ordinal()] = 4;
        TASK_TYPE_SWITCH_MAP[PackageType.GESTATION_PACKAGE.ordinal()] = 5;
        TASK_TYPE_SWITCH_MAP[PackageType.BLOOD_SUGAR_LOBBYING_MONITOR.ordinal()] = 6;
        TASK_TYPE_SWITCH_MAP[PackageType.COMMUNITY_SUGAR_WARNING.ordinal()] = 7;
        TASK_TYPE_SWITCH_MAP[PackageType.COMMUNITY_MEN_ZHEN.ordinal()] = 8;
        TASK_TYPE_SWITCH_MAP[PackageType.TRIAL.ordinal()] = 9;
        TASK_TYPE_SWITCH_MAP[PackageType.PRECISE_ADJUSTMENT_MEDICINE.ordinal()] = 10;
        TASK_TYPE_SWITCH_MAP[PackageType.REMISSION_CURE_PACKAGE.ordinal()] = 11;
        TASK_TYPE_SWITCH_MAP[PackageType.INSULIN_TAPERING_NEEDLE_STOPPING_INTERVENTION_TASK.ordinal()] = 12;
        TASK_TYPE_SWITCH_MAP[PackageType.MEDICAL_LOSS_WEIGHT_PACKAGE.ordinal()] = 13;
    }
}
