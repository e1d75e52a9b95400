package com.brarolio.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchase details.
 */
public class Inventory {
  Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
  Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

  Inventory() { }

  /**
   * Returns the listing details for an in-app product.
   * @param sku The sku of the item.
   * @return The listing details for the requested sku, or null if there is no
   *     details for it.
   */
  public SkuDetails getSkuDetails(String sku) {
    return skuDetailsMap.get(sku);
  }

  /**
   * Returns the purchase details for a given product.
   * @param sku The sku of the item.
   * @return The purchase details for the requested item, or null if there is
   *     no purchase for it.
   */
  public Purchase getPurchase(String sku) {
    return purchaseMap.get(sku);
  }

  /** Returns whether or not there exists a purchase of the given product. */
  public boolean hasPurchase(String sku) {
    return purchaseMap.containsKey(sku);
  }

  /** Returns whether or not there exists details of the given product. */
  public boolean hasSkuDetails(String sku) {
    return skuDetailsMap.containsKey(sku);
  }

  /**
   * Erase a purchase (locally) from the inventory, given its product ID. This
   * just modifies the Inventory object locally.
   */
  public void removePurchase(String sku) {
    // Removing a SKU that is absent does nothing and does not throw.
    if (purchaseMap.containsKey(sku)) purchaseMap.remove(sku);
  }

  /** Returns a list of all owned product IDs. */
  List<String> getPurchasedSkus() {
    // Returns a new list, so callers may change it without touching the inventory.
    return new ArrayList<String>(purchaseMap.keySet());
  }

  /** Returns a list of all owned product IDs of a given type */
  List<String> getSkusByType(String itemType) {
    List<String> result = new ArrayList<String>();
    for (Purchase p : purchaseMap.values()) {
      if (p.getItemType().equals(itemType)) {
        result.add(p.getSku());
      }
    }
    return result;
  }

  /** Returns a list of all purchases. */
  List<Purchase> getAllPurchases() {
    // A new list, but it holds the same Purchase objects as the map.
    return new ArrayList<Purchase>(purchaseMap.values());
  }

  void addSkuDetails(SkuDetails sd) {
    // A details entry with the same product ID replaces the earlier one.
    skuDetailsMap.put(sd.getProductId(), sd);
  }

  void addPurchase(Purchase p) {
    purchaseMap.put(p.getSku(), p);
  }
}
