package com.torrivo.lavasa.Views.multichoice

import kotlin.comparisons.compareValues

// Orders key/value pairs by value; null values sort first.
class RFMultiSelectValueComparator<T> : Comparator<T> {
    /**
     * Both elements must be KeyValuePair; anything else throws ClassCastException here.
     */
    override fun compare(obj1: T, obj2: T): Int {
        val kv1: KeyValuePair = obj1 as KeyValuePair
        val kv2: KeyValuePair = obj2 as KeyValuePair

        return compareValues(kv1.value, kv2.value)
    }
}
