package com.couchbase.lite;

public final class R {

    private R() {

    }

    public static final class string {

        private string() {
            //no instance
        }

        public static final int app_name = 0x7f130023;
    }

    public static final class raw {

        private raw() {
            //no instance
        }

        public static final int errors = 0x7f120000;
    }
}
