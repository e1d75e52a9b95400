package com.brarolio.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase, as the store reports it.
 */
public class Purchase {
  String itemType;
  String sku;
  String token;
  String originalJson;

  /**
   * Malformed purchase data throws JSONException; a missing field becomes an empty string.
   */
  public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
    this.itemType = itemType;
    this.originalJson = jsonPurchaseInfo;
    JSONObject o = new JSONObject(originalJson);
    sku = o.optString("productId");
    // Reads "token" first and falls back to "purchaseToken"; with neither, the token is empty,
    // which consume rejects.
    token = o.optString("token", o.optString("purchaseToken"));
  }

  public String getItemType() {
    return itemType;
  }

  /** @return id of the product (sku). */
  public String getSku() {
    return sku;
  }

  @Override
  public String toString() {
    return "PurchaseInfo(type:" + itemType + "):" + originalJson;
  }
}
