/*
 * Answers whether an in-app product was bought. On subscribe it opens the billing connection,
 * queries the purchases once the connection is established, ends the connection, and emits one of
 * three results.
 */
package com.pritetro.base.billing

import com.android.billingclient.api.BillingClient
import com.pritetro.billing.RxBillingClient
import io.reactivex.Single
import io.reactivex.SingleObserver

/**
 * Asks the billing client whether one of [skus] was bought (IUP: in-app purchase). Like
 * [RxBillingClient], the default connection is single-use, so create one checker per check.
 */
class RxIupChecker(
  private val skus: List<String>,
  private val rxBillingConnection: Single<RxBillingClient.Connection> = RxBillingClient()
) : Single<RxIupChecker.Result>() {

  sealed class Result {
    object Iup : Result()

    object NotIup : Result()

    /** No connection or no answer: nothing is known. */
    object Error : Result()
  }

  private fun query(client: BillingClient): Result {
    // Ends the connection right after the query, so every path that reaches a query closes it.
    val purchasesResult = client.queryPurchases(BillingClient.SkuType.INAPP)
    client.endConnection()
    return if (purchasesResult.responseCode != BillingClient.BillingResponse.OK) {
      Result.Error
    } else if (purchasesResult.purchasesList.orEmpty().any { it.sku in skus }) {
      Result.Iup
    } else {
      Result.NotIup
    }
  }

  override fun subscribeActual(observer: SingleObserver<in Result>) {
    // Each subscription subscribes to the connection again, and an exception thrown in query
    // reaches the observer as an error.
    rxBillingConnection.map { connection ->
      when (connection) {
        is RxBillingClient.Connection.Established -> query(connection.client)
        is RxBillingClient.Connection.Failed -> Result.Error
      }
    }.subscribe(observer)
  }
}
