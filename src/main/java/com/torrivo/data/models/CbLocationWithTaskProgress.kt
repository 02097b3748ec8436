package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * Data object to display task progress at location.
 *
 * @see CbBaseModel
 * @see CbTaskDefinition
 * @see CbMaterialDefinition
 */
data class CbLocationWithTaskProgress (

  @SerializedName("locationName")
  var locationName: String? = null,
  @SerializedName("task")
  var task: CbTaskDefinition? = null,
  @SerializedName(CbLocationUpdates.MATERIAL)
  var material: CbMaterialDefinition? = null

) : CbBaseModel()
