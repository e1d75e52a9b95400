package com.brarolio.billing;

/**
 * The result of a billing operation: the store's response code (0 is success) and a message that
 * names the code, e.g. "Unable to buy item (response: 1:User Canceled)".
 */
public class BillingResult {
  /**
   * Indexed by response code, so entry n must begin with "n:"; new codes go at the end, in order.
   */
  private static final String[] RESPONSES = {"0:OK", "1:User Canceled", "2:Unknown",
      "3:Billing Unavailable", "4:Item unavailable", "5:Developer Error", "6:Error",
      "7:Item Already Owned", "8:Item not owned"};

  int response;
  String message;

  public BillingResult(int response, String message) {
    this.response = response;
    // A success keeps its message; a failure also tells which response code caused it.
    if (message == null || message.trim().length() == 0) {
      this.message = describe(response);
    } else if (response != 0) {
      this.message = message + " (response: " + describe(response) + ")";
    } else {
      this.message = message;
    }
  }

  /**
   * Codes outside 0..8, negatives included, read e.g. "-1:Unknown error".
   */
  static String describe(int response) {
    return response >= 0 && response < RESPONSES.length ? RESPONSES[response]
        : response + ":Unknown error";
  }

  public int getResponse() {
    return response;
  }

  public String getMessage() {
    return message;
  }

  public boolean isSuccess() {
    return response == 0;
  }

  public boolean isFailure() {
    return !isSuccess();
  }

  @Override
  public String toString() {
    return "BillingResult: " + getMessage();
  }
}
