/*
 * Turns a preferences snapshot into a Single of the current state of the service its mode selects:
 * AioService for NORMAL, LiteService for PRIVILIGED.
 */
package com.pritetro.reachability

import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachability.service.AioService
import com.pritetro.reachability.service.LiteService
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.settings.model.ServiceMode
import io.reactivex.Single
import io.reactivex.functions.Function

internal object ServiceStateMapper : Function<ReachabilityPrefs, Single<BaseNuiService.State>> {

  override fun apply(t: ReachabilityPrefs) = when (t.serviceMode) {
    // firstOrError emits the first state seen, or NoSuchElementException if the stream completes
    // empty.
    ServiceMode.NORMAL -> AioService.observeState().firstOrError()
    ServiceMode.PRIVILIGED -> LiteService.observeState().firstOrError()
  }
}
