/*
 * Holds the companyCode navigation argument and converts it to and from a Bundle under the key
 * "companyCode".
 */
package com.torrivo.geologist.features.login

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(val companyCode: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("companyCode", this.companyCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
            val __companyCode : String?
            if (bundle.containsKey("companyCode")) {
                __companyCode = bundle.getString("companyCode")
                // A key that is present but holds null is rejected separately from a missing key,
                // and both throw IllegalArgumentException.
                if (__companyCode == null) {
                    throw IllegalArgumentException("Argument \"companyCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"companyCode\" is missing and does not have an android:defaultValue")
            }
            return LoginFragmentArgs(__companyCode)
        }
    }
}
