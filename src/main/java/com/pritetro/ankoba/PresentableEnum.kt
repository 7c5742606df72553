/*
 * Extends IdentifiableEnum with Int ids for title, description and icon, each 0 unless an
 * implementer overrides it.
 */
package com.pritetro.ankoba

interface PresentableEnum: IdentifiableEnum {
    val titleId: Int get() = 0
    val descriptionId: Int get() = 0
    val iconId: Int get() = 0
}
