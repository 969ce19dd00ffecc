/*
 * Gives each member level an integer code, display label and hex colour string, and resolves a
 * level from its code.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public enum MemberLevel {
    TOURIST(1, "游客", "#959595"),
    BASE_PATIENT(2, "基础会员", "#BEC4C8"),
    EXPIRED_VIP(3, "普通会员", "#7A91B2"),
    VIP(4, "所有会员", "#FF6010"),
    VIP_NEW(41, "VIP会员", "#FF6010"),
    VIP_RENEW(42, "续费会员", "#FFB82C");

    public int code;
    public String label;
    public String colorHex;

    MemberLevel(int code, String label, String hex) {
        this.code = code;
        this.label = label;
        this.colorHex = hex;
    }

    /**
     * Defaults to TOURIST when nothing matches: fromCode(41) gives VIP_NEW, fromCode(5) gives
     * TOURIST.
     */
    public static MemberLevel fromCode(int code) {
        MemberLevel level = TOURIST;
        for (MemberLevel item: values()) {
            if (code == item.code) {
                level = item;
                break;
            }
        }
        return level;
    }
}
