/*
 * Holds a material's id, category, name and grade, serialized by Gson under the companion's key
 * names.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class CbMaterialDefinition(
    @SerializedName(ID) var id: String? = null,
    @SerializedName(MATERIAL_CATEGORY) var materialCategory: String? = null,
    @SerializedName(MATERIAL_NAME) var materialName: String? = null,
    @SerializedName(MATERIAL_GRADE) var materialGrade: String? = null
) {
    companion object {
        /**
         * Maps the id field to the underscored key rather than to its own name.
         */
        const val ID = "_id"
        const val MATERIAL_CATEGORY = "materialCategory"
        const val MATERIAL_GRADE = "materialGrade"
        const val MATERIAL_NAME = "materialName"
    }
}
