/*
 * Holds one device as a Gson-mapped record whose JSON keys come from the companion constants; the
 * init block tags each constructed instance with the device type, and getDefinition reduces it to
 * a CbDeviceDefinition.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

data class CbDevice(
	@SerializedName(APP_VERSION)
	var appVersion: String? = null,

	@SerializedName(APP_VERSION_HISTORY)
	var appVersionHistory: MutableSet<CbAppVersionHistory>? = null,

	@SerializedName(DEVICE_ID)
	var deviceId: String? = null,

	@SerializedName(MODEL)
	var model: String? = null,

	@SerializedName(NAME)
	var name: String? = null,

	@SerializedName(OS_TYPE)
	var osType: String? = null,

	@SerializedName(OS_VERSION)
	var osVersion: String? = null,

	@SerializedName(OS_VERSION_HISTORY)
	var osVersionHistory: MutableSet<CbOsVersionHistory>? = null,

	@SerializedName(TOKEN)
	var token: String? = ""


) : CbBaseModel() {

	companion object {
		const val APP_VERSION = "appVersion"
		const val APP_VERSION_HISTORY = "appVersionHistory"
		const val DEVICE_ID = "deviceId"
		const val MODEL = "model"
		const val NAME = "name"
		const val OS_TYPE = "osType"
		/**
		 * A value for the osType field rather than a JSON key.
		 */
		const val OS_TYPE_ANDROID = "android"
		const val OS_VERSION = "osVersion"
		const val OS_VERSION_HISTORY = "osVersionHistory"
		const val TOKEN = "token"

		const val TYPE = "_gh_device"
	}

	init {
		type = TYPE
	}

}

/**
 * Copies only _id, deviceId and name; all other device fields are left out of the definition.
 */
fun CbDevice.getDefinition() = CbDeviceDefinition(_id, deviceId, name)
