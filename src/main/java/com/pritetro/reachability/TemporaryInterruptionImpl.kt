/*
 * Reports whether temporary interruptions are active. request() looks up the state of the service
 * the preferences select and, if it is running, holds an interruption until that service emits two
 * distinct events; each start and end steps a main-looper counter, whose 0/1 transitions drive the
 * published flag.
 */
package com.pritetro.reachability

import android.os.Handler
import com.pritetro.ankoba.abstractions.MainLooperCheck
import com.pritetro.ankoba.logging.LogHolder
import com.pritetro.base.service.BaseNuiService
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import com.pritetro.reachabilitylib.cycle.TemporaryInterruption
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject

class TemporaryInterruptionImpl(
  private val mainHandler: Handler = App.instance.mainHandler,
  private val appPackageName: String = App.instance.packageName,
  private val mainLooperCheck: MainLooperCheck = MainLooperCheck(),
  private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
  private val reachabilityPrefs: ReachabilityPrefs = App.instance.reachabilityPrefs
) : TemporaryInterruption {

  /**
   * Seeded false in init, so new observers get the current flag at once.
   */
  private val behavior = BehaviorSubject.create<Boolean>()

  // Number of running interruptions; may only change by one step at a time on the main looper
  private var counter: Int = 0
    get() {
      mainLooperCheck.require()
      return field
    }
    set(value) {
      mainLooperCheck.require()
      // Example: 1 to 3 gives diff 2 and require throws.
      val diff: Int = Math.abs(value - field)
      val diffInRange: Boolean = diff == 1 || diff == 0
      require(diffInRange)
      if (value != field) {
        field = value
        // Only 0 and 1 emit, so overlapping interruptions give one true, and false when the last
        // ends.
        when (field) {
          -1 -> throw AssertionError()
          0 -> behavior.onNext(false)
          1 -> behavior.onNext(true)
        }
      }
    }

  override fun observeBehavior(): Observable<Boolean> = behavior

  init {
    behavior.onNext(false)
  }

  /**
   * take(1) stops after the first resolved state; disposing the result also ends a running
   * interruption via doFinally.
   */
  override fun request(): Disposable = reachabilityPrefs.observe()
      .switchMapSingle(ServiceStateMapper)
      .switchMapSingle(Function<BaseNuiService.State, Single<Unit>> {
        if (it is BaseNuiService.State.Running) {
          LogHolder.message()
          LogHolder.log()
          startSingle(it.service)
        } else {
          LogHolder.message()
          LogHolder.log()
          Single.just(Unit)
        }
      })
      .take(1)
      .subscribe()

  private fun startSingle(service: BaseNuiService): Single<Unit> {
    // Completes after two distinct events.
    val events = service
        .observeEvents(mainScheduler)
        .distinctUntilChanged()
        .take(2)
    LogHolder.message()
    LogHolder.log()
    return events
        .filter(
            Predicate {
              !it.packageName.contains(appPackageName)
            })
        .doOnSubscribe { mainHandler.post { ++counter } }
        .doFinally(Action { mainHandler.post { --counter } })
        .ignoreElements()
        .andThen(Single.just(Unit))
  }
}
