/*
 * Pairs a required task id with an optional operation name.
 */
package com.torrivo.data.models

data class CbTaskDefinition(
    var _id: String,
    var operation: String? = null
)
