/*
 * Shows the user's files in a grid and lets them narrow it by tags picked on a separate filter
 * screen. The view model's totalList and filterList both feed one FilesAdapter, and whichever
 * emits a non-empty list replaces what is shown. Picked tags live in mSelectedList, go to the
 * filter screen through navFilter and come back as back-stack data, after which onFilterSelection
 * rebuilds the tag chips and posts a filtered list. Tapping a file stores it in the view model
 * before opening the preview.
 */
package com.torrivo.geologist.features.files.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.torrivo.data.models.CbFile
import com.torrivo.geologist.R
import com.torrivo.geologist.common.base.BaseFragment
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.common.customViews.NpaGridLayoutManager
import com.torrivo.geologist.common.setActionBarTitle
import com.torrivo.geologist.databinding.FragmentFileListBinding
import com.torrivo.geologist.features.files.adapter.FilesAdapter
import com.torrivo.geologist.features.files.adapter.SelectedFilterAdapter
import com.torrivo.geologist.features.files.viewModel.FileListViewModel
import kotlinx.android.synthetic.main.fragment_file_list.*

class FileListFragment : BaseFragment<FileListViewModel, FragmentFileListBinding>(), FilesAdapter.OnClicked {

    // Tags the user picked; an empty list means no filter and is shown as a single "All" chip.
    private var mSelectedList: MutableList<String> = mutableListOf()

    override val viewModel: FileListViewModel by viewModels {
        ViewModelFactory { FileListViewModel(requireActivity().application) }
    }

    override fun onCreateDataBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFileListBinding {
        // Without this, onPrepareOptionsMenu is not called and the search, add and delete items
        // would stay visible.
        setHasOptionsMenu(true)
        return FragmentFileListBinding.inflate(inflater, container, false)
    }

    override fun setupViews(): FragmentFileListBinding.() -> Unit = {
        btnFilter.setOnClickListener { navFilter() }
        setActionBarTitle(getString(R.string.files))
    }

    override fun setupObservers(): FileListViewModel.() -> Unit = {
        viewModel.totalList.observe(viewLifecycleOwner, Observer {
            // Null or empty emissions are ignored, so the list on screen stays as it was instead
            // of being cleared.
            if (!it.isNullOrEmpty()) {
                rvFiles?.adapter = mFilesAdapter
                mFilesAdapter.submitList(it)
            }
        })

        viewModel.filterList.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                rvFiles?.adapter = mFilesAdapter
                mFilesAdapter.submitList(it)
            }
        })
    }

    // Lazy so that requireContext runs only once the fragment is attached.
    private val mFilesAdapter by lazy { FilesAdapter(requireContext(), this@FileListFragment) }

    private val mSelectedAdapter by lazy { SelectedFilterAdapter() }

    override fun onClicked(file: CbFile) {
        viewModel.saveFileDetails(file)
        findNavController().navigate(R.id.toFilePreview)
    }

    private fun onFilterSelection() {
        if (mSelectedList.isNotEmpty()) {
            mSelectedAdapter.submitList(mSelectedList)
            mSelectedAdapter.notifyDataSetChanged()

            // A set, so a file matching two selected tags is added once rather than twice.
            val set = mutableSetOf<CbFile>()

            mSelectedList.forEach {
                // Tags are OR-ed: with ["a","b"] selected, any file tagged "a" or "b" qualifies,
                // and files with null tags never match.
                val list = viewModel.totalList.value?.filter { file -> file.tags?.contains(it) ?: false }
                if (!list.isNullOrEmpty()) {
                    set.addAll(list)
                }
            }

            // When nothing matches, filterList is left unchanged, so the previous result stays on
            // screen behind the toast.
            if (set.isEmpty()) {
                Toast.makeText(requireContext(), "No data found", Toast.LENGTH_SHORT).show()
            } else {
                viewModel.filterList.postValue(set.toMutableList())
            }
        } else {
            mSelectedAdapter.submitList(mutableListOf("All"))
            mSelectedAdapter.notifyDataSetChanged()
            // Clearing the filter posts a copy of totalList; if totalList has no value yet, the
            // copy is empty and the observer skips it.
            viewModel.filterList.postValue(mutableListOf<CbFile>().apply { viewModel.totalList.value?.let { addAll(it) } })
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.actionSearch).isVisible = false
        menu.findItem(R.id.actionAdd).isVisible = false
        menu.findItem(R.id.actionDelete).isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two columns in landscape, one in portrait, decided once when the view is created.
        rvFiles.layoutManager = NpaGridLayoutManager(
            requireContext(),
            if (rvFiles.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1
        )

        rvFiles.adapter = mFilesAdapter

        rvFilterItems.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }

            adapter = mSelectedAdapter
        }

        // Runs on every view creation, so the chips and filtered list are rebuilt after returning
        // from another screen or rotating.
        onFilterSelection()
    }

    private fun navFilter() {
        val args = FilterArgs(
            selected = mSelectedList,
            total = viewModel.obsTags.value ?: listOf()
        )
        // The result is looked up by this args' randomId, so only the answer to this request is
        // applied.
        getBackStackData<List<String>?>(this, args.randomId) {
            if (it != null) {
                // Cast to MutableList so the returned tags can be sorted alphabetically in place
                // before filtering.
                mSelectedList = (it as MutableList<String>).apply { sortBy { item -> item } }
            } else {
                mSelectedList.clear()
            }
            onFilterSelection()
        }

        findNavController().navigate(FileFilterFragmentDirections.toFileFilter(args))
    }
}
