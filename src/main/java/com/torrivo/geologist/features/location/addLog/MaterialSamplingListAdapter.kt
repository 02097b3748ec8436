/*
 * Backs a RecyclerView list of sample bag rows, each with a bag number field, a position dropdown,
 * a delete icon and a QR end icon. Binding fills a row from its MaterialSampling, then attaches
 * listeners that write edits into that same object and report it, with the row's current adapter
 * position, through the constructor callbacks. The position is stored on the sample only when the
 * bag number changes or the QR icon is tapped. With viewMode set, the delete and QR icons are
 * hidden, so only typing and picking a position stay active.
 */
package com.torrivo.geologist.features.location.addLog

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torrivo.geologist.R
import com.torrivo.geologist.common.customViews.CustomArrayAdapter
import com.torrivo.geologist.common.customViews.CustomAutoCompleteTextView
import com.torrivo.geologist.common.gone
import com.torrivo.geologist.common.visible

class MaterialSamplingListAdapter(
    private val viewMode: Boolean = false,
    private val onSamplingIdentifierFilled: (MaterialSampling, Int) -> Unit = { _, _ -> },
    private val onDelete: (Int) -> Unit = {},
    private val scanQRCode: (Int) -> Unit = {}
) : ListAdapter<MaterialSampling, MaterialSamplingListAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A getter, so a new list is built on each read, once per bind.
         */
        private val sampleBagsList get() = listOf(
            LEFT,
            RIGHT,
            LEFT_CENTER,
            CENTER,
            RIGHT_CENTER,
            OTHER
        )

        const val LEFT = "Left"
        const val RIGHT = "Right"
        const val LEFT_CENTER = "Left Center"
        const val CENTER = "Center"
        const val RIGHT_CENTER = "Right Center"
        const val OTHER = "Other"

        /**
         * Rows count as the same item when their no values match, even if bag number or position
         * differ.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MaterialSampling>() {
            override fun areItemsTheSame(
                oldItem: MaterialSampling, newItem: MaterialSampling
            ): Boolean {
                return oldItem.no == newItem.no
            }

            override fun areContentsTheSame(
                oldItem: MaterialSampling, newItem: MaterialSampling
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_bag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    // The sample goes in as a payload, but only the two-argument onBindViewHolder is overridden,
    // so RecyclerView binds the whole row again.
    fun notify(pos: Int, sample: MaterialSampling) {
        notifyItemChanged(pos, sample)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The watcher of the sample this row shows, taken off when the row is bound again.
        private var watcher: TextWatcher? = null

        fun bind(materialSampling: MaterialSampling) {
            // Both branches are set on every bind because holders are recycled and may carry the
            // other mode's state.
            if (viewMode) {
                itemView.findViewById<ImageView>(R.id.ivDismiss).gone()
                itemView.findViewById<TextInputLayout>(R.id.tilSampleIdentifier).endIconMode =
                    TextInputLayout.END_ICON_NONE
            } else {
                itemView.findViewById<ImageView>(R.id.ivDismiss).visible()
                itemView.findViewById<TextInputLayout>(R.id.tilSampleIdentifier).endIconMode =
                    TextInputLayout.END_ICON_CUSTOM
            }

            // The saved bag number is set after the last bind's watcher is taken off and before this
            // bind attaches its own, so no watcher reports the initial text.
            itemView.findViewById<TextInputEditText>(R.id.etSampleIdentifier).removeTextChangedListener(watcher)
            itemView.findViewById<TextInputEditText>(R.id.etSampleIdentifier).setText(materialSampling.bagNo)

            itemView.findViewById<TextInputEditText>(R.id.etSampleIdentifier).addTextChangedListener(
                object : TextWatcher {
                    // Blank text is skipped, so clearing the field reports nothing and the sample
                    // keeps its last non-blank bag number.
                    override fun afterTextChanged(editable: Editable?) {
                        editable?.let {
                            if (editable.isNotBlank()) {
                                // The sample is changed in place, and adapterPosition is read when
                                // the text changes, not at bind time, so moved rows report their
                                // current index.
                                onSamplingIdentifierFilled(
                                    materialSampling.apply {
                                        bagNo = editable.toString()
                                        position =
                                            itemView.findViewById<CustomAutoCompleteTextView>(R.id.actPosition).text.toString()
                                    }, adapterPosition
                                )
                            }
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }
                }.also { watcher = it }
            )

            // The listener stays attached in viewMode, but the icon is not shown there, so it
            // cannot be tapped.
            itemView.findViewById<TextInputLayout>(R.id.tilSampleIdentifier)
                .setEndIconOnClickListener {
                    val sampleIdentifier: CharSequence =
                        itemView.findViewById<CustomAutoCompleteTextView>(R.id.actPosition).text.toString()
                    // Despite its name, the checked value is the position text, so scanning needs
                    // a position first; with none chosen the tap does nothing.
                    if (sampleIdentifier.isNotEmpty()) {
                        // The current bag number and position are saved before scanQRCode is
                        // called, so the caller already holds the row's latest input when the scan
                        // starts.
                        onSamplingIdentifierFilled(materialSampling.apply {
                            bagNo =
                                itemView.findViewById<TextInputEditText>(R.id.etSampleIdentifier).text.toString()
                            position =
                                itemView.findViewById<CustomAutoCompleteTextView>(R.id.actPosition).text.toString()
                        }, adapterPosition)
                        scanQRCode(adapterPosition)
                    }
                }

            itemView.findViewById<ImageView>(R.id.ivDismiss).setOnClickListener {
                onDelete(adapterPosition)
            }

            // Setting the position text does not trigger the watcher above, which listens only to
            // the bag number field.
            itemView.findViewById<CustomAutoCompleteTextView>(R.id.actPosition)
                .setText(materialSampling.position)

            val actPeriod = itemView.findViewById<CustomAutoCompleteTextView>(R.id.actPosition)
            // Each entry uses the same string as both label and value, and a new adapter is made
            // on every bind.
            CustomArrayAdapter(
                actPeriod.context, R.layout.item_dropdown, R.id.tvItemName,
                sampleBagsList.map { Pair(it, it) }).also { adapter ->
                adapter.notifyChange()
                adapter.setItemClickListener(object : CustomArrayAdapter.ItemClickListener<String> {
                    // Picking a position only updates the field and enables the bag number input;
                    // the sample's position is written on the next bag number change or QR tap.
                    override fun onItemSelected(dropdownText: String, selected: String) {
                        actPeriod.dismissDropDown()
                        adapter.setSelectedItem(selected)
                        itemView.findViewById<CustomAutoCompleteTextView>(R.id.actPosition)
                            .setText(dropdownText)

                        itemView.findViewById<TextInputEditText>(R.id.etSampleIdentifier).isEnabled =
                            true
                    }

                })
                actPeriod.setAdapter(adapter)
            }
        }
    }
}
