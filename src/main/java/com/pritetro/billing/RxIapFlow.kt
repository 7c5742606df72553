/*
 * Launches an in-app purchase screen for one sku as a single-use Single. It subscribes to a
 * billing connection Single and maps Failed to FailedConnection. On Established it launches the
 * flow and reports whether launch succeeded. It then ends that client's connection.
 */
package com.pritetro.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import io.reactivex.Single
import io.reactivex.SingleObserver

class RxIapFlow(
  private val sku: String,
  private val activity: Activity,
  private val rxBillingConnection: Single<RxBillingClient.Connection> = RxBillingClient()
) : Single<RxIapFlow.Result>() {

  /**
   * Same single-use guard as RxBillingClient; a second subscription errors.
   */
  private var hasStarted: Boolean = false

  sealed class Result {

    object SuccessfulStart : Result()

    object FailedConnection : Result()

    /**
     * Holds the non-OK code returned by launchBillingFlow.
     */
    data class FailedStart(val responseCode: Int) : Result()
  }

  private fun startFlow(client: BillingClient): Single<Result> = Single.create { emitter ->
    val flowParams = BillingFlowParams.newBuilder()
        .setSku(sku)
        .setType(BillingClient.SkuType.INAPP)
        .build()

    val responseCode = client.launchBillingFlow(activity, flowParams)

    // OK only means the purchase flow was launched; its outcome is delivered
    // to the PurchasesUpdatedListener, not returned by launchBillingFlow.
    if (responseCode == BillingClient.BillingResponse.OK) {
      emitter.onSuccess(Result.SuccessfulStart)
    } else {
      emitter.onSuccess(Result.FailedStart(responseCode))
    }

    // Runs after emitting, on both launch outcomes, so this Single owns closing the client it
    // received.
    client.endConnection()
  }

  override fun subscribeActual(observer: SingleObserver<in Result>) {
    if (hasStarted) {
      Single.error<Result>(
          IllegalStateException("already used")
      ).subscribe(observer)
    } else {
      hasStarted = true

      // The when is exhaustive over the sealed Connection, so every connection result maps to a
      // Result.
      rxBillingConnection.flatMap { connection ->
        when (connection) {
          is RxBillingClient.Connection.Established -> startFlow(connection.client)
          is RxBillingClient.Connection.Failed -> Single.just(Result.FailedConnection)
        }
      }.subscribe(observer)
    }
  }
}
