/*
 * Task models map to a CbTaskDefinition holding an id and operation.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

fun CbTask.getDefinition() : CbTaskDefinition {
    return CbTaskDefinition(_id, operation)
}

fun CbOpTask.getTaskDefinition() : CbTaskDefinition {
    // The op task id is first cut back to its base task id; a null _id stays null.
    return CbTaskDefinition(_id?.getTaskId(), operation)
}

fun String.getTaskId(): String {
    // ":user:" is checked first, so "t1:user:u" and "t1:o2" both give "t1", and other ids return
    // unchanged.
    return if (contains(":user:")) {
        substring(0, indexOf(":user:"))
    } else if (contains(":o")) {
        substring(0, indexOf(":o"))
    } else this
}

data class CbTask(
    @SerializedName("parentId") var parentId: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("operation") var operation: String? = null
) : CbBaseModel()
