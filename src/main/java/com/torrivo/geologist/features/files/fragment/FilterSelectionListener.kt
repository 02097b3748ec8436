/*
 * Callback contract for passing on a selected list of filter values.
 */
package com.torrivo.geologist.features.files.fragment

interface FilterSelectionListener{

    fun onFilterSelection(selected: List<String>)
}
