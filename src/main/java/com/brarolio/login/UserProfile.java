/*
 * Serializable user profile shared by all platforms and filled by the provider profile handlers;
 * any field a platform's handler does not set stays null.
 */
package com.brarolio.login;

import java.io.Serializable;

/**
 * The user's public profile.
 */
public class UserProfile implements Serializable {
  private static final long serialVersionUID = 1L;

  public enum Gender {
    MALE, FEMALE, UNKNOWN
  }

  public String nickname;
  public Gender gender;

  public String avatarUrl;

  public String ageRange;

  public String avatarHdUrl;

  public String location;

  public String rawJson;
}
