/*
 * Five int codes, 1 through 5, named by account type, for subclasses; no request behaviour here.
 */
package com.brarolio.colorfill.request;

public abstract class AuthRequest extends BaseRequest {
    public static final int MOBILE = 1;
    public static final int WECHAT = 2;
    public static final int QQ = 3;
    public static final int WEIBO = 4;
    public static final int FACEBOOK = 5;
}
