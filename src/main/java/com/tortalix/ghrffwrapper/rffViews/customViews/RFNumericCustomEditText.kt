/*
 * Wraps a single-line Material text input as a form field whose result is its current text. Every
 * edit, including text put in by setStringResult, reports the field's data to the element
 * listeners. getData builds that result from the text on each call. The hint carries the title,
 * formatted when validation marks the field required, and whether the box is enabled follows the
 * element style.
 */
package com.tortalix.ghrffwrapper.rffViews.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputLayout
import com.tortalix.ghrffwrapper.R
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Models.RFResult
import com.torrivo.lavasa.Models.RFValidationModel
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.Views.RFCustomField
import com.torrivo.lavasa.result.StringResult
import com.torrivo.lavasa.result.outputInterface.RFTypeString

class RFNumericCustomEditText(context: Context, private val elementModel: RFElementModel): RFCustomField(context,
    elementModel), RFTypeString{

    private var mInflater: LayoutInflater
    private var mParent: ConstraintLayout? = null
    private var mMaterialEditText: AppCompatEditText? = null
    private var tlTextBox: TextInputLayout?= null

    companion object {
        const val ANSWERS = "answers"
    }

    init {
        mInflater = LayoutInflater.from(context)
        mParent = mInflater.inflate(R.layout.layout_custom_edit_text_single_line, null) as ConstraintLayout
        mMaterialEditText = mParent?.findViewById(R.id.etTextSingleLine)
        // Focusing the field selects its existing text, so typing replaces the text rather than
        // appending to it.
        mMaterialEditText?.setSelectAllOnFocus(true)

        tlTextBox = mParent?.findViewById(R.id.tilTextSingleLine)
        mMaterialEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after each edit; data resolves to getStringResult, so listeners get the
                // text as it stands at that moment.
                elementListeners.onChange(this@RFNumericCustomEditText, data)
            }
        })
        // Fresh ids, so that several instances on one screen get distinct view ids.
        mMaterialEditText?.id = View.generateViewId()
        tlTextBox?.id = View.generateViewId()
        setupTitle(elementModel.validation)
        setUp(mParent)
        val style = elementModel.style
        // Read once during construction; a style without editability disables input here.
        mMaterialEditText?.setEnabled(style.isEditability)
    }
    override fun getData(): RFResult? {
        return stringResult
    }

    override fun setData(data: RFResult?) {
        // Null, empty and non-string results are ignored; otherwise assigning stringResult calls
        // setStringResult, which puts the text in the box and, through the watcher, reports a
        // change.
        if (data == null || data.isEmpty) return
        if (data !is StringResult) return
        stringResult = data
    }

    override fun setError(error: String?) {
        tlTextBox?.setError(error)
    }

    override fun getStringResult(): StringResult? {
        // Creates a new result from the box's text each time instead of keeping a stored copy.
        return StringResult(java.lang.String.valueOf(mMaterialEditText?.text))
    }

    override fun setStringResult(stringResult: StringResult?) {
        mMaterialEditText?.setText(stringResult?.result)
    }

    private fun setupTitle(validation: RFValidationModel?) {
        val title = elementModel.name
        tlTextBox?.setHint(title)
        if (validation != null) {
            if (validation.isRequired) {
                // Required fields get the formatted title as their hint in place of the plain
                // name.
                tlTextBox?.setHint(RFUtils.getFormattedTitle(title))
            }
        }
    }

    override fun applyStyles() {
        super.applyStyles()
        val style = elementModel.style
        mMaterialEditText?.setTextColor(RFUtils.getColor(style.fontColor))
        // The underline tint uses an alpha variant of the font color, while the text and hint use
        // the plain font color.
        mMaterialEditText?.setBackgroundTintList(
            ColorStateList.valueOf(
                RFUtils.getColorWithAlpha(
                    style.fontColor
                )
            )
        )
        tlTextBox?.setDefaultHintTextColor(ColorStateList.valueOf(RFUtils.getColor(style.fontColor)))
        tlTextBox?.setBoxBackgroundColor(RFUtils.getColor(style.backgroundColor))
    }
}
