@file:JvmName("CbUserKt")

package com.torrivo.data.models

/**
 * Unlike clone(), this keeps the role; CbUser's _id becomes id.
 */
fun CbUser.getDefinition() = CbUserDefinition(
    id = _id,
    firstName = firstName,
    lastName = lastName,
    role = role,
    username = username
)
