/*
 * A View that hands both its drawing and its outline to the TrackerViewModel, so the view keeps no
 * drawing state of its own.
 */
package com.pritetro.reachabilitylib.di.sensor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.pritetro.ankoba.animation.aviva

/**
 * Draws the tracker under the finger; its outline follows the tracker.
 */
@SuppressLint("ViewConstructor")
class TrackerView(context: Context, trackerViewModel: TrackerViewModel) : View(context) {

    /**
     * model is obtained through the aviva delegate from the constructor's TrackerViewModel; onDraw
     * and getOutline both read it.
     */
    private val model by aviva(trackerViewModel)

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                model.setOutline(outline)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        model.draw(canvas)
    }
}
