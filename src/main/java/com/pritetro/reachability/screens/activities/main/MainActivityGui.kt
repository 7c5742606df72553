/*
 * Wraps the main activity's views behind small state classes: the caller passes a FabState,
 * AppBarState or BadgeState, and each setter applies it to the views. Feed updates go to a
 * CoreviAdapter on the RecyclerView. onScreenShown stores one pending action, which update runs
 * after the next feed update is applied and then forgets.
 */
package com.pritetro.reachability.screens.activities.main

import android.app.Activity
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pritetro.ankoba.corevi.CoreviAdapter
import com.pritetro.ankoba.corevi.CoreviUpdate
import com.pritetro.reachability.R

/**
 * The views of the main activity: the app bar with its badge, the feed of the current screen and
 * the floating action button.
 */
class MainActivityGui(activity: Activity) {

    /** The floating action button: hidden, or shown with an icon and a click action. */
    sealed class FabState {
        object Hidden : FabState()
        class Shown(val iconResId: Int, val onClick: () -> Unit) : FabState()
    }

    /** The app bar's texts; [onUpClick] is null on a screen without an up arrow. */
    class AppBarState(val title: CharSequence, val subTitle: CharSequence, val onUpClick: (() -> Unit)?)

    class BadgeState(val drawableRes: Int, val onClick: () -> Unit)

    private val toolbar: Toolbar = activity.findViewById(R.id.toolbar)
    private val mainTitle: TextView = activity.findViewById(R.id.toolbar_main_title)
    private val subTitle: TextView = activity.findViewById(R.id.toolbar_sub_title)
    private val badge: ImageView = activity.findViewById(R.id.toolbar_badge)
    private val fab: FloatingActionButton = activity.findViewById(R.id.fab)
    private val contentFeed: RecyclerView = activity.findViewById(R.id.content_feed)

    /**
     * Starts from CoreviUpdate.newInitValue until the first update arrives.
     */
    private val adapter = CoreviAdapter(CoreviUpdate.newInitValue())

    /** Run once, after the next update is shown. */
    private var onShown: (() -> Unit)? = null

    init {
        contentFeed.layoutManager = LinearLayoutManager(activity)
        // The layout manager is set first, since a RecyclerView lays out no items without one.
        contentFeed.adapter = adapter
    }

    fun update(update: CoreviUpdate) {
        adapter.update(update)
        onShown?.let {
            // Cleared before the call, so an action that registers another one through
            // onScreenShown keeps it for the following update.
            onShown = null
            it.invoke()
        }
    }

    /** Runs [action] once the next content is shown. */
    fun onScreenShown(action: () -> Unit) {
        // A later call replaces a pending action, so only the last one registered runs.
        onShown = action
    }

    fun setBadge(state: BadgeState) {
        badge.setImageResource(state.drawableRes)
        badge.setOnClickListener { state.onClick() }
        // Nothing here hides the badge again once it is shown.
        badge.visibility = View.VISIBLE
    }

    fun setFabState(state: FabState) {
        when (state) {
            is FabState.Hidden -> {
                // The listener is removed so that a click during the hide animation does nothing.
                fab.setOnClickListener(null)
                fab.hide()
            }
            is FabState.Shown -> {
                fab.setImageResource(state.iconResId)
                fab.setOnClickListener { state.onClick() }
                fab.show()
            }
        }
    }

    fun setAppBarState(state: AppBarState) {
        mainTitle.text = state.title
        subTitle.text = state.subTitle
        // An empty subtitle removes its line instead of leaving a blank gap.
        subTitle.visibility = if (state.subTitle.isEmpty()) View.GONE else View.VISIBLE
        val onUpClick = state.onUpClick
        if (onUpClick == null) {
            // With no icon and no listener, the toolbar shows no up arrow.
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        } else {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { onUpClick() }
        }
    }
}
