/*
 * Parses one product listing from a JSON string into fields exposed through getters, and keeps the
 * raw text for toString.
 */
package com.brarolio.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
  /**
   * Item type given at construction, separate from type, which is read from the JSON.
   */
  String itemType;
  String productId;
  String type;
  String price;
  String title;
  String description;
  String json;

  public SkuDetails(String jsonSkuDetails) throws JSONException {
    // The single-argument form assumes the item type "inapp".
    this("inapp", jsonSkuDetails);
  }

  public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
    this.itemType = itemType;
    json = jsonSkuDetails;
    // Malformed JSON throws JSONException here, while missing keys do not, because optString
    // returns an empty string rather than null for them.
    JSONObject o = new JSONObject(json);
    productId = o.optString("productId");
    type = o.optString("type");
    price = o.optString("price");
    title = o.optString("title");
    description = o.optString("description");
  }

  /**
   * @return id of the product (sku).
   */
  public String getProductId() {
    return productId;
  }

  public String getType() {
    return type;
  }

  public String getPrice() {
    return price;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    return "SkuDetails:" + json;
  }
}
