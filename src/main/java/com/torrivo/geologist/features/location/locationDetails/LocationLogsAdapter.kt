/*
 * Shows location update logs as rows in a RecyclerView, and passes a clicked row's log to the
 * caller's callback. ListAdapter diffs each submitted list against the previous one through
 * DIFF_CALLBACK. It matches rows by _id and rebinds only those whose contents differ. Each
 * ViewHolder hands its log to the row layout's model variable.
 */
package com.torrivo.geologist.features.location.locationDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.data.models.CbLocationUpdates
import com.torrivo.geologist.databinding.ItemLocationLogRowBinding

class LocationLogsAdapter(
        private val onLogSelected: (CbLocationUpdates) -> Unit,
) : ListAdapter<CbLocationUpdates, LocationLogsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CbLocationUpdates>() {
            override fun areItemsTheSame(oldItem: CbLocationUpdates, newItem: CbLocationUpdates) =
                    oldItem._id == newItem._id

            // Compares with equals on the whole log, so any changed field in a row with the same
            // _id causes a rebind.
            override fun areContentsTheSame(oldItem: CbLocationUpdates, newItem: CbLocationUpdates) =
                    oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemLocationLogRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class ViewHolder(
            private val binding: ItemLocationLogRowBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(locationUpdates: CbLocationUpdates) {
            binding.model = locationUpdates
            itemView.setOnClickListener { onLogSelected(locationUpdates) }
        }
    }
}
