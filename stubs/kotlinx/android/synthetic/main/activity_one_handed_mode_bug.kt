// Stands in for the view accessors that the kotlin-android-extensions plugin generated for
// layout activity_one_handed_mode_bug.xml (the plugin no longer runs on current Kotlin).
package kotlinx.android.synthetic.main.activity_one_handed_mode_bug

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pritetro.reachabilitylib.R

/**
 * Finds the view anew on each read, whereas the plugin cached it.
 */
val Activity.root: LinearLayout get() = findViewById(R.id.root)
val Activity.sub_title: TextView get() = findViewById(R.id.sub_title)
val Activity.main_title: TextView get() = findViewById(R.id.main_title)
val Activity.accessibility_settings_btn: Button get() = findViewById(R.id.accessibility_settings_btn)
val Activity.contact_btn: Button get() = findViewById(R.id.contact_btn)
