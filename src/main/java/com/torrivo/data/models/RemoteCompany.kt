/*
 * Holds one company's remote connection settings as Gson-mapped JSON: a server URL, a sync URL, a
 * bucket and sync credentials. Every field carries @Expose, so all seven are kept even by a Gson
 * instance that skips fields without that annotation.
 */
package com.torrivo.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoteCompany(
    @Expose @SerializedName(COMPANY)
    val company: String,

    @Expose @SerializedName(CODE)
    var code: String,

    @Expose @SerializedName(SERVER_URL)
    val serverUrl: String,

    @Expose @SerializedName(SYNC_URL)
    var syncUrl: String,

    @Expose @SerializedName(BUCKET)
    val bucket: String,

    @Expose @SerializedName(USERNAME)
    var username: String,

    @Expose @SerializedName(SYNC_PASSWORD)
    val password: String,
) {

    companion object {
        const val COMPANY = "company"
        const val CODE = "code"
        const val SERVER_URL = "serverURL"
        const val SYNC_URL = "syncURL"
        const val BUCKET = "bucket"
        const val USERNAME = "username"
        /**
         * The password property maps to the JSON key syncPassword, not password.
         */
        const val SYNC_PASSWORD = "syncPassword"
    }
}
