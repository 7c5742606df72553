// Stands in for the view accessors that the kotlin-android-extensions plugin generated for
// layout activity_quick_options.xml (the plugin no longer runs on current Kotlin).
package kotlinx.android.synthetic.main.activity_quick_options

import android.app.Activity
import android.widget.LinearLayout
import com.pritetro.reachability.R

/**
 * Finds the view on each read, whereas the plugin cached it.
 */
val Activity.root: LinearLayout get() = findViewById(R.id.root)
