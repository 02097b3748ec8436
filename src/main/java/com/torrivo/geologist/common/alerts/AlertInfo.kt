/*
 * Groups a title, a message and two button labels into one value.
 */
package com.torrivo.geologist.common.alerts

data class AlertInfo(
    val title: String,
    val message: String,
    val pButton: String,
    val nButton: String
)
