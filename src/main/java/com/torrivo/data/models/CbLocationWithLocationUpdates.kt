/*
 * Holds a location name with one location update's data and material; the JSON keys for data and
 * material come from CbLocationUpdates, so both models read the same field names.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbLocationWithLocationUpdates (

  @SerializedName("locationName")
  var locationName: String? = null,
  @SerializedName(CbLocationUpdates.DATA)
  var locationUpdatesData: Data? = null,
  @SerializedName(CbLocationUpdates.MATERIAL)
  var material: CbMaterialDefinition? = null

) : CbBaseModel()
