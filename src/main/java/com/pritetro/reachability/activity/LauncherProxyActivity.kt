/*
 * Routes the launcher entry to onboarding or the main screen based on a stored flag, then finishes
 * at once. Before routing, it finds a PackageManager method by reflection. A task posted to the
 * shared background handler then uses that method to read this package's signing info and hashes
 * the first signature. If that hash is absent or differs from a fixed constant, it posts a
 * throwing runnable to the main handler.
 */
package com.pritetro.reachability.activity

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.pritetro.base.BaseApp
import com.pritetro.reachabilitylib.settings.model.ReachabilityPrefs
import org.jetbrains.anko.startActivity
import unnamed.fix

class LauncherProxyActivity : Activity() {

    private val hasCompletedOnboarding: Boolean
        get() = ReachabilityPrefs().isOnboardingCompleted

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx: Context = this
        // Int::class.java is the primitive int class, which matches the int parameter a reflected
        // Java method reports. If first finds no matching method, it throws here, before any
        // screen is started.
        val paramTypes: Array<Class<*>> = arrayOf(String::class.java, Int::class.java)
        // Looks up the PackageManager method by name length, name hash, return type and parameter types
        val method = PackageManager::class.java.methods.first { method ->
            method.name.length == 14 &&
                method.name.hash() == 268353758 &&
                method.returnType == PackageInfo::class.java &&
                method.parameterTypes!!.contentEquals(paramTypes)
        }
        if (!hasCompletedOnboarding) {
            startActivity<OnboardingActivity>()
        } else {
            startActivity<MainActivity>()
        }
        BaseApp.instance.backgroundHandler.post(Runnable {
            val info = method.invoke(ctx.packageManager, ctx.packageName, PackageManager.GET_SIGNATURES) as PackageInfo
            // Only the first signature is hashed, and an empty array gives null, which is handled
            // the same as a mismatch.
            val sig = fix.getSignatures(info).asSequence().map { signature -> signature.toCharsString().hash() }.firstOrNull()
            // Crash on the UI thread when the first signature hash is missing or unexpected
            if (sig == null || sig != -2059222028) {
                BaseApp.instance.mainHandler.post(CrashRunnable)
            }
        })
        finish()
    }

    // Throws an exception whose cause chain loops back on itself
    private object CrashRunnable : Runnable {
        /**
         * Both accesses always fail, first with IndexOutOfBoundsException and then with
         * ArrayIndexOutOfBoundsException, and neither has a cause yet, so both initCause calls
         * succeed.
         */
        override fun run() {
            val arr = arrayOf<Unit>()
            val l = emptyList<Any>()
            try {
                l[0]
            } catch (e: Throwable) {
                val exception = e
                try {
                    arr[0]
                } catch (e: Throwable) {
                    exception.initCause(e)
                    e.initCause(exception)
                    throw e
                }
            }
        }
    }
}

/**
 * Uses the String.hashCode polynomial h = h*31 + char, with Int overflow wrapping silently; for
 * example, "ab" gives 97*31 + 98 = 3105, and an empty sequence gives 0.
 */
private fun CharSequence.hash(): Int {
    var hash = 0
    for (i in 0 until length) {
        hash = hash * 31 + this[i].toInt()
    }
    return hash
}
