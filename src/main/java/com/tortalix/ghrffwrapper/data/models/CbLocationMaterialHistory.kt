package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
 * A log of a location (a `_gh_location_updates` document): the material found there.
 */
data class CbLocationMaterialHistory(
    @SerializedName("location") var location: CbLocationDefinition? = null,
    @SerializedName("material") var material: CbMaterialDefinition? = null
) : CbBaseModel()
