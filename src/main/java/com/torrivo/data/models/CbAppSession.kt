/*
 * Holds one app session as a document model; each JSON key comes from a companion constant, so the
 * serialized name and any code that refers to the key share one spelling.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * One run of the app on a device, from foreground to background, in a shift.
 */
data class CbAppSession(
    @SerializedName(DEVICE)
    var device: CbDeviceDefinition? = null,
    @SerializedName(FOREGROUND)
    var foreground: String? = null,
    @SerializedName(STATUS)
    var status: String? = null,
    @SerializedName(SHIFT_DATE)
    var shiftDate: String? = null,
    @SerializedName(SHIFT_NAME)
    var shiftName: String? = null,
    @SerializedName(BACKGROUND)
    var background: String? = null
) : CbBaseModel() {
    init {
        // Runs on every construction, including the no-argument one the default values give, so a
        // new session is saved with TYPE.
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_app_session"
        const val DEVICE = "device"
        const val FOREGROUND = "foreground"
        const val BACKGROUND = "background"
        const val STATUS = "status"
        const val SHIFT_DATE = "shiftDate"
        const val SHIFT_NAME = "shiftName"
    }
}
