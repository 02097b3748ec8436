/*
 * Makes the Material autocomplete field act as a picker that opens on click or focus and filters
 * only when focusable in touch mode. setAdapter caps the dropdown height at 50 dp per item.
 * isDropDownShown stops a click from reopening an open list.
 */
package com.torrivo.geologist.common.customViews

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.Filterable
import android.widget.ListAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.torrivo.geologist.common.dipToPixels
import com.torrivo.geologist.common.hideKeyboard

class CustomAutoCompleteTextView : MaterialAutoCompleteTextView {
    private var isDropDownShown: Boolean = false

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    override fun <T> setAdapter(adapter: T?) where T : ListAdapter, T : Filterable {
        super.setAdapter(adapter)

        adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                // With 3 items the cap is 150 dp in pixels; a taller height is lowered, a smaller
                // one never raised, and WRAP_CONTENT's negative value stays below any cap.
                val i = adapter.count * context.dipToPixels(50).toInt()
                if (dropDownHeight > i) {
                    dropDownHeight = i
                }
            }
        })
        // Applies the cap at once, since the observer fires only on later changes.
        adapter?.let {
            val i = it.count * context.dipToPixels(50).toInt()
            if (dropDownHeight > i) {
                dropDownHeight = i
            }
        }
    }

    private fun initialize() {
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                context.hideKeyboard()
            }
            // Returning false lets the default Done handling still run after the keyboard hides.
            false
        }
        setOnClickListener {
            // An empty or missing adapter shows nothing.
            if (adapter != null && adapter.count != 0 && !isDropDownShown) {
                showDropDown()
            }
        }
        // Checked once at construction, so later focusable changes do not add this listener.
        if (isFocusableInTouchMode()) {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showDropDown()
                }
            }
        }
        setOnDismissListener {
            isDropDownShown = false
        }
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        // When not focusable in touch mode, text never narrows the list.
        if (isFocusableInTouchMode()) {
            super.performFiltering(text, keyCode)
        }
    }

    override fun enoughToFilter(): Boolean {
        // Any text length, even zero, is enough whenever filtering is allowed.
        return isFocusableInTouchMode()
    }

    override fun showDropDown() {
        super.showDropDown()
        isDropDownShown = true
    }

    override fun dismissDropDown() {
        super.dismissDropDown()
        isDropDownShown = false
    }
}
