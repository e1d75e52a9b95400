/*
 * Plain holder for a user's avatar URL and nickname.
 */
package com.brarolio.colorfill.data;

public class UserSummary {
    public String avatarUrl;
    public String nickname;
}
