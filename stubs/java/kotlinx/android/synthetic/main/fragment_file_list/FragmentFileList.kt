// Stand-in for the Kotlin Android Extensions accessors of layout fragment_file_list (the compiler
// plugin no longer runs): each looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_file_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.torrivo.geologist.R

val Fragment.btnFilter: MaterialButton get() = requireView().findViewById(R.id.btnFilter)
val Fragment.rvFilterItems: RecyclerView get() = requireView().findViewById(R.id.rvFilterItems)
val Fragment.rvFiles: RecyclerView get() = requireView().findViewById(R.id.rvFiles)
