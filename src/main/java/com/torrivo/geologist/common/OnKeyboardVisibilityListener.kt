package com.torrivo.geologist.common

/**
 * Told by setKeyboardListener each time the soft keyboard opens or closes.
 */
interface OnKeyboardVisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
