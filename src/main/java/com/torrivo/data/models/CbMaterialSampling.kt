/*
 * Records one material sampling with its data and location, plus optional reference id, owner,
 * shift and shift date, serialized by Gson under the companion's key names. Construction sets the
 * inherited type to TYPE.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * data and location have no defaults, so every constructor call must supply both.
 */
data class CbMaterialSampling(
    @SerializedName(DATA) val data: MaterialSamplingData,
    @SerializedName(LOCATION) val location: CbLocationDefinition,
    @SerializedName(REF_ID) var refId: String? = null,
    @SerializedName(OWNER) var owner: CbUserDefinition? = null,
    @SerializedName(SHIFT_DATE) var shiftDate: String? = null,
    @SerializedName(SHIFT) var shift: String? = null,
) : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val DATA = "data"
        const val LOCATION = "location"
        const val OWNER = "owner"
        const val REF_ID = "refId"
        const val SHIFT = "shift"
        const val SHIFT_DATE = "shiftDate"
        const val TYPE = "_gh_material_sampling"
    }
}
