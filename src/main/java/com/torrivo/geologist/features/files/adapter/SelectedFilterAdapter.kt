package com.torrivo.geologist.features.files.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.geologist.databinding.ItemSelectedFilterBinding

/**
 * Shows the tags a file list is filtered by as chips in item_selected_filter rows.
 */
class SelectedFilterAdapter : ListAdapter<String, SelectedFilterAdapter.ViewHolder>(TAG_DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSelectedFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.name = getItem(position)
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: ItemSelectedFilterBinding) : RecyclerView.ViewHolder(binding.root)
}

/**
 * Tags are plain strings, so a tag is its own identity.
 */
internal val TAG_DIFF = object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
