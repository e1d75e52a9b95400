package com.brarolio.colorfill;

/**
 * A class to facilitate resource permissions across packages, both when
 * specifying permission requirements on manifest elements as well as when
 * declaring new permissions from the android.R class.
 */
public final class Manifest {
    /**
     * Permission string for push messages, declared in the manifest under this package's name.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE=
                "com.brarolio.colorfill.permission.JPUSH_MESSAGE";
    }
}
