/*
 * Serializable basic user record with id, name, follow counts and whether the user is followed.
 */
package com.brarolio.colorfill.data;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = -3450064362986273892L;

    public String uid;
    public String name;
    public int followingUsersCount;
    public int followersCount;
    public boolean isFollowing;
}
