/*
 * Lists the seven actions an edge can be set to, each giving PresentableEnum a short id from getId
 * plus string resource ids for its title and, for every entry but DISABLED, its description.
 * Entries differ only in these values and carry no behaviour of their own.
 */
package com.pritetro.reachabilitylib.settings.model

import com.pritetro.ankoba.PresentableEnum
import com.pritetro.base.R

/**
 * Every id here is distinct, HOME's "h" and HIDE_CURSOR's "hc" included, so a new entry needs an
 * id not yet used.
 */
enum class EdgeAction : PresentableEnum {

    /**
     * DISABLED sets no descriptionId, so it takes the default that PresentableEnum provides.
     */
    DISABLED {
        override fun getId(): String = "d"
        override val titleId: Int = R.string.edge_action_title_disabled
    },
    NOTIFICATION {
        override fun getId(): String = "n"
        override val titleId: Int = R.string.edge_action_title_notifications
        override val descriptionId: Int = R.string.edge_action_description_notifications
    },
    QUICK_SETTING {
        override fun getId(): String = "q"
        override val titleId: Int = R.string.edge_action_title_quick_settings
        override val descriptionId: Int = R.string.edge_action_description_quick_settings
    },
    RECENTS {
        override fun getId(): String = "r"
        override val titleId: Int = R.string.edge_action_title_recents
        override val descriptionId: Int = R.string.edge_action_description_recents
    },
    HOME {
        override fun getId(): String = "h"
        override val titleId: Int = R.string.edge_action_title_home
        override val descriptionId: Int = R.string.edge_action_description_home
    },
    BACK {
        override fun getId(): String = "b"
        override val titleId: Int = R.string.edge_action_title_back
        override val descriptionId: Int = R.string.edge_action_description_back
    },
    HIDE_CURSOR {
        // This id has two letters, unlike the other ids, which have one letter each.
        override fun getId(): String = "hc"
        override val titleId: Int = R.string.edge_action_title_hide_cursor
        override val descriptionId: Int = R.string.edge_action_description_hide_cursor
    };
}
