/*
 * Binds each LocationData to a row through the binding's model variable and passes row taps to
 * onLocationSelected. DIFF_CALLBACK matches rows by id. Contents are compared with the data
 * class's equals over all six fields, so a change in any of them rebinds the row.
 */
package com.torrivo.geologist.features.location.locationList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.geologist.databinding.ItemLocationRowBinding

/**
 * Shows locations in item_location_row rows; a tapped row reports its location.
 */
class LocationListAdapter(
    private val onLocationSelected: (LocationData) -> Unit,
) : ListAdapter<LocationData, LocationListAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocationData>() {
            // Equal ids mean the same location, so new values for that id count as an update of
            // the row.
            override fun areItemsTheSame(oldItem: LocationData, newItem: LocationData) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LocationData, newItem: LocationData) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemLocationRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemLocationRowBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(locationData: LocationData) {
            binding.model = locationData
            // Applies the values during this bind rather than on a later frame, so a recycled row
            // does not briefly show the previous location.
            binding.executePendingBindings()
            // Set on each bind, so the listener holds the location now in this row.
            itemView.setOnClickListener { onLocationSelected(locationData) }
        }
    }
}
