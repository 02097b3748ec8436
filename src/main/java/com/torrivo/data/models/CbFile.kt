/*
 * Describes a stored file as a Gson-mapped record keyed by the companion constants; the init block
 * sets the inherited type field to the file tag on each constructed instance.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbFile(
	@SerializedName(OWNER)
	val owner: CbUserDefinition? = null,

	@SerializedName(UPDATED_BY)
	val updatedBy: CbUserDefinition? = null,

	@SerializedName(NAME)
	val name: String? = null,

	@SerializedName(MIME_TYPE)
	val mimeType: String? = null,

	@SerializedName(DELETED)
	val isDeleted: Boolean? = null,

	@SerializedName(TAGS)
	val tags: List<String>? = null

) : CbBaseModel() {
	companion object {
		const val DELETED = "deleted"
		const val MIME_TYPE = "mimeType"
		/**
		 * A known value for the mimeType field, not a JSON key.
		 */
		const val MIME_TYPE_PDF = "application/pdf"
		const val NAME = "name"
		const val OWNER = "owner"
		const val TAGS = "tags"
		const val TYPE = "_gh_file"
		const val UPDATED_BY = "updatedBy"

	}

	init {
		type = TYPE
	}

}
