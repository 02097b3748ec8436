package com.tortalix.ghrffwrapper.feature.map.locationDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.gson.Gson

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.models.CbLocationDefinition
import com.tortalix.ghrffwrapper.databinding.FragmentLocationDetailsBinding
import com.tortalix.ghrffwrapper.feature.map.MapContainerFragment

class LocationDetailsFragment : Fragment() {

    private var mBackListener: MapContainerFragment.BackPressListener? = null
    // Read from the arguments, so a fragment the system recreates after a rotation or a restart
    // has them too.
    private val mCbLocationDefinition: CbLocationDefinition? by lazy {
        Gson().fromJson(arguments?.getString(ARG_LOCATION), CbLocationDefinition::class.java)
    }
    private val mEquipmentAt: String? by lazy { arguments?.getString(ARG_EQUIPMENT_AT) }

    /**
     * Built on first use in onCreateView, from the location newInstance put in the arguments.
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
        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener { mBackListener?.onBackPress() }
        // A null value shows empty text.
        requireView().findViewById<TextView>(R.id.tvEquipmentAt).text = mEquipmentAt
    }


    companion object {
        private const val ARG_LOCATION = "cbLocationDefinition"
        private const val ARG_EQUIPMENT_AT = "equipmentAt"

        /**
         * The location and the equipment there go to the arguments; the listener is a field, which
         * a recreated fragment lacks.
         */
        @JvmStatic
        fun newInstance(
            cbLocationDefinition: CbLocationDefinition,
            equipmentAt: String,
            listener: MapContainerFragment.BackPressListener
        ) =
            LocationDetailsFragment().apply {
                arguments = bundleOf(ARG_LOCATION to Gson().toJson(cbLocationDefinition), ARG_EQUIPMENT_AT to equipmentAt)
                this.mBackListener = listener
            }
    }
}
