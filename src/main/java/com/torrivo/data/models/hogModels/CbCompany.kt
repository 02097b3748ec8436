/*
 * Describes a company record whose fields map to JSON keys through Gson, with each instance tagged
 * by a fixed type value.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.CbUserDefinition
import com.torrivo.data.models.base.CbBaseModel

data class CbCompany(
    @SerializedName(CODE)
    var code: String? = null,
    @SerializedName(CREATED_BY)
    var createdBy: CbUserDefinition? = null,
    @SerializedName(NAME)
    var name: String? = null,
    @SerializedName(STATUS)
    var status: String? = null
) : CbBaseModel() {
    /**
     * Sets the inherited type on construction, so a company built in code carries TYPE without the
     * caller assigning it.
     */
    init {
        type = TYPE
    }

    companion object {
        const val CODE = "code"
        const val CREATED_BY = "createdBy"
        const val NAME = "name"
        const val STATUS = "status"
        const val TYPE = "_gh_company"
    }
}
