/*
 * Turns label-value pairs into dropdown rows, handing only the labels to ArrayAdapter and keeping
 * each label's value beside it. All three constructors produce the same pair list and label lists.
 * The selected value, formatter and click listener come from setters and are read on each getView
 * call. getView activates the row whose value equals the selection, lets the formatter style its
 * text, and sends row clicks to the listener; notifyChange re-sends the current selection.
 */
package com.torrivo.geologist.common.customViews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CustomArrayAdapter<T> : ArrayAdapter<String> {

    private var selectedItem: T? = null
    private var listener: ItemClickListener<T>? = null
    private var valueFormatter: ValueFormatter<T>? = null

    private var originalList: List<String> = listOf()
    private var filteredList: List<String> = listOf()
    private var filteredObjects: List<Pair<String, T>> = listOf()
    private var objects: List<Pair<String, T>>? = null
    private var textViewId: Int? = null

    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: List<Pair<String, T>>) : super(context, resource, textViewResourceId, objects.map { it.first }) {
        this.objects = objects
        this.textViewId = textViewResourceId

        filteredList = objects.map { it.first }
        originalList = ArrayList(filteredList)
        filteredObjects = ArrayList(this.objects!!)
    }

    /**
     * Map entries are flipped into label-to-key pairs, so mapOf(1 to "A") becomes the pair ("A",
     * 1) and 1 is what listeners receive.
     */
    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: Map<T, String>) : super(context, resource, textViewResourceId, objects.values.toList()) {
        this.objects = objects.toList().map { it.second to it.first }
        this.textViewId = textViewResourceId

        filteredList = objects.values.toList()
        originalList = ArrayList(filteredList)
        filteredObjects = ArrayList(this.objects!!)
    }

    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: Array<Pair<String, T>>) : super(context, resource, textViewResourceId, objects.map { it.first }) {
        this.objects = objects.toList()
        this.textViewId = textViewResourceId

        filteredList = objects.map { it.first }
        originalList = ArrayList(filteredList)
        filteredObjects = ArrayList(this.objects!!)
    }

    fun setSelectedItem(item: T?) {
        selectedItem = item
    }

    fun setValueFormatter(valueFormatter: ValueFormatter<T>) {
        this.valueFormatter = valueFormatter
    }

    fun setItemClickListener(listener: ItemClickListener<T>) {
        this.listener = listener
    }

    /**
     * filteredList is filled only by the constructors with every label, so the count equals the
     * number of pairs.
     */
    override fun getCount(): Int {
        return filteredList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get reference to the view
        val view = super.getView(position, convertView, parent)

        // position indexes objects directly, so rows follow constructor order; activation is
        // written only while a selection exists, so with a null selection a recycled view keeps
        // its earlier flag.
        objects?.get(position)?.let { pair ->
            textViewId?.let { id ->
                selectedItem?.let {
                    // Uses equals on the value: a selection of 3 activates the row holding ("x",
                    // 3).
                    val set = pair.second == it
                    view.findViewById<TextView>(id).isActivated = set
                }
                valueFormatter?.setFormattedValue(view.findViewById(id), pair.first, pair.second)
            }
            // The listener goes on the whole row and reads the pair at position only when clicked.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    objects?.let {
                        listener?.onItemSelected(it[position].first, it[position].second)
                    }
                }
            })
        }

        return view
    }

    /**
     * Finds the first pair whose value equals the selection; with no selection, match or listener
     * nothing is sent.
     */
    fun notifyChange() {
        selectedItem?.let { item ->
            objects?.find { it.second == item }?.let { pair ->
                listener?.onItemSelected(pair.first, pair.second)
            }
        }
    }

    interface ItemClickListener<T> {
        fun onItemSelected(dropdownText: String, selected: T)
    }

    interface ValueFormatter<T> {
        fun setFormattedValue(tvDropdown: TextView, dropdownText: String, value: T)
    }
}
