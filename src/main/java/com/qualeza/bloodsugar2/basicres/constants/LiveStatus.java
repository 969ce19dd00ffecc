/*
 * Pairs each live state with a string code and a display label; no lookup by code is defined.
 */
package com.qualeza.bloodsugar2.basicres.constants;

public enum LiveStatus {
    OTHER("", "其他"),
    LIVING("2", "直播中"),
    LIVE_SWITCH("4", "切换中"),
    LIVE_DONE("5", "结束");

    public String code;
    public String label;

    LiveStatus(String c, String l) {
        this.code = c;
        this.label = l;
    }
}
