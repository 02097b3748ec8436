/*
 * Gson-mapped material record tagged "_gh_material"; getDefinition copies its id, category, name
 * and raw factors.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

fun CbMaterial.getDefinition() : CbMaterialDefinition {
    // factors is passed by reference, so the material and its definition share one JsonObject.
    return CbMaterialDefinition(_id, materialCategory, materialName, factors)
}

data class CbMaterial(
    @SerializedName("materialCategory") var materialCategory: String? = null,
    @SerializedName("materialName") var materialName: String? = null,
    @SerializedName("factors") var factors: CbMaterialFactors? = null
) : CbBaseModel() {
    init {
        type = "_gh_material"
    }
}

/** A material's factors, kept as they came. */
typealias CbMaterialFactors = com.google.gson.JsonObject
