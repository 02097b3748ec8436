/*
 * Describes a material record that Gson maps to and from JSON, using the companion's constants as
 * key names, and stamps each instance with its TYPE string. The extension getDefinition reduces a
 * material to the smaller CbMaterialDefinition.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbMaterial(
    @SerializedName(DELETED)
    var deleted: Boolean? = null,
    @SerializedName(DELETED_AT)
    var deletedAt: String? = null,
    @SerializedName(DELETED_BY)
    var deletedBy: CbUserDefinition? = null,
    @SerializedName(MATERIAL_CATEGORY)
    var materialCategory: String? = null,
    @SerializedName(MATERIAL_NAME)
    var materialName: String? = null,
    @SerializedName(OWNER)
    var owner: CbUserDefinition? = null
) : CbBaseModel() {
    /**
     * Runs after the constructor parameters are assigned, so each instance built through the
     * constructor carries TYPE in the inherited type field.
     */
    init {
        type = TYPE
    }

    companion object {
        const val COMPANY = "company"
        const val CREATED_AT = "createdAt"
        const val DELETED = "deleted"
        const val DELETED_AT = "deletedAt"
        const val DELETED_BY = "deletedBy"
        const val MATERIAL_CATEGORY = "materialCategory"
        const val MATERIAL_NAME = "materialName"
        const val OWNER = "owner"
        const val TYPE = "_gh_material"
        const val UPDATED_AT = "updatedAt"
    }
}

/**
 * Copies id, category and name, while materialGrade keeps its default of null.
 */
fun CbMaterial.getDefinition(): CbMaterialDefinition = CbMaterialDefinition(
    _id,
    materialCategory,
    materialName
)
