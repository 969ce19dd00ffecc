package com.qualeza.lib.network;

/**
 * pkg: com.qualeza.lib.network
 *
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820651;

        private string() {
        }
    }
}
