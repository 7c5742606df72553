package com.pritetro.ankoba

interface PresentableEnum: IdentifiableEnum {
    /**
     * 0 is never a valid resource id, so it means none.
     */
    fun getTitleId(): Int = 0
    fun getDescriptionId(): Int = 0
    fun getIconId(): Int = 0
}
