/*
 * Variant of the CbModel base that holds one app session string and one user session string
 * instead of sets, with timestamps under the same createdAt and updatedAt keys that CbBaseModel
 * uses.
 */
package com.torrivo.data.models.base

import com.google.gson.annotations.SerializedName
import com.torrivo.couchbasecoremodels.CbModel

open class CbBaseSingleSessionModel(
    @SerializedName("updatedAt")
    var updatedAt: String? = null,

    @SerializedName("createdAt")
    var createdAt: String? = null,

    @SerializedName(APP_SESSION)
    var appSession: String? = null,

    @SerializedName(USER_SESSION)
    var userSession: String? = null,
) : CbModel() {
    companion object {
        const val APP_SESSION = "appSession"
        const val USER_SESSION = "userSession"
    }
}
