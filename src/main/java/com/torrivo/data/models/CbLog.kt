package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseSingleSessionModel

/**
 * Model for the log documents which are saved in the database.
 */
data class CbLog (
  /**
   * Device ID of device that the log document was created on.
   */
  @SerializedName (DEVICE_ID)
  val deviceId: String?,
  /**
   * Information on the error that has occurred that requires the creation of a log document.
   */
  @SerializedName (ERROR)
  val error: CbLogError,
  @SerializedName (APPLICATION_TYPE)
  val applicationType: String

) : CbBaseSingleSessionModel() {

  /**
   * Key names stay private; callers only need TYPE and the application type value.
   */
  companion object {
    private const val APPLICATION_TYPE = "applicationType"
    const val APPLICATION_TYPE_GEOLOGY = "GEOLOGY"
    private const val DEVICE_ID = "deviceId"
    private const val ERROR = "error"
    const val TYPE = "_gh_log"
  }

  /**
   * Each log built through the constructor is tagged with TYPE as its document type.
   */
  init {
    type = TYPE
  }

}
