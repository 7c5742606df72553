package com.pritetro.ankoba.floatrectangle.implementations

import com.pritetro.ankoba.geometry.floatrectangle.FloatRectangle

/** Mutable counterpart of [BoundsF]; BoundsF.equals matches it by its edges. */
class MutableBoundsF(
    override var left: Float,
    override var top: Float,
    override var right: Float,
    override var bottom: Float
) : FloatRectangle<MutableBoundsF>
