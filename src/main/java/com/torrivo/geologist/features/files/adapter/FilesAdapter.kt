/*
 * Binds each CbFile to a row, rebuilds the row's chip group from the file's tags, and sends row
 * taps to the OnClicked given in the constructor. DIFF_CALLBACK matches rows by _id and compares
 * their contents with equals.
 */
package com.torrivo.geologist.features.files.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.torrivo.data.models.CbFile
import com.torrivo.geologist.databinding.ItemFilesBinding

/**
 * Shows company files in item_files rows, each with its tags as chips; a tapped row reports its
 * file.
 */
class FilesAdapter(
    private val context: Context,
    private val onClicked: OnClicked
) : ListAdapter<CbFile, FilesAdapter.ViewHolder>(DIFF_CALLBACK) {

    interface OnClicked {
        fun onClicked(file: CbFile)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CbFile>() {
            // Same _id means the same file even when its fields changed, so an edit is reported as
            // a change instead of a removal plus an insertion.
            override fun areItemsTheSame(oldItem: CbFile, newItem: CbFile) = oldItem._id == newItem._id

            override fun areContentsTheSame(oldItem: CbFile, newItem: CbFile) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemFilesBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemFilesBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(file: CbFile) {
            binding.viewModel = file
            binding.executePendingBindings()
            // Rows are recycled, so the chips of the file shown here before are removed first. A
            // file with null tags leaves the group empty.
            binding.cGroup.removeAllViews()
            file.tags?.forEach { tag ->
                binding.cGroup.addView(Chip(context).apply { text = tag })
            }
            // Replaced on every bind, so a recycled row reports the file it now shows.
            itemView.setOnClickListener { onClicked.onClicked(file) }
        }
    }
}
