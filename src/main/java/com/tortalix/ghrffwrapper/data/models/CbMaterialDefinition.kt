/*
 * Material summary whose JSON keys are companion constants; clone builds a new instance from the
 * same four values.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

data class CbMaterialDefinition(
    @SerializedName(ID) var id: String? = null,
    @SerializedName(MATERIAL_CATEGORY) var materialCategory: String? = null,
    @SerializedName(MATERIAL_NAME) var materialName: String? = null,
    @SerializedName(FACTORS) var factors: CbMaterialFactors? = null,
) {
    companion object {
        const val ID = "_id"
        const val MATERIAL_CATEGORY = "materialCategory"
        const val MATERIAL_NAME = "materialName"
        const val FACTORS = "factors"

        fun CbMaterialDefinition.clone() : CbMaterialDefinition {
            // The copy shares the factors JsonObject, so changing its entries shows in both, but
            // reassigning a field does not.
            return CbMaterialDefinition(id, materialCategory, materialName, factors)
        }
    }
}
