/*
 * Wraps Play Billing setup as an RxJava Single that builds a BillingClient, starts its connection
 * and emits one Connection result. It emits Established with the live client when setup reports
 * OK. It emits Failed when setup reports any other code or the service disconnects first. A shared
 * handled flag lets only the first callback emit. Each instance serves one subscription.
 */
package com.pritetro.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.BaseApp
import io.reactivex.Single
import io.reactivex.SingleObserver

class RxBillingClient(
  private val builder: BillingClient.Builder = BillingClient.newBuilder(BaseApp.instance),
  private val listener: PurchasesUpdatedListener = defaultListener()
) : Single<RxBillingClient.Connection>() {

  /**
   * Set on the first subscription; any later subscriber gets an IllegalStateException and no new
   * connection attempt.
   */
  private var hasStarted: Boolean = false

  companion object {
    /**
     * Used when no listener is passed; it only logs purchase updates, so purchase outcomes are not
     * acted on.
     */
    fun defaultListener(): PurchasesUpdatedListener =
      PurchasesUpdatedListener { responseCode, purchases ->
        LogHolder.debug { "onPurchasesUpdated $responseCode $purchases" }
      }
  }

  sealed class Connection {
    data class Established(val client: BillingClient) : Connection()

    object Failed : Connection()
  }

  override fun subscribeActual(observer: SingleObserver<in Connection>) {
    if (hasStarted) {
      Single.error<Connection>(
          IllegalStateException("already used")
      ).subscribe(observer)
    } else {
      hasStarted = true

      // The client is built inside create, so nothing connects until subscription.
      Single.create<Connection> { emitter ->
        // Guards against emitting more than once
        var handled = false
        val client = builder
            .setListener(listener)
            .build()

        client.startConnection(object : BillingClientStateListener {
          // A disconnect before setup finishes yields Failed; after either setup outcome, handled
          // is already true and nothing more is emitted.
          override fun onBillingServiceDisconnected() {
            if (client.isReady) {
              client.endConnection()
            }

            if (!handled) {
              emitter.onSuccess(Connection.Failed)
            }
            handled = true
          }

          override fun onBillingSetupFinished(responseCode: Int) {
            if (!handled) {
              if (responseCode == BillingClient.BillingResponse.OK) {
                emitter.onSuccess(Connection.Established(client))
              } else {
                // Ends a half-open client before reporting Failed, so only Established hands a
                // connected client to the subscriber.
                if (client.isReady) {
                  client.endConnection()
                }

                emitter.onSuccess(Connection.Failed)
              }
            }

            // Set even after emitting, so a later disconnect callback stays silent.
            handled = true
          }
        })
      }.subscribe(observer)
    }
  }
}
