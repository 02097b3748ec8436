/*
 * Maps the type names a form definition uses to the classes that build them, with input fields in
 * one table and display elements in the other. Each call builds a new HashMap, so a caller's
 * changes never reach a later call.
 */
package com.tortalix.ghrffwrapper.rffViews

import com.tortalix.ghrffwrapper.rffViews.customViews.RFCheckAllCustomPreOps
import com.tortalix.ghrffwrapper.rffViews.customViews.RFCoeurCheckAllCustomPreOps
import com.tortalix.ghrffwrapper.rffViews.customViews.RFCoeurCustomField
import com.tortalix.ghrffwrapper.rffViews.customViews.RFCustomLabel
import com.tortalix.ghrffwrapper.rffViews.customViews.RFNumericCustomEditText
import com.torrivo.lavasa.Views.RFBaseElement
import com.torrivo.lavasa.Views.RFCustomField

/**
 * The wrapper's fields and elements, by the type a form definition names them with.
 */
object CustomFields {

    /**
     * Keys must equal the type strings exactly. CustomImagePickerView's key comes from its own
     * TYPE constant.
     */
    fun getCustomFieldsList(): HashMap<String, Class<out RFCustomField>> = hashMapOf(
        CustomImagePickerView.TYPE to CustomImagePickerView::class.java,
        "RFCustomPreOps" to RFCustomPreOps::class.java,
        "RFCustomSlamCheckListView" to RFCustomSlamCheckListView::class.java,
        "RFCheckAllCustomPreOps" to RFCheckAllCustomPreOps::class.java,
        "RFCoeurCheckAllCustomPreOps" to RFCoeurCheckAllCustomPreOps::class.java,
        "RFCoeurCustomField" to RFCoeurCustomField::class.java,
        "RFNumericCustomEditText" to RFNumericCustomEditText::class.java
    )

    fun getCustomElements(): HashMap<String, Class<out RFBaseElement>> = hashMapOf(
        "label" to RFCustomLabel::class.java
    )
}
