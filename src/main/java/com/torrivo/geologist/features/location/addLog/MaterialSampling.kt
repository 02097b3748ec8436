/*
 * Numbered sampling entry whose bag number and position stay null until they are set.
 */
package com.torrivo.geologist.features.location.addLog

data class MaterialSampling(
    val no: Int,
    var bagNo: String? = null,
    var position: String? = null
)
