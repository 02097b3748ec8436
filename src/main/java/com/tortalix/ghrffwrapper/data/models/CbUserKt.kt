@file:JvmName("CbUserKt")

package com.tortalix.ghrffwrapper.data.models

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
