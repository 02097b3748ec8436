/*
 * mSelectedList is read at bind time to set each row's selected state. A chip tap toggles the tag
 * in that list and rebinds only that row, which keeps the chips in step with the list. TAG_DIFF
 * treats equal strings as the same item.
 */
package com.torrivo.geologist.features.files.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.geologist.databinding.ItemFilterBinding

/**
 * Shows every tag as a chip in item_filter rows; tapping a chip adds it to or removes it from
 * mSelectedList.
 */
class FileFilterAdapter : ListAdapter<String, FileFilterAdapter.ViewHolder>(TAG_DIFF) {

    var mSelectedList: MutableList<String> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = getItem(position)
        holder.binding.name = tag
        holder.binding.selected = mSelectedList.contains(tag)
        holder.binding.executePendingBindings()
        holder.binding.chip.setOnClickListener {
            // remove returns false when the tag was absent, so this one line either adds or
            // removes it.
            if (!mSelectedList.remove(tag)) mSelectedList.add(tag)
            // The position is read at tap time rather than captured at bind time, so it reflects
            // where the row is now.
            notifyItemChanged(holder.adapterPosition)
        }
    }

    class ViewHolder(val binding: ItemFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
