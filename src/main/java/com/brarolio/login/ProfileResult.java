/*
 * Result of a profile request, carrying the parsed profile when one was read.
 */
package com.brarolio.login;

public class ProfileResult extends AuthResult {
  public UserProfile profile;
}
