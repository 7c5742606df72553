package com.pritetro.reachabilitylib.settings.model

import com.pritetro.ankoba.PresentableEnum
import com.pritetro.base.R

/**
 * Neither entry sets titleId, so both use the PresentableEnum default; keep ids "a" and "l"
 * distinct.
 */
enum class ServiceMode : PresentableEnum {

    NORMAL {
        override fun getId(): String = "a"
        override val iconId: Int = R.string.service_mode_title_aio
    },
    PRIVILIGED {
        override fun getId(): String = "l"
        override val iconId: Int = R.string.service_mode_title_lite
    };
}
