package com.pritetro.reachabilitylib.settings.model

import com.pritetro.ankoba.PresentableEnum
import com.pritetro.base.R

/**
 * Neither entry sets descriptionId, so both use the PresentableEnum default; keep ids "a" and "l"
 * distinct.
 */
enum class ServiceMode : PresentableEnum {

    NORMAL {
        override fun getId(): String = "a"
        override val titleId: Int = R.string.service_mode_title_aio
    },
    PRIVILIGED {
        override fun getId(): String = "l"
        override val titleId: Int = R.string.service_mode_title_lite
    };
}
