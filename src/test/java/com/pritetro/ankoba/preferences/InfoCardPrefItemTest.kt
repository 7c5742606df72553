/*
 * Checks that an expandable info card without a managed property toggles itself on each tap. Its
 * description starts visible, one tap hides it and deactivates the less/more button, and a second
 * tap shows it again.
 */
package com.pritetro.ankoba.preferences

import android.view.View
import android.widget.FrameLayout
import com.pritetro.ankoba.R
import com.pritetro.ankoba.preferences.presentation.items.InfoCardPrefItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InfoCardPrefItemTest {

    @Test
    fun tappingAnExpandableCardWithoutAManagedPropertyShowsItsNewState() {
        val holder = InfoCardPrefItem.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()))
        holder.bind(InfoCardPrefItem("card", true, null, "Title", true, "Description", null, null))
        val description = holder.itemView.findViewById<View>(R.id.description)
        assertEquals(View.VISIBLE, description.visibility)

        // performClick runs the click listener synchronously, so the new state can be read right
        // after it.
        holder.itemView.performClick()
        assertEquals(View.GONE, description.visibility)
        assertEquals(false, holder.itemView.findViewById<View>(R.id.less_more_btn).isActivated)

        holder.itemView.performClick()
        assertEquals(View.VISIBLE, description.visibility)
    }
}
