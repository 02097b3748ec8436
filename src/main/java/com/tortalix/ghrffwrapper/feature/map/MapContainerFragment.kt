package com.tortalix.ghrffwrapper.feature.map

import androidx.fragment.app.Fragment

/**
 * The map screen, which issue 9 builds; for now only the members RFFFormRender and the details
 * fragments name.
 */
class MapContainerFragment(private val isGoogleMapType: Boolean) : Fragment() {

    fun reset() {}

    interface BackPressListener {
        fun onBackPress()
    }
}
