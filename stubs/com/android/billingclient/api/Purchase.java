// Stand-in for com.android.billingclient.api.Purchase of Google Play Billing Library 1.x (not
// served by any registry): a bought product, and the answer to BillingClient.queryPurchases.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
  private final String sku;

  /**
   * Takes just the sku, whereas the library's constructor parses purchase JSON and a signature.
   */
  Purchase(String sku) {
    this.sku = sku;
  }

  public String getSku() {
    return sku;
  }

  public static class PurchasesResult {
    private final int responseCode;
    private final List<Purchase> purchasesList;

    PurchasesResult(int responseCode, List<Purchase> purchasesList) {
      this.responseCode = responseCode;
      this.purchasesList = purchasesList;
    }

    public int getResponseCode() {
      return responseCode;
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
