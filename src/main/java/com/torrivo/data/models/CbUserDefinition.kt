/*
 * Holds a compact user reference that Gson serializes under the same name keys as CbUser;
 * CbUserSession embeds it as its owner.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class CbUserDefinition(
    @SerializedName(ID)
    var id: String? = null,

    @SerializedName(FIRST_NAME)
    var firstName: String? = null,

    @SerializedName(LAST_NAME)
    var lastName: String? = null,

    @SerializedName(ROLE)
    var role: String? = null,

    @SerializedName(USERNAME)
    var username: String? = null
) {
    /**
     * clone is an extension declared inside the companion, so callers need it in scope. The copy's
     * role takes the constructor default, null.
     */
    companion object {
        const val ID = "_id"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val ROLE = "role"
        const val USERNAME = "username"

        // Copies everything except the role
        fun CbUserDefinition.clone() = CbUserDefinition(
            id = id,
            firstName = firstName,
            lastName = lastName,
            username = username
        )
    }
}
