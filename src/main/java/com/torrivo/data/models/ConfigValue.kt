/*
 * Holds a title and its value as a plain, immutable string pair.
 */
package com.torrivo.data.models

data class ConfigValue (
    val title: String,
    val value:String
)
