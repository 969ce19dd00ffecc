/*
 * Resolves a plan name from a task code string or a package type, falling back to one fixed
 * default name.
 */
package com.qualeza.bloodsugar2.basicres.misc;

import android.text.TextUtils;

import com.qualeza.bloodsugar2.basicres.constants.PackageType;
import com.qualeza.bloodsugar2.basicres.constants.TaskType;
import com.qualeza.bloodsugar2.common.util.NumberUtils;

public class SchemeNames {
    /**
     * A null or empty code gives the default name; otherwise the code is parsed with
     * NumberUtils.parseIntSafe and looked up in TaskType.
     */
    public static String schemeNameByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "稳糖综合干预（RWCIS）方案";
        } else {
            return TaskType.fromCode(NumberUtils.parseIntSafe(code)).getPlanName();
        }
    }

    public static String schemeNameByType(int type) {
        PackageType packageType = PackageType.fromCode(type);
        if (packageType == PackageType.UNKNOWN) {
            return "稳糖综合干预（RWCIS）方案";
        } else {
            return packageType.getPlanName();
        }
    }
}
