/*
 * A fragment shows the details of one equipment state with an RTL status label and passes taps on
 * the back label to a listener. newInstance stores the state as JSON in the arguments, and lazy
 * properties decode it on first read. onCreateView builds the view model from that decoded state
 * and binds it to the inflated layout. onViewCreated then wires the back tap and tints the status
 * dot. The view model must not be touched before the arguments hold a state.
 */
package com.tortalix.ghrffwrapper.feature.map.equipmentDetails

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.gson.Gson

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.tortalix.ghrffwrapper.databinding.FragmentEquipmentsDetailsBinding
import com.tortalix.ghrffwrapper.feature.map.MapContainerFragment

class EquipmentsDetailsFragment : Fragment() {

    // Read from the arguments, so a fragment the system recreates after a rotation or a restart
    // has them too.
    internal val cbEquipmentState: CbEquipmentState? by lazy {
        // Gson returns null for a null JSON string, so a fragment created without newInstance gets
        // a null state here.
        Gson().fromJson(arguments?.getString(ARG_STATE), CbEquipmentState::class.java)
    }
    private val rtlStatus: String? by lazy { arguments?.getString(ARG_RTL_STATUS) }
    private val viewModel: EquipmentDetailsViewModel by lazy {
        // The first read happens in onCreateView, and the !! throws there if the state argument is
        // missing.
        EquipmentDetailsViewModel(requireActivity().application, cbEquipmentState!!)
    }

    /**
     * The call in onViewCreated is null-safe, so without a listener a back tap does nothing.
     */
    private var backPressListener: MapContainerFragment.BackPressListener? = null


    companion object {
        private const val ARG_STATE = "cbEquipmentState"
        private const val ARG_RTL_STATUS = "rtlStatus"

        @JvmStatic
        fun newInstance(
            cbEquipmentState: CbEquipmentState,
            rtlStatus: String,
            listener: MapContainerFragment.BackPressListener
        ) =
            EquipmentsDetailsFragment().apply {
                // The state and status go to the arguments; the listener is a field, which a
                // recreated fragment lacks.
                arguments = bundleOf(ARG_STATE to Gson().toJson(cbEquipmentState), ARG_RTL_STATUS to rtlStatus)
                backPressListener = listener
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentEquipmentsDetailsBinding.inflate(inflater, container, false)
        binding.vm = viewModel
        // Data binding needs a lifecycle owner to observe LiveData exposed through the view model.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener {
            backPressListener?.onBackPress()
        }

        val tvRTLS = requireView().findViewById<TextView>(R.id.tvRTLS)
        tvRTLS.text = rtlStatus
        tvRTLS.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circular, 0, 0, 0)
        // The comparison is exact and case-sensitive: "ONLINE" gives green, while "online", any
        // other text or a null status gives grey.
        val color =
            if (rtlStatus == "ONLINE") ContextCompat.getColor(requireContext(), R.color.green)
            else ContextCompat.getColor(requireContext(), R.color.grey_color)

        // All four compound drawable slots are visited and empty ones are skipped, so only the
        // circle set at the start is tinted.
        tvRTLS.compoundDrawables.forEach {
            it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        // This value is in pixels, not dp.
        tvRTLS.compoundDrawablePadding = 8

    }
}
