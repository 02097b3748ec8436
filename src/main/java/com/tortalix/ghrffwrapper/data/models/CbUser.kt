/*
 * A user document typed "_gh_user", plus the definition extension that copies its id, names, role
 * and username into a CbUserDefinition. The property is computed, so each read builds a new copy.
 */
package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
 * Builds a [CbUserDefinition] from this user.
 */
val CbUser.definition get() : CbUserDefinition =
    CbUserDefinition(
        id = this._id,
        firstName = this.firstName,
        lastName = this.lastName,
        role = this.role,
        username = this.username
    )

data class CbUser(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("username") var username: String? = null
) : CbBaseModel() {
    init {
        type = "_gh_user"
    }
}
