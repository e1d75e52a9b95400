/*
 * Holds the app's custom push message permission name as one shared constant.
 */
package com.brarolio.colorfill;

public final class AppPermissions {
    public static final class PermissionNames {
        public static final String jpushMessagePermission = "com.brarolio.colorfill.permission.JPUSH_MESSAGE";
    }
}
