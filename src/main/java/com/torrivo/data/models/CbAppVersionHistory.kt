package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

/**
 * An app version a device had, and when it changed.
 */
data class CbAppVersionHistory(
    @SerializedName("appVersion") var appVersion: String? = null,
    @SerializedName("date") var date: String? = null
)
