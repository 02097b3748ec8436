/*
 * Open CbModel base that adds nullable string timestamps and mutable sets of app and user session
 * strings, each mapped by Gson to a companion-constant key.
 */
package com.torrivo.data.models.base

import com.google.gson.annotations.SerializedName
import com.torrivo.couchbasecoremodels.CbModel

open class CbBaseModel(
    @SerializedName(UPDATED_AT)
    var updatedAt: String? = null,

    @SerializedName(CREATED_AT)
    var createdAt: String? = null,

    @SerializedName(APP_SESSION)
    var appSessions: MutableSet<String>? = null,

    @SerializedName(USER_SESSION)
    var userSessions: MutableSet<String>? = null,
) : CbModel() {
    companion object {
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
        /**
         * These keys are plural, unlike the singular appSession and userSession keys of the
         * single-session base.
         */
        const val APP_SESSION = "appSessions"
        const val USER_SESSION = "userSessions"
    }
}
