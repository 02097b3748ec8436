/*
 * A task reference holding its id and operation, both nullable.
 */
package com.tortalix.ghrffwrapper.data.models

data class CbTaskDefinition(
    var _id: String? = null,
    var operation: String? = null
)
