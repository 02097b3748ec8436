/*
 * Implemented by a parent fragment to hear the one-button dialog's click; the default does
 * nothing.
 */
package com.torrivo.geologist.common.alerts

interface SingleButtonAlertAction {

    fun onAlertOptionClicked() {}
}
