/*
 * Shared view helpers for the screen tests. settle and settleUntil advance Robolectric's main
 * looper clock, and the rest walk an activity's RecyclerView feed to find rows, titles,
 * descriptions and texts. Lookups go by displayed text, so tests name rows by string resource
 * rather than by adapter position.
 */
package com.pritetro.reachability.screens

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pritetro.reachability.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// What the screen tests read of MainActivity: its feed (R.id.content_feed) and the rows in it.

/** Runs the main looper through what falls due in the next [seconds]. */
internal fun settle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Settles until [condition] holds (at most 200 rounds), for work other threads post to the main looper. */
internal fun settleUntil(seconds: Long = 1, condition: () -> Boolean) {
    // Each round advances the clock by the given seconds, checks the condition, then sleeps 10 ms
    // so other threads can post. After 200 rounds it returns without throwing, and the caller's
    // own assertion reports the failure.
    for (i in 0 until 200) {
        settle(seconds)
        if (condition()) return
        Thread.sleep(10)
    }
}

internal fun Activity.feed(): RecyclerView = findViewById(R.id.content_feed)

/**
 * Only the children currently laid out in the group, in index order.
 */
internal fun children(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

/** The texts of [view] and of all the views in it. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> children(view).flatMap { texts(it) }
    else -> emptyList()
}

/** The titles (R.id.title) of the feed's rows. */
internal fun Activity.titles(): List<String> =
    children(feed()).mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }

/** The first row of the feed whose title (R.id.title) is [title]. */
internal fun Activity.row(title: String): View =
    children(feed()).first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

/** The description (R.id.description) of the row titled [title]. */
internal fun Activity.description(title: String): String =
    row(title).findViewById<TextView>(R.id.description).text.toString()
