/*
 * Shows a tag picker built from the navigation argument and returns the chosen tags to the screen
 * that opened it. The argument's total list fills the adapter, and its selected list becomes the
 * adapter's selection. Clear empties that selection; Done delivers it to the listener when one is
 * set and to the previous back stack entry under randomId.
 */
package com.torrivo.geologist.features.files.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.button.MaterialButton
import com.torrivo.geologist.R
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.features.files.adapter.FileFilterAdapter

class FileFilterFragment : Fragment() {

    private val pickerArgs: FileFilterFragmentArgs by navArgs()
    private val mAdapter: FileFilterAdapter by lazy { FileFilterAdapter() }
    private var mSelectedListener: FilterSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_file_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvFilter)?.apply {
            // Row direction with FLEX_START packs the tags side by side from the start edge.
            val layoutManager = FlexboxLayoutManager(this.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            this.layoutManager = layoutManager
            this.adapter = mAdapter
        }
        // The selection is set before the list is submitted, and the cast lets Clear and Done act
        // on this same list object.
        mAdapter.mSelectedList = pickerArgs.inputData.selected as MutableList<String>
        mAdapter.submitList(pickerArgs.inputData.total)

        requireView().findViewById<MaterialButton>(R.id.btnDone).setOnClickListener {
            // Disabled first so that a second tap during the pop cannot send the selection or pop
            // the back stack again.
            requireView().findViewById<MaterialButton>(R.id.btnDone).isEnabled = false
            mSelectedListener?.onFilterSelection(mAdapter.mSelectedList)
            // Hand the selection back to the previous destination under the caller's key
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                pickerArgs.inputData.randomId,
                mAdapter.mSelectedList)
            // Popping after the set means the previous destination finds the result under randomId
            // when it resumes.
            findNavController().popBackStack()
        }

        requireView().findViewById<MaterialButton>(R.id.btnClear).setOnClickListener {
            mAdapter.mSelectedList.clear()
            mAdapter.notifyDataSetChanged()
        }
        setHasOptionsMenu(true)

        setActionBarTitle(getString(R.string.tags))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides three actions; each ID must exist in the current menu, otherwise findItem returns
        // null and this line throws.
        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false
    }
}
