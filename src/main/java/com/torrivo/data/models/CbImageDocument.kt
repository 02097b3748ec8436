/*
 * Links a named image to a parent record by its id and a category, with the image type tag set in
 * init.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbImageDocument(
	@SerializedName(IMAGE_NAME)
	val name: String,
	@SerializedName(PARENT_ID)
	var parentId: String,
	@SerializedName(CATEGORY)
	var category: String

) : CbBaseModel() {
	companion object {
		const val CATEGORY = "category"
		/**
		 * These two are values for the category field; the other constants are JSON keys or the
		 * type tag.
		 */
		const val CATEGORY_LOC_LOG = "LOCATION_LOG"
		const val CATEGORY_USER_PROFILE = "USER_PROFILE"
		const val IMAGE_NAME = "name"
		const val PARENT_ID = "parentId"
		const val TYPE = "_gh_data_image"
	}

	init {
		type = TYPE
	}

}
