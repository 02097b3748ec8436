package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

/**
 * An OS version a device had, and when it changed.
 */
data class CbOsVersionHistory(
    @SerializedName("osVersion") var osVersion: String? = null,
    @SerializedName("date") var date: String? = null
)
