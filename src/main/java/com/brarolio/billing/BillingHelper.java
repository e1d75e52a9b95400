package com.brarolio.billing;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * The app's helper for Google Play in-app billing (API 3): connects to the store's billing service,
 * buys one sku at a time and consumes purchases. Results arrive through the listeners below.
 */
public class BillingHelper {
  static final int API_VERSION = 3;
  static final String ITEM_TYPE_INAPP = "inapp";

  public interface SetupListener {
    void onSetupFinished(BillingResult result);
  }

  public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
  }

  public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
  }

  public interface OnConsumeMultiFinishedListener {
    void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results);
  }

  public interface QueryInventoryListener {
    void queryInventory(BillingResult result, Inventory inventory);
  }

  final Context context;
  IInAppBillingService service;
  boolean setupDone;
  boolean disposed;
  boolean asyncInProgress;

  public BillingHelper(Context context) {
    // Keeps the application context, so the helper does not hold on to an activity.
    this.context = context.getApplicationContext();
  }

  /** Connects to the store and checks that it sells in-app items; the listener gets the outcome. */
  public void startSetup(SetupListener listener) {
    // Only a successful setup blocks another call; after a failure startSetup may be called again.
    if (setupDone) {
      throw new IllegalStateException("BillingHelper is already set up.");
    }
    service = IInAppBillingService.bind(context);
    BillingResult result;
    // A null service means binding found nothing; response 3 is Billing Unavailable.
    if (service == null) {
      result = new BillingResult(3, "Billing service unavailable on device.");
    } else {
      int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
      // Only response 0 marks setup done, so every other operation throws until then.
      setupDone = response == 0;
      result = new BillingResult(response, setupDone ? "Setup successful." : "Error checking for billing v3 support.");
    }
    if (listener != null) {
      listener.onSetupFinished(result);
    }
  }

  /**
   * Buys the sku through the store's payment screen. The listener gets a success with the purchase,
   * or the store's failure (1 when the user did not pay, 7 when the sku is already owned).
   */
  public void launchPurchaseFlow(String sku, String payload, PurchaseListener listener) {
    checkSetup("launchPurchaseFlow");
    // One purchase at a time: a second call throws until endAsync below resets the flag.
    startAsync("launchPurchaseFlow");
    Bundle bundle = service.purchase(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
    int response = bundle.getInt("RESPONSE_CODE");
    BillingResult result;
    Purchase purchase = null;
    // Any nonzero code, such as 1 or 7, reaches the listener with a null purchase.
    if (response != 0) {
      result = new BillingResult(response, "Unable to buy item");
    } else {
      try {
        purchase = new Purchase(ITEM_TYPE_INAPP, bundle.getString("INAPP_PURCHASE_DATA"));
        result = new BillingResult(0, "Success");
      } catch (JSONException e) {
        // 6 is the generic Error code; the listener still gets a null purchase.
        result = new BillingResult(6, "Failed to parse purchase data.");
      }
    }
    // The flag is cleared before the listener runs, so the listener may start another purchase.
    endAsync();
    if (listener != null) {
      listener.onPurchaseFinished(result, purchase);
    }
  }

  /** Consumes an owned in-app purchase, so that it can be bought again. */
  void consume(Purchase purchase) throws BillingException {
    checkSetup("consume");
    // Only in-app items can be consumed; 5 is Developer Error.
    if (!ITEM_TYPE_INAPP.equals(purchase.itemType)) {
      throw new BillingException(5, "Items of type '" + purchase.itemType + "' can't be consumed.");
    }
    // Purchase turns a missing token into an empty string, so both cases are checked.
    if (purchase.token == null || purchase.token.length() == 0) {
      throw new BillingException(5, "PurchaseInfo is missing token for sku: " + purchase.sku);
    }
    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
    if (response != 0) {
      throw new BillingException(response, "Error consuming sku " + purchase.sku);
    }
  }

  /**
   * Marks an operation as running; throws IllegalStateException if one already is.
   */
  void startAsync(String operation) {
    if (asyncInProgress) {
      throw new IllegalStateException("Can't start " + operation + " because another operation is in progress.");
    }
    asyncInProgress = true;
  }

  void endAsync() {
    asyncInProgress = false;
  }

  /** Releases the store connection; no listener is called after this. */
  public void dispose() {
    // Clearing setupDone and setting disposed makes checkSetup throw on any later call.
    setupDone = false;
    disposed = true;
    service = null;
  }

  /**
   * Disposal is checked first, so a disposed helper reports that rather than missing setup.
   */
  private void checkSetup(String operation) {
    if (disposed) {
      throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
    }
    if (!setupDone) {
      throw new IllegalStateException("BillingHelper is not set up. Can't perform operation: " + operation);
    }
  }
}
