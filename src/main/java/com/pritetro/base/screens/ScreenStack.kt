package com.pritetro.base.screens

import android.os.Bundle
import com.pritetro.ankoba.logging.LogHolder
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable

/**
 * The list is never empty; its last element is the current screen.
 */
class ScreenStack private constructor(private val stack: ArrayList<Screen>) : Serializable {

    constructor(rootScreen: Screen) : this(ArrayList<Screen>().apply {
        require(rootScreen.isRoot)
        add(rootScreen)
    })

    init {
        LogHolder.message()
        LogHolder.log()
        require(stack.isNotEmpty())
    }

    companion object {
        private const val SCREENS_STACK_KEY = "SCREENS_STACK_KEY"

        fun tryToRestore(savedInstanceState: Bundle?): ScreenStack? {
            val serializable = savedInstanceState?.getSerializable(SCREENS_STACK_KEY)
            if (serializable != null) {
                return ScreenStack(serializable as ArrayList<Screen>)
            }
            return null
        }
    }

    var isRunning = true
        private set

    var isInForeground = false
        private set(value) {
            // Setting the same state again throws, so forwardOnResume and forwardOnPause must
            // alternate, starting with resume.
            require(value != field)
            field = value
        }

    private val behaviorSubject = BehaviorSubject.create<Screen>()

    /**
     * Never null: the init below emits before any read, and it must stay after behaviorSubject's
     * declaration.
     */
    val currentScreen: Screen get() = behaviorSubject.value!!

    init {
        behaviorSubject.onNext(stack.last())
    }

    fun observe(scheduler: Scheduler): Observable<Screen> {
        return behaviorSubject.observeOn(scheduler)
    }

    /**
     * Resumes the new screen only in foreground, matching the pause sent before the stack changed.
     */
    private fun applyNewScreen() {
        behaviorSubject.onNext(stack.last())
        if (isInForeground)
            currentScreen.onResume()
    }

    fun saveInto(outBundle: Bundle) {
        outBundle.putSerializable(SCREENS_STACK_KEY, stack)
    }

    /**
     * Adds a sequence of screens to stack. The current screen is paused if the stack is in foreground.
     *
     * If the first of the given screens is a root, the old stack is dropped before the screens are added.
     *
     * @see Screen.isRoot
     */
    fun push(vararg screens: Screen) {
        // Pause before changing the stack so the outgoing screen, not the incoming one, gets
        // onPause. An empty call throws at first().
        if (isInForeground)
            currentScreen.onPause()
        if (screens.first().isRoot) {
            stack.clear()
        }
        stack.addAll(screens)
        applyNewScreen()
    }

    /**
     * Handles the back pressed action by removing the current screen, unless it is the last one.
     *
     * @return true if the back pressed action is consumed. False otherwise.
     */
    fun handleBack(): Boolean {
        LogHolder.message()
        LogHolder.log()
        // The bottom screen is never removed; returning false lets the caller handle back itself.
        if (stack.size > 1) {
            if (isInForeground)
                currentScreen.onPause()
            stack.removeAt(stack.size - 1) // remove last screen
            applyNewScreen()
            return true
        }
        return false
    }

    /**
     * Marks the stack as being in foreground and forwards onResume to current screen.
     */
    fun forwardOnResume() {
        isInForeground = true
        currentScreen.onResume()
    }

    /**
     * Marks the stack as being in background and forwards onPause to current screen.
     */
    fun forwardOnPause() {
        isInForeground = false
        currentScreen.onPause()
    }
}
