// Stands in for the view accessors that the kotlin-android-extensions plugin generated for
// layout activity_callibration.xml (the plugin no longer runs on current Kotlin).
package kotlinx.android.synthetic.main.activity_callibration

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pritetro.reachabilitylib.R

/**
 * Each read calls findViewById anew, whereas the plugin's accessors cache the found views per
 * activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.root: FrameLayout get() = findViewById(R.id.root)
val Activity.cursor_fab: View get() = findViewById(R.id.cursor_fab)
val Activity.cursor_area: View get() = findViewById(R.id.cursor_area)
val Activity.cursor_scale: View get() = findViewById(R.id.cursor_scale)
val Activity.tracking_fab: View get() = findViewById(R.id.tracking_fab)
val Activity.tracking_area: View get() = findViewById(R.id.tracking_area)
val Activity.tracking_scale: View get() = findViewById(R.id.tracking_scale)
val Activity.tracking_needle: View get() = findViewById(R.id.tracking_needle)
val Activity.cursor_percentage: TextView get() = findViewById(R.id.cursor_percentage)
val Activity.tracker_percentage: TextView get() = findViewById(R.id.tracker_percentage)
val Activity.sensitivity_percentage: TextView get() = findViewById(R.id.sensitivity_percentage)
