// Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing Library 1.x
// (not served by any registry). Only what RxBillingClient, RxIapFlow and RxIupChecker call. There is
// no Play Store here: it connects at once, owns nothing (every purchase query answers "not
// purchased") and each launched purchase flow ends "user canceled". Only a test's own call may set
// testOwnedSkus.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

  /** Test hook: the skus a test marks as bought. Empty unless a test sets it. */
  public static volatile List<String> testOwnedSkus = Collections.emptyList();

  /** Test hook: the sku of the last launched purchase flow. */
  public static volatile String lastLaunchedSku;

  public static final class BillingResponse {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    private BillingResponse() {}
  }

  public static final class SkuType {
    public static final String INAPP = "inapp";

    private SkuType() {}
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    private Builder() {}

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * This accepts a null listener, whereas the library's build throws IllegalArgumentException
     * for it.
     */
    public BillingClient build() {
      return new BillingClient(listener);
    }
  }

  /**
   * The context is ignored here, whereas the library binds its billing service with it.
   */
  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  private final PurchasesUpdatedListener listener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public boolean isReady() {
    return ready;
  }

  /**
   * This reports setup at once, before returning. The library, when not yet ready, reports it only
   * after its Play Store service connects.
   */
  public void startConnection(BillingClientStateListener stateListener) {
    ready = true;
    stateListener.onBillingSetupFinished(BillingResponse.OK);
  }

  public void endConnection() {
    ready = false;
  }

  /** Starts the flow; the user "cancels" it, which the listener hears. */
  public int launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!ready) {
      return BillingResponse.SERVICE_DISCONNECTED;
    }
    lastLaunchedSku = params.getSku();
    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
    return BillingResponse.OK;
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    if (!ready) {
      return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
    }
    List<Purchase> purchases = new ArrayList<>();
    if (SkuType.INAPP.equals(skuType)) {
      for (String sku : testOwnedSkus) {
        purchases.add(new Purchase(sku));
      }
    }
    return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
  }
}
