/*
 * Login outcome; userId holds the platform user id when one was obtained.
 */
package com.brarolio.login;

public class TokenResult extends AuthResult {
  public String userId;
}
