package com.tortalix.ghrffwrapper

/**
 * What RFFFormRender reports on every change of a rendered form.
 */
interface WrapperFormListener {
    fun onFormFilled(isFilled: Boolean)
    fun onSafetyItemFilled(isFailed: Boolean)
}
