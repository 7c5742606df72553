/*
 * The trail, cursor model and playback model are held through aviva delegates; as a
 * GesturePlaybackModel.Holder the view lets its playback model be replaced from outside, starting
 * with GesturePlaybackModel.Empty().
 */
package com.pritetro.reachabilitylib.cursor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.pritetro.ankoba.animation.aviva
import com.pritetro.reachabilitylib.trail.TrailModel

/**
 * Draws the trail, the gesture being recorded or played back, and the cursor on top.
 */
@SuppressLint("ViewConstructor")
class CursorView(context: Context, trailModel: TrailModel, cursorViewModel: CursorViewModel) :
    View(context), GesturePlaybackModel.Holder {

    private val trail by aviva(trailModel)
    private val cursor by aviva(cursorViewModel)

    override var gesturePlaybackModel: GesturePlaybackModel by aviva(GesturePlaybackModel.Empty())

    /**
     * The call order sets the layering, since each later call paints over the earlier ones.
     */
    override fun onDraw(canvas: Canvas) {
        trail.draw(canvas)
        gesturePlaybackModel.draw(canvas)
        cursor.draw(canvas)
    }
}
