/*
 * Shows MineMapData items as one-line rows, each with the location's name and a location icon, and
 * passes a tapped row's item to the EquipmentOrLocationSelectListener. DIFF_CALLBACK decides which
 * rows change when a new list is submitted, and Holder binds each row.
 */
package com.tortalix.ghrffwrapper.feature.map.locationAndEquipment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.feature.map.MineMapData

class LocationAdapter(private val mListener: EquipmentOrLocationSelectListener) :
    ListAdapter<MineMapData, LocationAdapter.Holder>(DIFF_CALLBACK) {

    companion object {

        val TAG: String = LocationAdapter::class.java.simpleName
        /**
         * Items match when they are equal; contents are always reported equal, so a matched item
         * keeps its row and is not rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MineMapData>() {
            override fun areItemsTheSame(
                oldItem: MineMapData,
                newItem: MineMapData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: MineMapData,
                newItem: MineMapData
            ): Boolean {

                return true
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Inflated with attachToRoot false, since the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_string,parent,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class Holder(private val root: View) : RecyclerView.ViewHolder(root) {
        fun bind(data: MineMapData) {
            root.findViewById<TextView>(R.id.tvString).text = data.cbLocation?.locationName
            root.findViewById<TextView>(R.id.tvString).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_location_drawable,
                0,
                0,
                0
            )
            // Looks the item up by the holder's position at click time rather than from the bound
            // data, so it follows the row after the list changes.
            root.setOnClickListener { mListener.onSelected(getItem(adapterPosition)) }
        }
    }
}
