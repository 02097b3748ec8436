/*
 * An info window adapter for a Google map fills a custom layout from the one OPMarker given at
 * construction. getInfoWindow inflates the view and sets user, equipment name, state, optional
 * counts and icon. getInfoContents returns null, so the map shows the view from getInfoWindow. The
 * Marker argument is never read, so every marker using this adapter shows the same OPMarker's
 * data.
 */
package com.tortalix.ghrffwrapper.feature.map.googleMap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.tortalix.ghrffwrapper.R

class GoogleCustomWindow(private val context: Context, private val opMarker: OPMarker) :
    GoogleMap.InfoWindowAdapter {
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker?): View? {
        // A new view is inflated with no parent on each call.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_open_street_map, null, false)
        val tvUserName = view.findViewById<TextView>(R.id.tvUserName)
        tvUserName.text = opMarker.user
        val tvEquipmentName = view.findViewById<TextView>(R.id.tvEquipmentName)
        tvEquipmentName.text = opMarker.markerName
        val tvUserName1 = view.findViewById<TextView>(R.id.tvUserName)
        tvUserName1.text = opMarker.user
        val tvState = view.findViewById<TextView>(R.id.tvState)
        tvState.text = opMarker.currentState
        // When quantity is null, the text keeps the layout's default. A quantity of 3 shows "3"
        // over "Quantity" on two lines.
        if (opMarker.quantity != null) {
            val tvActualCount = view.findViewById<TextView>(R.id.tvActualCount)
            tvActualCount.text = opMarker.quantity.toString() + "\n" + "Quantity"

        }
        if (opMarker.supportingEquipment != null) {
            val tvSupportingEquipment = view.findViewById<TextView>(R.id.tvSupportingEquipment)
            tvSupportingEquipment.text =
                opMarker.supportingEquipment.toString() + "\n" + "Supporting Equipment"
        }

        // The image is set only when the icon bitmap is non-null; otherwise the layout's image
        // stays.
        opMarker.icon?.let {
            view.findViewById<ImageView>(R.id.ivEquipment).setImageBitmap(it)
        }
        return view
    }

}
