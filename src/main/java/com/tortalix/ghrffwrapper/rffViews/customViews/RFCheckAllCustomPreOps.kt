/*
 * Shows one inspection question with a single "yes" toggle and keeps the answer as JSON. Each
 * click flips answersJson between an empty object and a record holding value, createAt and
 * updatedAt, then reports the result through elementListeners. getJSONResult rebuilds outputData
 * with answersJson as its only entry, and hasData reads outputData on the next click to decide
 * whether that click sets or clears the answer. setJSONResult restores a saved answer and ticks
 * the toggle when it holds the yes value.
 */
package com.tortalix.ghrffwrapper.rffViews.customViews

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.common.CustomCheckYesView
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Models.RFResult
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.Views.RFBaseElement
import com.torrivo.lavasa.Views.RFCustomField
import com.torrivo.lavasa.result.JSONResult
import com.torrivo.lavasa.result.outputInterface.RFTypeJSONObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RFCheckAllCustomPreOps(context: Context, private val elementModel: RFElementModel) : RFCustomField(context, elementModel), RFTypeJSONObject {

    companion object {
        private var TAG = RFCheckAllCustomPreOps::class.java.simpleName
        const val QUESTION = "question"
        const val GROUP = "group"

        const val ANSWERS = "answers"
        const val VALUE = "value"
        const val COMMENT = "comment"


        const val CREATED_AT = "createAt"
        const val UPDATED_AT = "updatedAt"

        /**
         * Stored under VALUE when the toggle is on; hasData counts any stored value that ends with
         * this text as a match.
         */
        const val VALUE_YES = "OKAY"
    }

    /**
     * Only getJSONResult, setJSONResult and resetFieldContent replace this array, and hasData
     * reads it, so it reflects answersJson as it was at the last getData call.
     */
    private var outputData: JSONArray = JSONArray()
    /**
     * An empty object means no answer. After setJSONResult it is the same object as the first
     * entry of outputData.
     */
    private var answersJson: JSONObject = JSONObject()
    private var comments: String = ""

    private var rootView: View? = null
    private var rGroup: RadioGroup? = null
    private var rbYes: CustomCheckYesView? = null

    init {
        setUpView()
    }

    private fun setUpView() {
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.layout_rff_check_all, null)

        rootView?.let {
            it.findViewById<TextView>(R.id.tvQuestion)?.apply {
                text = elementModel.name
            }
        }

        rGroup = rootView?.findViewById(R.id.rgOptions)
        rbYes = rootView?.findViewById(R.id.rbCheckAllYes)

        rbYes?.setOnClickListener {
            /* This defines whether user is taking action to set value into field
            *  or user is trying to reset it. */
            if (hasData(VALUE_YES)) {
                // The toggle's state is set explicitly in both branches rather than left to the
                // view.
                rbYes?.isChecked = false
                answersJson = JSONObject()
            } else {
                rbYes?.isChecked = true
                answersJson.put(VALUE, VALUE_YES)
                // A clear swaps in a new empty object, so the next tick after a clear gets a fresh
                // createAt, while updatedAt is restamped on every tick.
                if (!answersJson.has(CREATED_AT)) answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
                answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
                resetComments()
            }
            // getData rebuilds outputData from answersJson, which the next click's hasData depends
            // on; without it a second click would not see the tick.
            elementListeners.onChange(this, getData())
        }


        setUp(rootView)
        setHeight()
    }

    /**
     * Its only caller runs right after VALUE is set to VALUE_YES, so the toggle always ends up
     * checked here.
     */
    private fun resetComments() {
        comments = ""
        answersJson.remove(COMMENT)
        if (answersJson.has(VALUE) && answersJson.getString(VALUE) == VALUE_YES) {
            rbYes?.isChecked = true
        }
    }

    /**
     * Example: after a tick the result is
     * {"answers":[{"value":"OKAY","createAt":…,"updatedAt":…}],"group":"Inspection
     * Item","question":name}; after a clear, answers is [{}].
     */
    override fun getJSONResult(): JSONResult {
        val jsonResult = JSONObject()
        outputData = JSONArray()
        outputData.put(answersJson)
        jsonResult.put(ANSWERS, outputData)
        jsonResult.put(GROUP, "Inspection Item")
        jsonResult.put(QUESTION, elementModel.name)
        return JSONResult(jsonResult)
    }

    /**
     * Null input is ignored. A missing answers key throws before any state changes. An empty
     * answers array throws at getJSONObject(0) after outputData is already replaced. Either
     * exception is only printed.
     */
    override fun setJSONResult(jsonResult: JSONResult?) {
        try {
            jsonResult?.let {
                outputData = it.result.getJSONArray(ANSWERS)
                answersJson = outputData.getJSONObject(0)
                comments = answersJson.optString(COMMENT, "")

                updateField()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun updateField() {
        // Only the yes value ticks the toggle; any other or missing value leaves the current check
        // state as it is.
        when (answersJson.optString(VALUE, null)) {
            VALUE_YES -> rbYes?.isChecked = true
            else -> {
            }
        }
    }

    override fun setData(data: RFResult?) {
        if (data is JSONResult) {
            setJSONResult(data)
        } else {
            Log.e(this.javaClass.simpleName, "Invalid data: $data")
        }
    }

    override fun getData(): JSONResult {
        return getJSONResult()
    }

    override fun setError(error: String?) {
        //TODO: implement this
    }

    /**
     * With both JSON holders emptied, the next click is treated as setting the answer.
     */
    override fun resetFieldContent() {
        rGroup?.clearCheck()
        rbYes?.isChecked = false
        answersJson = JSONObject()
        outputData = JSONArray()
    }

    override fun applyStyling(element: RFBaseElement?) {
        super.applyStyling(element)
        setHeight()
        val style = elementModel.style
        rootView?.setBackgroundColor(RFUtils.getColor(style.backgroundColor))
        rootView?.findViewById<TextView>(R.id.tvQuestion)?.setTextColor(RFUtils.getColor(style.titleFontColor))
    }

    private fun setHeight() {
        // setPadding takes raw pixels, so this left inset does not scale with screen density.
        rootView?.setPadding(15, 0, 0, 0)
        rootView?.requestLayout()
    }

    /**
     * On a match it also overwrites that entry with an empty JSONObject before returning true, so
     * the check changes outputData as well as reading it.
     */
    private fun hasData(value: String): Boolean {
        for (i in 0 until outputData.length()) {
            val obj = outputData.getJSONObject(i)
            if (obj.has(VALUE) && obj.getString(VALUE).endsWith(value)) {
                outputData.put(i, JSONObject())
                return true
            }
        }
        return false
    }

}
