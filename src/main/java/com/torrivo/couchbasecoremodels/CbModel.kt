package com.torrivo.couchbasecoremodels

import com.google.gson.annotations.SerializedName

/**
 * Base of every document model: its id, its type, and the blobs that are saved with it as
 * attachments (transient, so they are never part of the document's JSON).
 */
open class CbModel {
    @SerializedName("_id")
    var _id: String? = null

    @SerializedName("type")
    var type: String? = null

    // Nullable: models that Gson allocates without a constructor start with null here.
    @Transient
    private var blobs: MutableList<CbBlob>? = null

    fun addBlobs(vararg b: CbBlob) {
        blobs = (blobs ?: mutableListOf()).apply { addAll(b) }
    }

    internal val attachedBlobs: List<CbBlob> get() = blobs ?: emptyList()
}
