package com.brarolio.billing;

/**
 * Thrown by a billing operation that failed; it carries the failure's result.
 */
public class BillingException extends Exception {
  BillingResult result;

  public BillingException(BillingResult result) {
    super(result.getMessage());
    this.result = result;
  }

  /**
   * The message gains the response name, as BillingResult does for any nonzero code.
   */
  public BillingException(int response, String message) {
    this(new BillingResult(response, message));
  }

  /** Returns the result of the failed operation. */
  public BillingResult getResult() {
    return result;
  }
}
