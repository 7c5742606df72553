/*
 * Offers two session modes, SIMPLE with id "s" and ADVANCED with id "a", each naming title and
 * description string resources through PresentableEnum.
 */
package com.pritetro.reachabilitylib.settings.model

import com.pritetro.ankoba.PresentableEnum
import com.pritetro.base.R

enum class SessionMode : PresentableEnum {

    SIMPLE {
        override fun getId(): String = "s"
        override val titleId: Int = R.string.reachability_mode_title_simple
        override val descriptionId: Int = R.string.reachability_mode_description_simple
    },
    ADVANCED {
        // Shares "a" with ServiceMode.NORMAL, which belongs to a different enum.
        override fun getId(): String = "a"
        override val titleId: Int = R.string.reachability_mode_title_advanced
        override val descriptionId: Int = R.string.reachability_mode_description_advanced
    };
}
