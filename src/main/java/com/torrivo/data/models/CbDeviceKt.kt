@file:JvmName("CbDeviceKt")

package com.torrivo.data.models

/**
 * Builds a short device reference from the base _id, deviceId and name.
 */
fun CbDevice.getDefinition() = CbDeviceDefinition(_id, deviceId, name)
