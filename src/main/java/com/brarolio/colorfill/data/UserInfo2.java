package com.brarolio.colorfill.data;

/**
 * Only an avatar URL and nickname.
 */
public class UserInfo2 {
    public String avatarUrl;
    public String nickname;
}
