package com.tortalix.ghrffwrapper.data.models

/**
 * Example: "t1:o2" with userId "u" gives "t1:u"; ids containing ":user:" pass unchanged.
 */
fun String.getOptTaskId(userId: String) =
    if (contains(":user:")) this
    else {
        if (contains(":o")) {
            substring(0, indexOf(":o")).getOptTaskId(userId)
        } else {
            "$this:$userId"
        }
    }
