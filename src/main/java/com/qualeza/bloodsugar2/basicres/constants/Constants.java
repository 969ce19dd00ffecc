/*
 * Groups type, status, role and string codes as nested interfaces, whose fields are implicitly
 * public static final compile-time constants.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public class Constants {
    public interface TypeCodes {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
    }

    public interface StatusCodes {
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
        int STATUS_4 = 4;
        int STATUS_5 = 5;
        int STATUS_6 = 6;
        int STATUS_7 = 7;
    }

    public interface RoleCodes {
        int ROLE_1 = 1;
        int ROLE_2 = 2;
        int ROLE_3 = 3;
        int ROLE_4 = 4;
        int ROLE_5 = 5;
    }

    /**
     * These are strings, so leading zeros are kept and they compare with equals, not numerically.
     */
    public interface StringCodes {
        String CODE_01001 = "01001";
        String CODE_01002 = "01002";
        String CODE_01003 = "01003";
    }
}
