/*
 * Click callbacks for a two-button alert; the negative click does nothing by default.
 */
package com.torrivo.geologist.common.alerts

interface TwoButtonAlertAction {

    fun onPositiveClick(tag: String?)

    fun onNegativeClick(tag: String?) {

    }
}
