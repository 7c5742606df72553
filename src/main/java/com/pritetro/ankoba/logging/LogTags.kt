/*
 * Shortens log tags to a length Android accepts: a 30-character tag keeps its first 23 characters,
 * and shorter tags pass unchanged.
 */
package com.pritetro.ankoba.logging

/** Makes tags that android.util.Log accepts. */
object LogTags {
    /** Android before 8.0 refuses tags longer than 23 characters. */
    private const val MAX_TAG_LENGTH = 23

    fun forTag(tag: String): String = if (tag.length <= MAX_TAG_LENGTH) tag else tag.substring(0, MAX_TAG_LENGTH)
}
