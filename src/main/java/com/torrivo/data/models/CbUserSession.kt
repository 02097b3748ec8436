/*
 * Describes a session-history document: the device, owner, login and logout times, status, shift
 * and application type, all nullable and serialized by Gson. The companion holds the JSON keys and
 * the constant values for status and applicationType. init stamps the type on each construction.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbUserSession(
    @SerializedName(DEVICE)
    var device: CbDeviceDefinition? = null,

    @SerializedName(LOGIN_TIME)
    var loginTime: String? = null,

    @SerializedName(LOGOUT_TIME)
    var logoutTime: String? = null,

    @SerializedName(OWNER)
    var owner: CbUserDefinition? = null,

    @SerializedName(STATUS)
    var status: String? = null,

    @SerializedName(SHIFT_DATE)
    var shiftDate: String? = null,

    @SerializedName(SHIFT)
    var shift: String? = null,

    @SerializedName(APP_TYPE)
    var applicationType: String? = null

) : CbBaseModel() {
    companion object {
        const val TYPE = "_gh_session_history"

        const val DEVICE = "device"
        const val LOGIN_TIME = "loginTime"
        const val LOGOUT_TIME = "logoutTime"
        const val OWNER = "owner"
        const val STATUS = "status"
        const val SHIFT_DATE = "shiftDate"
        const val SHIFT = "shift"
        const val APP_TYPE = "applicationType"

        /**
         * The times and shiftDate are plain strings, and no format is checked here.
         */
        const val STATUS_LOGIN = "LOGIN"
        const val STATUS_LOGOUT = "LOGOUT"
        const val APP_TYPE_GEOLOGY = "GEOLOGY"
    }

    /**
     * Declaring this after the companion is fine, because TYPE is a compile-time constant.
     */
    init {
        type = TYPE
    }
}
