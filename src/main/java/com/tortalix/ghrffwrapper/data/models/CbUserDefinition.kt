/*
 * Holds one user record that Gson maps field by field, with each nullable property tied to the
 * JSON key named by a companion constant. The id property reads the key "_id". The clone extension
 * builds a new instance from all five current values.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

data class CbUserDefinition(
    @SerializedName(value = ID)
    var id: String? = null,
    @SerializedName(value = FIRST_NAME)
    var firstName: String? = null,
    @SerializedName(value = LAST_NAME)
    var lastName: String? = null,
    @SerializedName(value = ROLE)
    var role: String? = null,
    @SerializedName(value = USERNAME)
    var username: String? = null
) {
    /**
     * The key constants are public, so other code can reuse them. clone is an extension declared
     * inside the companion, so outside the class it must be imported or called within its scope.
     */
    companion object {
        const val ROLE = "role"
        const val USERNAME = "username"
        const val FIRST_NAME = "firstName"
        const val ID = "_id"
        const val LAST_NAME = "lastName"
        /**
         * Creates a new definition with the same properties
         */
        fun CbUserDefinition.clone(): CbUserDefinition =
            CbUserDefinition(
                id = id,
                firstName = firstName,
                lastName = lastName,
                role = role,
                username = username
            )
    }
}
