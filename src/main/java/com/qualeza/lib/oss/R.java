package com.qualeza.lib.oss;

public final class R {

    public static final class string {

        public static final int app_name = 2131820651;

        private string() {

        }
    }

    private R() {

    }
}
