package com.tortalix.ghrffwrapper.data.models

fun CbTask.getDefinition() : CbTaskDefinition {
    return CbTaskDefinition(_id, operation)
}

fun CbOpTask.getTaskDefinition() : CbTaskDefinition {
    return CbTaskDefinition(_id?.getTaskId(), operation)
}

/**
 * Checks ":user:" before ":o"; "t1:user:u" and "t1:o2" both give "t1".
 */
fun String.getTaskId(): String {
    return if (contains(":user:")) {
        substring(0, indexOf(":user:"))
    } else if (contains(":o")) {
        substring(0, indexOf(":o"))
    } else this
}
