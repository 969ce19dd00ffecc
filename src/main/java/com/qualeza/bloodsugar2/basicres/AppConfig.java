package com.qualeza.bloodsugar2.basicres;

/** Build settings of the shared resources module. */
public final class AppConfig {
    private AppConfig() {
    }

    /** Compact like footers: a moment row lists at most 5 likers instead of 10 before "查看更多". */
    public static final boolean COMPACT_LIKERS = false;
}
