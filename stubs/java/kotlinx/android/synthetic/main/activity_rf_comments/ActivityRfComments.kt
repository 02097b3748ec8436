// Stand-in for the Kotlin Android Extensions accessors of layout activity_rf_comments (the
// compiler plugin no longer runs): each looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_rf_comments

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputLayout
import com.tortalix.ghrffwrapper.R

/**
 * Each read calls findViewById anew, while the plugin's generated accessors cache the views they
 * find for each activity.
 */
val Activity.clRootRfComments: View get() = findViewById(R.id.clRootRfComments)
val Activity.toolbar: View get() = findViewById(R.id.toolbar)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.cvData: CardView get() = findViewById(R.id.cvData)
val Activity.tvQuestion: TextView get() = findViewById(R.id.tvQuestion)
val Activity.tvQuestionValue: TextView get() = findViewById(R.id.tvQuestionValue)
val Activity.tvResponse: TextView get() = findViewById(R.id.tvResponse)
val Activity.tvResponseValue: TextView get() = findViewById(R.id.tvResponseValue)
val Activity.tlRepairNotes: TextInputLayout get() = findViewById(R.id.tlRepairNotes)
val Activity.tlCorrectedNotes: TextInputLayout get() = findViewById(R.id.tlCorrectedNotes)
val Activity.etRepairNotes: EditText get() = findViewById(R.id.etRepairNotes)
val Activity.etCorrectedNotes: EditText get() = findViewById(R.id.etCorrectedNotes)
val Activity.btSubmit: Button get() = findViewById(R.id.btSubmit)
