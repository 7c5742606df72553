/*
 * Computes the two edge points of one trail level by offsetting the point both ways along its
 * normal, by halfThickness times progress; setUp overwrites the same two vectors on each call.
 */
package com.pritetro.reachabilitylib.trail

import com.pritetro.ankoba.floatvector.FloatVector2
import com.pritetro.ankoba.floatvector.implementations.MutableVec2F

class DrawableTrailPoint {

    private val mutableTrailVecLeft = MutableVec2F(0f, 0f)
    private val mutableTrailVecRight = MutableVec2F(0f, 0f)

    var halfThickness: Float = 0f

    val trailVecLeft: FloatVector2<*>
        get() = mutableTrailVecLeft

    fun setUp(trailPoint: TrailPoint, progress: Float) {
        // Point (10,10), normal (0,1), halfThickness 4 and progress 0.5 give left (10,8) and right
        // (10,12).
        val thicknessMultiplier = halfThickness * progress

        mutableTrailVecLeft.x = trailPoint.x - trailPoint.normal.x * thicknessMultiplier
        mutableTrailVecLeft.y = trailPoint.y - trailPoint.normal.y * thicknessMultiplier

        mutableTrailVecRight.x = trailPoint.x + trailPoint.normal.x * thicknessMultiplier
        mutableTrailVecRight.y = trailPoint.y + trailPoint.normal.y * thicknessMultiplier
    }

    val trailVecRight: FloatVector2<*>
        get() = mutableTrailVecRight

}
