package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.couchbasecoremodels.CbModel

/**
 * Base of the form library's documents: the engine's id, type and blobs, and the two dates.
 */
open class CbBaseModel(
    @SerializedName("updatedAt") var updatedAt: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null
) : CbModel()
