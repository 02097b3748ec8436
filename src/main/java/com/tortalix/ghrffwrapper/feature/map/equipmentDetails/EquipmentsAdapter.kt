/*
 * Shows equipment rows grouped under headings in a RecyclerView, with updates diffed by
 * ListAdapter. Each row's type is returned as its view type. onCreateViewHolder inflates a string
 * layout for CHILD and a heading layout for anything else, and Holder.bind fills the text view
 * that layout has. Child rows show the equipment name and an optional state-coloured dot. Tapping
 * a child row passes its MineMapData to the listener.
 */
package com.tortalix.ghrffwrapper.feature.map.equipmentDetails

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.feature.map.locationAndEquipment.EquipmentOrLocationSelectListener
import com.tortalix.ghrffwrapper.feature.map.locationAndEquipment.LocationAdapter

class EquipmentsAdapter(private val mListener: EquipmentOrLocationSelectListener) :
    ListAdapter<EquipmentData, EquipmentsAdapter.Holder>(DIFF_CALLBACK) {
    companion object {
        val TAG: String = LocationAdapter::class.java.simpleName

        /**
         * Both checks use data-class equality over equipmentType, data and type. A row that
         * changes in any field is therefore treated as a different item and is removed and
         * reinserted rather than rebound in place.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<EquipmentData> =
            object : DiffUtil.ItemCallback<EquipmentData>() {
                override fun areItemsTheSame(
                    oldItem: EquipmentData,
                    newItem: EquipmentData
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: EquipmentData,
                    newItem: EquipmentData
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    /**
     * PARENT and any other value that is not CHILD get the heading layout. Both branches assign
     * holder, so the !! below cannot throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View?
        val holder: Holder?

        if (viewType == EquipmentData.CHILD){
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_string, parent, false)
            holder = Holder(view)
        }else{
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_map_heading, parent, false)
            holder = Holder(view)
        }

        return holder!!
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Separate view types keep headings and children in separate recycling pools. A recycled view
     * is only rebound to an item of its own type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    inner class Holder(private val root: View) : RecyclerView.ViewHolder(root) {
        fun bind(data: EquipmentData) {
            // This check must match the layout choice in onCreateViewHolder. Only item_string is
            // used for CHILD rows and only its tvString is read here, while other rows read
            // tvHeading.
            if (data.type == EquipmentData.CHILD) {
                root.findViewById<TextView>(R.id.tvString).text =
                    data.data?.cbEquDefinition?.equipment?.equipment

                // The coloured dot is added only when the state has a color, so a recycled row's
                // dot is cleared first. Color.parseColor throws IllegalArgumentException for a
                // string it cannot parse.
                root.findViewById<TextView>(R.id.tvString).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                data.data?.cbEquDefinition?.state?.color?.let {
                    root.findViewById<TextView>(R.id.tvString)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.circular, 0, 0, 0)
                    for (drawable in root.findViewById<TextView>(R.id.tvString).compoundDrawables) {
                        drawable?.colorFilter = PorterDuffColorFilter(
                            Color.parseColor(it),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }

                // The item is looked up by position at click time, not taken from the data passed
                // to bind; a row being removed has no position and is not opened.
                root.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) mListener.onEquipmentSelected(
                        getItem(adapterPosition).data
                    )
                }
            } else {
                // Headings show only equipmentType. Their data is not read and no click listener
                // is set on them.
                root.findViewById<TextView>(R.id.tvHeading).text= data.equipmentType
            }
        }
    }
}
