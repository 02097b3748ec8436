package com.tortalix.ghrffwrapper.feature.map.locationDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.models.CbLocationDefinition
import com.tortalix.ghrffwrapper.databinding.FragmentLocationDetailsBinding
import com.tortalix.ghrffwrapper.feature.map.MapContainerFragment

class LocationDetailsFragment : Fragment() {

    private var mBackLister: MapContainerFragment.BackPressListener? = null
    private var mCbLocationDefinition: CbLocationDefinition? = null
    private var mEquipmentAt: String? = null

    /**
     * Built on first use in onCreateView. mCbLocationDefinition must already be set by
     * newInstance, or the !! throws.
     */
    private val viewModel by lazy {
        LocationDetailsViewModel(requireActivity().application, mCbLocationDefinition!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val binding = FragmentLocationDetailsBinding.inflate(inflater, container, false).apply {
            vm = viewModel
            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            lifecycleOwner = this@LocationDetailsFragment
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener { mBackLister?.onBackPress() }
        // A null value shows empty text.
        requireView().findViewById<TextView>(R.id.tvEquipmentAt).text = mEquipmentAt
    }


    companion object {
        /**
         * The values are stored only in fields of this instance, not in fragment arguments.
         */
        @JvmStatic
        fun newInstance(
            cbLocationDefinition: CbLocationDefinition,
            equipmentAt: String,
            lister: MapContainerFragment.BackPressListener
        ) =
            LocationDetailsFragment().apply {
                this.mCbLocationDefinition = cbLocationDefinition
                this.mEquipmentAt = equipmentAt
                this.mBackLister = lister
            }
    }
}
