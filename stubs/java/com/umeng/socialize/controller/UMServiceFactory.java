// Stand-in for Umeng social's com.umeng.socialize.controller.UMServiceFactory (the Umeng SDK is not
// served by any registry).
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}
