/*
 * Base for login outcomes: a numeric code plus a message, where the message can come from a shared
 * static table keyed by code.
 */
package com.brarolio.login;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthResult {
  public static final int SUCCESS = 0;
  public static final int CANCELED = 1000000;
  public static final int ERROR = 1000001;
  public static final int PARSE_ERROR = 1000002;
  @SuppressLint("UseSparseArrays")
  private static Map<Integer, String> messages = new HashMap<Integer, String>();

  private int code;
  private String message;

  public void setCode(int code) {
    this.code = code;
    // A code with no registered message leaves the message null.
    this.message = messages.get(code);
  }

  public void setCodeAndMessage(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public static void registerMessage(int code, String message) {
    messages.put(code, message);
  }
}
