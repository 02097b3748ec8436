package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * Evaluation of a deliverable  at a particular deliverable location which includes data, images
 * and other.
 *
 * @see CbBaseModel
 * @see Data
 * @see Image
 * @see CbLocationDefinition
 */
data class CbLocationUpdates (
  @SerializedName (DATA)
  val data: Data,
  @SerializedName (IMAGES)
  val images: ArrayList<Image>,
  @SerializedName (LOCATION)
  val location : CbLocationDefinition,
  @SerializedName (MATERIAL)
  var material: CbMaterialDefinition? = null,
  @SerializedName (UPDATED_BY)
  var updatedBy: CbUserDefinition? = null,
  @SerializedName (CREATED_BY)
  var createdBy: CbUserDefinition? = null
) : CbBaseModel() {

  /**
   * These strings are the JSON keys; renaming one changes the stored document shape.
   */
  companion object {
    const val TYPE = "_gh_location_updates"
    const val CREATED_BY = "createdBy"
    const val DATA = "data"
    const val DELETED = "deleted"
    const val IMAGES = "images"
    const val LOCATION = "location"
    const val MATERIAL = "material"
    const val UPDATED_BY = "updatedBy"
  }

  /**
   * Every instance built through the constructor is tagged with TYPE, marking this document kind.
   */
  init {
    type = TYPE
  }

}
