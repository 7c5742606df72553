package com.pritetro.reachabilitylib.settings.model

import com.pritetro.ankoba.PresentableEnum
import com.pritetro.base.R

/**
 * Each entry sets both titleId and descriptionId; keep ids "b" and "s" distinct within this enum.
 */
enum class SwipePadLocation : PresentableEnum {

    BOTTOM {
        override fun getId(): String = "b"
        override val titleId: Int = R.string.swipe_pad_mode_title_bottom
        override val descriptionId: Int = R.string.swipe_pad_mode_description_bottom
    },
    SIDES {
        override fun getId(): String = "s"
        override val titleId: Int = R.string.swipe_pad_mode_title_sides
        override val descriptionId: Int = R.string.swipe_pad_mode_description_sides
    },
}
