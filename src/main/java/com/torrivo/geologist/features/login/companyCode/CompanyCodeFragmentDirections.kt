/*
 * Builds the navigation action to the login destination, passing the company code as a string
 * argument. Each getArguments call creates a new Bundle under the key "companyCode".
 */
package com.torrivo.geologist.features.login.companyCode

import android.os.Bundle

import androidx.navigation.NavDirections

import com.torrivo.geologist.R

class CompanyCodeFragmentDirections private constructor() {
  companion object {
    fun toLogin(companyCode: String): NavDirections = ToLogin(companyCode)
  }

  /**
   * As a data class, two actions holding the same code compare equal.
   */
  private data class ToLogin(val companyCode: String) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("companyCode", this.companyCode)
      return result
    }

    override fun getActionId(): Int = R.id.toLogin
  }
}
