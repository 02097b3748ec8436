/*
 * Renders an inspection question as a title with two radio buttons, OK and needs repair, plus a
 * safety icon, and keeps the chosen answer in one JSON object. Button clicks write the answer
 * value and timestamps into that object and report the field's data through the element listener.
 * getData wraps the object as the single entry of an answers array, along with a group label and
 * the question name. setJSONResult does the reverse: it adopts the first stored answer and
 * re-checks its button.
 */
package com.tortalix.ghrffwrapper.rffViews.customViews

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortalix.ghrffwrapper.R
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.lavasa.Listeners.RFElementEventListener
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Models.RFResult
import com.torrivo.lavasa.Models.RFValidationModel
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.Views.RFBaseElement
import com.torrivo.lavasa.Views.RFCustomField
import com.torrivo.lavasa.result.JSONResult
import com.torrivo.lavasa.result.outputInterface.RFTypeJSONObject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RFCoeurCustomField(val context: Context, private val elementModel: RFElementModel): RFCustomField(context, elementModel), RFTypeJSONObject{

    /**
     * Answer object holding value, createAt and updatedAt; it is replaced on restore and reset, so
     * read it through this field rather than keeping a reference to it.
     */
    private var answersJson: JSONObject = JSONObject()
    private var outputData: JSONArray = JSONArray()
    /**
     * Read once at construction and used by both click handlers; when it is null, changes go
     * unreported.
     */
    private var mListener: RFElementEventListener? = getElementListeners()

    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mParent: ConstraintLayout? = null
    private var mTitle: TextView?= null
    private var ivSafety: ImageView?= null
    private var mRadioGroup: RadioGroup? = null
    private var okBtn: RadioButton? = null
    private var nrBtn: RadioButton? = null

    companion object {
        val TAG: String = RFCoeurCustomField::class.java.name
        const val ANSWERS = "answers"
        const val GROUP = "group"
        const val QUESTION = "question"
        const val VALUE = "value"
        const val VALUE_YES = "OKAY"
        const val VALUE_NO = "NEEDSREPAIR"
        const val SAFETY_VALUE = "Safety item failed"
        const val CREATED_AT = "createAt"
        const val UPDATED_AT = "updatedAt"
    }


    init {
        mParent = mInflater.inflate(R.layout.layout_coeur_custom_field, null) as ConstraintLayout
        mTitle = mParent?.findViewById(R.id.tvTitle)
        ivSafety = mParent?.findViewById(R.id.ivSafety)
        mRadioGroup = mParent?.findViewById(R.id.radioGroup)
        okBtn = mParent?.findViewById(R.id.rbOk)
        nrBtn = mParent?.findViewById(R.id.rbNeedRepair)
        mTitle?.setText(elementModel.name)
        // Shared by both buttons; data resolves to getJSONResult, so the listener receives a
        // freshly built wrapper that includes the answer just written.
        val notifyChange = {
            mListener?.onChange(this, data)
        }
        okBtn?.setOnClickListener {
            ivSafety?.visibility = View.INVISIBLE
            answersJson.put(VALUE, VALUE_YES)
            // createAt is set only by the first answer. Example: OK at T1 gives createAt T1 and
            // updatedAt T1, and a later needs-repair click at T2 keeps createAt T1 and moves
            // updatedAt to T2.
            if(!answersJson.has(CREATED_AT))
                answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
            answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
            notifyChange()
        }

        nrBtn?.setOnClickListener {
            // Unlike the OK handler, this does not touch the safety icon; it becomes visible only
            // through setError or a restore.
            answersJson.put(VALUE, VALUE_NO)
            if(!answersJson.has(CREATED_AT))
                answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
            answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
            notifyChange()
        }
        setupTitle(elementModel.validation)
        setUp(mParent)
    }

    private fun safetyImageVisibility(){
        // Shows the icon only when the model's error message equals the safety text and the stored
        // value is NEEDSREPAIR; every other case, including no answer yet, hides it.
        if (elementModel.errorMessage == SAFETY_VALUE && answersJson.has(VALUE) && answersJson.getString(VALUE) == VALUE_NO){
            ivSafety?.visibility = View.VISIBLE
        } else ivSafety?.visibility = View.INVISIBLE
    }

    override fun setData(data: RFResult?) {
        if (data is JSONResult){
            setJSONResult(data)
            return
        }
        // Anything that is not a JSONResult, null included, is logged and ignored, leaving the
        // current answer untouched.
        Log.e(this.javaClass.simpleName, "Invalid data: $data")
    }

    override fun setError(error: String?) {
        safetyImageVisibility()
    }

    override fun getData(): RFResult? {
        return jsonResult
    }

    override fun getJSONResult(): JSONResult {
        // Builds a new wrapper on each call, such as answers holding one answer object, group
        // Inspection Item and question set to the element name; after a reset the answers array
        // holds one empty object.
        val jsonObject: JSONObject = JSONObject()
        outputData = JSONArray()
        outputData.put(answersJson)
        jsonObject.put(ANSWERS, outputData)
        jsonObject.put(GROUP, "Inspection Item")
        jsonObject.put(QUESTION, elementModel.name )
        return JSONResult(jsonObject)
    }

    override fun setJSONResult(jsonResult: JSONResult?) {
        try {
            jsonResult?.apply {
                // A missing answers key or an empty array throws JSONException, caught below, so
                // answersJson keeps its previous content.
                outputData = result.getJSONArray(ANSWERS)
                answersJson = outputData.getJSONObject(0)
                // Restoring checks the saved answer's button; updatedAt and createAt are kept and
                // no change is reported.
                updateField()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun updateField() {
        // Null when no value is stored, and an unknown value matches neither button, so in both
        // cases the buttons stay as they are.
        val value =  answersJson.optString("value", null)
        value?.let {
            when(it){
                VALUE_NO -> nrBtn?.isChecked = true
                VALUE_YES -> okBtn?.isChecked = true
                else -> {}
            }
        }
        safetyImageVisibility()
    }

    private fun setupTitle(validation: RFValidationModel?) {
        val title = elementModel.name
        mTitle?.setText(title)
        if (validation != null) {
            if (validation.isRequired) {
                mTitle?.setText(RFUtils.getFormattedTitle(title))
            }
        }
    }

    override fun resetFieldContent() {
        // Unchecks both buttons and drops the answer with its timestamps, so the next click sets a
        // fresh createAt; the safety icon is left as it is.
        mRadioGroup?.clearCheck()
        answersJson = JSONObject()
    }

    override fun applyStyling(element: RFBaseElement?) {
        super.applyStyling(element)
        val style = elementModel.style
        mParent?.setBackgroundColor(RFUtils.getColor(style.backgroundColor))
        mParent?.findViewById<TextView>(R.id.tvTitle)?.apply {
            setTextColor(RFUtils.getColor(style.fontColor))
        }
        okBtn?.setTextColor(RFUtils.getColor(style.fontColor))
        nrBtn?.setTextColor(RFUtils.getColor(style.fontColor))
    }
}
