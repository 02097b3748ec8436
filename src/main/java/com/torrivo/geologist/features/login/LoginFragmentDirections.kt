/*
 * Exposes the argument-free toLocationsActivity action; the private constructor leaves only the
 * companion.
 */
package com.torrivo.geologist.features.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torrivo.geologist.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun toLocationsActivity(): NavDirections = ActionOnlyNavDirections(R.id.toLocationsActivity)
    }
}
