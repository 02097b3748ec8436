/*
 * Describes one error inside a log document as reason, code and view strings, each serialized by
 * Gson under a fixed key.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName

data class CbLogError (
  /**
   * Reason for an error.
   */
  @SerializedName(REASON)
  val reason: String,
  /**
   * Error code.
   */
  @SerializedName(CODE)
  val code: String,
  /**
   * View associated with error.
   */
  @SerializedName(VIEW)
  val view: String
) {

  /**
   * The key names are private, while the public constants are values for login failures: each code
   * constant pairs with the reason constant of the same suffix.
   */
  companion object {
    private const val CODE = "code"
    const val CODE_INVALID_PASSWORD = "INVLD_PWRD"
    const val CODE_INVALID_ROLE = "INVLD_ROLE"
    const val CODE_USER_NOT_FOUND = "USR_NOT_FND"
    private const val REASON = "reason"
    const val REASON_INVALID_PASSWORD = "Login Failed - Invalid Password"
    const val REASON_INVALID_ROLE = "Login Failed - Invalid Role"
    const val REASON_USER_NOT_FOUND = "Login Failed - User not found"
    private const val VIEW = "view"
    const val VIEW_LOGIN = "LOGIN"
  }

}
