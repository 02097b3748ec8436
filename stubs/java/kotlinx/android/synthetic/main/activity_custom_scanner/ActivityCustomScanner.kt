// Stand-in for the Kotlin Android Extensions accessors of layout activity_custom_scanner (the
// compiler plugin no longer runs): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_custom_scanner

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.torrivo.geologist.R

val Activity.content_frame: FrameLayout get() = findViewById(R.id.content_frame)
val Activity.ivFlash: ImageView get() = findViewById(R.id.ivFlash)
val Activity.fabClose: FloatingActionButton get() = findViewById(R.id.fabClose)
