/*
 * Op task document model, plus a per-user op task id builder.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
 * Ids containing ":user:" pass through; otherwise any ":o" suffix is cut and ":userId" appended,
 * so "t1:o2" with user "u" gives "t1:u".
 */
fun String.getOptTaskId(userId: String): String =
    if (contains(":user:")) this
    else {
        if (contains(":o")) {
            substring(0, indexOf(":o")).getOptTaskId(userId)
        } else {
            "$this:$userId"
        }
    }

data class CbOpTask(
    @SerializedName("operation") var operation: String? = null
) : CbBaseModel() {
    init {
        type = "_gh_op_task"
    }
}
