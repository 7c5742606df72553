/*
 * Shows and hides a view group as a WindowManager overlay, using a small state machine that moves
 * from Detached through Updating and Attached to Detaching and back. show builds layout params,
 * then adds the view or updates its layout. The global-layout callback turns Updating into
 * Attached. hide removes the view, and the window-detach callback turns Detaching into Detached. A
 * request that arrives mid-transition is stored as one postponed state and replayed once the
 * transition is confirmed. Every state assignment is pushed to a subject for observers.
 */
package com.pritetro.base.window

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.pritetro.ankoba.geometry.intrectangle.IntRectangle
import com.pritetro.ankoba.geometry.intrectangle.implementations.Bounds
import com.pritetro.ankoba.geometry.intvector.implementations.Offset
import com.pritetro.ankoba.logging.logd
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class AccessibilityOverlay(
    protected val rootViewGroup: ViewGroup,
    private val windowManager: WindowManager,
    private val onScreenPos: IntArray = IntArray(2)
) {

    sealed class State {
        /**
         * Each state carries the offset forward, so the next show and hide reuse it.
         */
        abstract val adjustment: Offset

        data class Detached(
            override val adjustment: Offset = Offset(0, 0)
        ) : State()

        /** @property attempt must be greater than zero. */
        data class Updating(
            val bounds: Bounds,
            val attempt: Int = 1,
            override val adjustment: Offset,
            val params: WindowManager.LayoutParams,
            val paramsFactory: () -> WindowManager.LayoutParams
        ) : State() {
            init {
                require(attempt > 0)
            }
        }

        /** @property isClickable is a better representation for flag_not_touchable. */
        data class Attached(
            val bounds: Bounds,
            val isClickable: Boolean,
            override val adjustment: Offset,
            val paramsFactory: () -> WindowManager.LayoutParams
        ) : State() {
            /**
             * isClickable is true only when FLAG_NOT_TOUCHABLE is clear in the params that were
             * applied, matching the flag logic in show.
             */
            constructor(updating: Updating) : this(
                bounds = updating.bounds,
                isClickable = (updating.params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0,
                adjustment = updating.adjustment,
                paramsFactory = updating.paramsFactory
            )
        }

        data class Detaching(
            override val adjustment: Offset
        ) : State()
    }

    var state: State = State.Detached(Offset(0, 0))
        /**
         * Every assignment is logged and emitted, even when the new value equals the old one.
         */
        private set(value) {
            logd("setState($value)")
            field = value
            stateSubject.onNext(value)
        }
    /**
     * Holds at most one pending request, and a newer one overwrites an older one. For example,
     * show followed by hide during Updating leaves only the hide.
     */
    internal var postponedState: State? = null
        private set

    internal val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            logd("onGlobalLayout()")

            when (val currentState = state) {
                is State.Updating -> {
                    // слушаем обновление на экране, так как после обновления параметров
                    // будет вызван этот слушатель
                    state = State.Attached(currentState)
                    applyPostponedState()
                }

                is State.Detaching,
                is State.Attached -> {
                    // ignore
                }

                is State.Detached -> throw AssertionError()
            }
        }
    }

    internal val onWindowAttachListener = object : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {
            logd("onWindowAttached()")
            // This fires only after addView from Detached, when the state is already Updating.
            check(state is State.Updating) { state }
        }

        override fun onWindowDetached() {
            logd("onWindowDetached()")
            check(state is State.Detaching)
            // The removals are skipped on a dead observer. A later attach from Detached registers
            // both listeners again.
            rootViewGroup.viewTreeObserver.let { viewTreeObserver ->
                if (viewTreeObserver.isAlive) {
                    rootViewGroup.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                    rootViewGroup.viewTreeObserver.removeOnWindowAttachListener(this)
                }
            }
            // The offset survives detaching, so a later show positions the window the same way.
            state = State.Detached(state.adjustment)
            applyPostponedState()
        }
    }

    private val stateSubject = PublishSubject.create<State>()

    /**
     * Reads into a local and clears before dispatch, so the pending request is applied once and a
     * request made during the dispatch stays pending. When called from the listeners the state is
     * already Attached or Detached, so the request is not postponed again.
     */
    private fun applyPostponedState() {
        val postponedState = this.postponedState
        this.postponedState = null
        logd("applyPostponedState($postponedState)")
        when (postponedState) {
            null -> {
                // ignore
            }

            is State.Updating -> {
                showWith(postponedState)
            }

            is State.Detaching -> {
                hideWith(postponedState)
            }

            else -> throw AssertionError()
        }
    }

    private fun hideWith(detaching: State.Detaching) {
        logd("hide..($detaching)")
        // Detached needs no work. Attached removes the view at once. A transitional state defers
        // the request until its callback confirms it.
        when (state) {
            is State.Detached -> {
                // ignore
            }

            is State.Attached -> {
                windowManager.removeView(rootViewGroup)
                state = detaching
            }

            is State.Detaching,
            is State.Updating -> {
                postponedState = detaching
            }

        }
    }

    private fun showWith(updating: State.Updating) {
        logd("showWith($updating)")

        when (val currentState = state) {
            is State.Detached -> {
                // The listeners are added after addView and are removed again in onWindowDetached.
                windowManager.addView(rootViewGroup, updating.params)
                rootViewGroup.viewTreeObserver.let { viewTreeObserver ->
                    viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
                    viewTreeObserver.addOnWindowAttachListener(onWindowAttachListener)
                }
                state = updating
            }

            is State.Attached -> {
                // Attached has no pending change, so the new params are applied directly. The
                // layout callback then confirms Attached again.
                windowManager.updateViewLayout(rootViewGroup, updating.params)
                state = updating
            }

            is State.Detaching,
            is State.Updating -> {
                logd("showWith(UPDATING) postponedState=$currentState")
                // An earlier pending request is replaced, so only the latest show or hide is
                // applied after the confirmation.
                postponedState = updating
            }
        }
    }

    fun show(
        alpha: Float,
        bounds: IntRectangle<*>,
        isClickable: Boolean,
        paramsFactory: () -> WindowManager.LayoutParams
    ) {
        val adjustment = state.adjustment
        // The factory is called on every show, and its flags are then adjusted. For example,
        // bounds 10,20 to 110,70 with offset (5,-3) give x 15, y 17, width 100 and height 50.
        val params = paramsFactory()
        params.x = bounds.left + adjustment.x
        params.y = bounds.top + adjustment.y
        params.width = bounds.right - bounds.left
        params.height = bounds.bottom - bounds.top
        params.alpha = alpha
        // Clickable clears FLAG_NOT_TOUCHABLE and non-clickable sets it, leaving the other flags
        // unchanged.
        params.flags = if (isClickable)
            params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        else
            params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

        showWith(
            State.Updating(
                bounds = Bounds(bounds),
                paramsFactory = paramsFactory,
                adjustment = adjustment,
                params = params
            )
        )
    }

    /**
     * The subject emits only future states, with no replay of the current one.
     */
    fun observeStateChanges(): Observable<State> = stateSubject

    /**
     * The current state is emitted first and is read at call time, not at subscription time.
     */
    fun observeStateBehavior(): Observable<State> = observeStateChanges().startWith(state)

    fun hide() {
        // Uses the current offset, so it carries into Detached and into the next show.
        hideWith(State.Detaching(state.adjustment))
    }
}
