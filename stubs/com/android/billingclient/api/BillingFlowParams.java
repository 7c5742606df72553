// Stand-in for com.android.billingclient.api.BillingFlowParams of Google Play Billing Library 1.x
// (not served by any registry).
package com.android.billingclient.api;

public class BillingFlowParams {
  private String sku;

  public String getSku() {
    return sku;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private final BillingFlowParams params = new BillingFlowParams();

    public Builder setSku(String sku) {
      params.sku = sku;
      return this;
    }

    /**
     * Drops the type, which the library keeps for getSkuType.
     */
    public Builder setType(String type) {
      return this;
    }

    public BillingFlowParams build() {
      return params;
    }
  }
}
