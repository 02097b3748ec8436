/*
 * Sorts key/value pairs by their string values without regard to case, lowercasing with the
 * default locale.
 */
package com.torrivo.lavasa.Views.multichoice

import java.util.Locale
import kotlin.comparisons.compareValues

// Orders key/value pairs by value, ignoring case.
class RFSingleSelectValueComparator<T> : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int {
        val kv1: KeyValuePair = obj1 as KeyValuePair
        // Each value must be a non-null String, or the cast throws.
        val val1: String = (kv1.value as String).lowercase(Locale.getDefault())
        val kv2: KeyValuePair = obj2 as KeyValuePair
        val val2: String = (kv2.value as String).lowercase(Locale.getDefault())

        return compareValues(val1, val2)
    }
}
