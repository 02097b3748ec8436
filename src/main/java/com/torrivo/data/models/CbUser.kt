/*
 * Defines the Gson-serialized user document, which extends CbBaseModel and is tagged with a fixed
 * type. getDefinition reduces it to a CbUserDefinition that carries only the id, names, role and
 * username.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * A user document. Login compares the salted hash of the entered password with hashedPassword.
 */
data class CbUser(
    @SerializedName(USERNAME)
    var username: String? = null,
    @SerializedName(FIRST_NAME)
    var firstName: String? = null,
    @SerializedName(LAST_NAME)
    var lastName: String? = null,
    @SerializedName(ROLE)
    var role: String? = null,
    @SerializedName(SALT)
    var salt: String? = null,
    @SerializedName(HASHED_PASSWORD)
    var hashedPassword: String? = null,
    @SerializedName(USER_PROFILE_PIC)
    var userProfilePic: CbUserProfilePic? = null
) : CbBaseModel() {
    /**
     * This runs on each construction, so every instance carries TYPE in the inherited type field.
     */
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_user"
        const val USERNAME = "username"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val ROLE = "role"
        const val SALT = "salt"
        const val HASHED_PASSWORD = "hashedPassword"
        const val USER_PROFILE_PIC = "userProfilePic"
    }
}

/**
 * salt, hashedPassword and userProfilePic are left out. The id is copied from the inherited _id.
 */
fun CbUser.getDefinition() = CbUserDefinition(
    id = _id,
    firstName = firstName,
    lastName = lastName,
    role = role,
    username = username
)
