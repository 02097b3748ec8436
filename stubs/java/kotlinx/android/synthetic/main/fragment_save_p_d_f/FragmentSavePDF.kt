// Stand-in for the Kotlin Android Extensions accessors of layout fragment_save_p_d_f (the compiler
// plugin no longer runs): each looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_save_p_d_f

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tortalix.ghrffwrapper.R

val Fragment.ivDelete: ImageView get() = requireView().findViewById(R.id.ivDelete)
val Fragment.fabUploadPDF: FloatingActionButton get() = requireView().findViewById(R.id.fabUploadPDF)
val Fragment.pbLoading: ProgressBar get() = requireView().findViewById(R.id.pbLoading)
val Fragment.btnBack: Button get() = requireView().findViewById(R.id.btnBack)
val Fragment.pdfView: PDFView get() = requireView().findViewById(R.id.pdfView)
