/*
 * Lets a ViewModelProvider build a view model from a supplied lambda.
 */
package com.torrivo.geologist.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory<out VM : BaseViewModel>(val creator: (() -> VM)) :
    ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, and each call runs creator again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T

}
