/*
 * Android View whose onDraw passes the canvas to a RipplesViewModel, which is bound through the
 * aviva delegate and does all the drawing.
 */
package com.pritetro.reachabilitylib.ripples

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.pritetro.ankoba.animation.aviva

@SuppressLint("ViewConstructor")
class RipplesView(context: Context, ripplesViewModel: RipplesViewModel) : View(context) {

    private val model by aviva(ripplesViewModel)


    override fun onDraw(canvas: Canvas) {
        model.draw(canvas)
    }
}
