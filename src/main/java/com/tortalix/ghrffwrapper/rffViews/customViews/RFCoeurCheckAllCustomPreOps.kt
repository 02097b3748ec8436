/*
 * Shows one inspection question from its own layout with a single CheckBox and keeps the answer as
 * JSON. Clicks switch answersJson between empty and a time-stamped yes record and report it
 * through elementListeners. getJSONResult wraps answersJson as the only answers entry, and
 * setJSONResult restores it and ticks the box for the yes value. hasData reads outputData, which
 * only getJSONResult, setJSONResult and resetFieldContent replace, so each click ends with getData
 * to keep it current for the next click.
 */
package com.tortalix.ghrffwrapper.rffViews.customViews

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import com.tortalix.ghrffwrapper.R
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Models.RFResult
import com.torrivo.lavasa.Views.RFBaseElement
import com.torrivo.lavasa.Views.RFCustomField
import com.torrivo.lavasa.result.JSONResult
import com.torrivo.lavasa.result.outputInterface.RFTypeJSONObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RFCoeurCheckAllCustomPreOps(context: Context, private val elementModel: RFElementModel) : RFCustomField(context, elementModel), RFTypeJSONObject {

    companion object {
        private var TAG = RFCoeurCheckAllCustomPreOps::class.java.simpleName
        const val QUESTION = "question"
        const val GROUP = "group"
        const val ANSWERS = "answers"
        const val VALUE = "value"
        const val COMMENT = "comment"


        const val CREATED_AT = "createAt"
        const val UPDATED_AT = "updatedAt"

        /**
         * Written under VALUE on a tick; hasData matches stored values by suffix against this
         * text.
         */
        const val VALUE_YES = "OKAY"
    }

    /**
     * Holds answersJson as its single entry once getJSONResult has run; it is the state hasData
     * inspects.
     */
    private var outputData: JSONArray = JSONArray()
    private var answersJson: JSONObject = JSONObject()
    private var comments: String = ""

    private var rootView: View? = null
    private var rGroup: RadioGroup? = null
    private var rbYes: CheckBox? = null

    init {
        setUpView()
    }

    private fun setUpView() {
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.layout_rff_check_all_coeur, null)

        rootView?.let {
            it.findViewById<TextView>(R.id.tvQuestion)?.apply {
                text = elementModel.name
            }
        }

        rGroup = rootView?.findViewById(R.id.rgOptions)
        rbYes = rootView?.findViewById(R.id.rbOkCoeur)

        // A CheckBox flips its own checked state before this listener runs, so only the JSON side
        // is updated here. Whether the click sets or clears the answer comes from outputData, not
        // from isChecked.
        rbYes?.setOnClickListener {
            /* This defines whether user is taking action to set value into field
            *  or user is trying to reset it. */
            if (hasData(VALUE_YES)) {
                answersJson = JSONObject()
            } else {
                answersJson.put(VALUE, VALUE_YES)
                // A clear replaces answersJson with a new object, so each tick after a clear
                // stamps a new createAt.
                if (!answersJson.has(CREATED_AT)) answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
                answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
                resetComments()
            }
            // getData rebuilds outputData from answersJson; the next click's hasData relies on
            // that rebuilt array.
            elementListeners.onChange(this, getData())
        }


        setUp(rootView)
    }

    /**
     * Called only after VALUE is set to the yes value, so the box is forced checked here as well.
     */
    private fun resetComments() {
        comments = ""
        answersJson.remove(COMMENT)
        if (answersJson.has(VALUE) && answersJson.getString(VALUE) == VALUE_YES) {
            rbYes?.isChecked = true
        }
    }

    /**
     * Example: a ticked box yields
     * {"answers":[{"value":"OKAY","createAt":…,"updatedAt":…}],"group":"Inspection
     * Item","question":name}; a cleared one yields answers [{}].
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
     * If answers exists but is empty, outputData is replaced before getJSONObject(0) throws, and
     * the exception is only printed.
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
        // A missing or different value does not uncheck the box; it keeps whatever state it had.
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
     * comments is not cleared here; only the view and the two JSON holders are reset.
     */
    override fun resetFieldContent() {
        rGroup?.clearCheck()
        rbYes?.isChecked = false
        answersJson = JSONObject()
        outputData = JSONArray()
    }

    /**
     * Only the base styling runs; no colours or padding are applied to this view.
     */
    override fun applyStyling(element: RFBaseElement?) {
        super.applyStyling(element)
    }



    /**
     * Uses endsWith, so "OKAY" matches any value ending in it. A match also blanks that entry in
     * outputData before returning true.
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
