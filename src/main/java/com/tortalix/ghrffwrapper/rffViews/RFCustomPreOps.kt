/*
 * Shows one inspection question with "okay" and "needs repair" choices, keeps the answer in
 * answersJson, and reports each change to the form through elementListeners.onChange. A tap writes
 * the value and its createAt/updatedAt stamps into answersJson, then the private setData() sends a
 * fresh getData() snapshot. When elementModel.addInfo is set, "needs repair" goes through
 * RfCommentsActivity, and the answer is written only once a note comes back through the registered
 * CommentsListener. setJSONResult restores a saved answer, note and images. It then calls
 * updateField to sync the radios and the safety icon.
 */
package com.tortalix.ghrffwrapper.rffViews

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.common.CustomCheckNRView
import com.tortalix.ghrffwrapper.common.CustomCheckYesView
import com.tortalix.ghrffwrapper.common.hide
import com.tortalix.ghrffwrapper.common.show
import com.tortalix.ghrffwrapper.rffViews.images.BaseCustomImage
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Models.RFResult
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.Views.RFBaseElement
import com.torrivo.lavasa.result.JSONResult
import com.torrivo.lavasa.result.outputInterface.RFTypeJSONObject

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RFCustomPreOps(context: Context, elementModel: RFElementModel) : BaseCustomImage(context, elementModel), RFTypeJSONObject {

     companion object {
        private var TAG = RFCustomPreOps::class.java.simpleName
        const val ANSWERS = "answers"
        const val COMMENT = "comment"
        const val VALUE = "value"
        const val CREATED_AT = "createAt"
        const val UPDATED_AT = "updatedAt"
        const val GROUP = "group"
        const val QUESTION = "question"

        /**
         * SAFETY_VALUE is only compared with elementModel.errorMessage. VALUE_YES and VALUE_NO are
         * the only strings this class writes under the value key.
         */
        const val SAFETY_VALUE = "Safety item failed"
        const val VALUE_YES = "OKAY"
        const val VALUE_NO = "NEEDSREPAIR"
    }

    /**
     * answersJson is the single answer object that every save path edits. outputData is rebuilt
     * around it as a one-item array each time getJSONResult runs.
     */
    private var outputData = JSONArray()
    private var answersJson : JSONObject = JSONObject()
    private var comments = ""

    private var rGroup: RadioGroup?= null
    private var rbYes: CustomCheckYesView ?= null
    private var rbNo: CustomCheckNRView ?= null
    private var ivSafety: ImageView?= null

    private var btViewNotes: MaterialButton ?= null
    private var tvNotes: TextView?= null

    /**
     * Every view lookup may return null, so all later uses go through safe calls and do nothing
     * when a view is absent.
     */
    init {
        setRootView(LayoutInflater.from(context).inflate(R.layout.layout_rff_pre_ops,null))

        getRootView()?.findViewById<TextView>(R.id.tvQuestion)?.apply {
       // Required questions get their title through RFUtils.getFormattedTitle; all others show the
       // raw name.
       text = if(elementModel.validation != null && elementModel.validation.isRequired){
           RFUtils.getFormattedTitle(elementModel.name)
       }else{
           elementModel.name
       }
    }

        rGroup = getRootView()?.findViewById(R.id.rgOptions)
        rbYes = getRootView()?.findViewById(R.id.rbYes)
        ivSafety = getRootView()?.findViewById(R.id.ivSafety)
        // Each click listener checks its own box and unchecks the other before saving, so only one
        // choice shows as checked.
        rbYes?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                rbYes?.setChecked(true)
                rbNo?.setChecked(false)
                saveYes()
            }
        })
        rbNo = getRootView()?.findViewById(R.id.rbNo)
        rbNo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                rbNo?.setChecked(true)
                rbYes?.setChecked(false)
                saveNR()
            }
        })

        btViewNotes = getRootView()?.findViewById(R.id.btnViewNotes)
        btViewNotes?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openNotesFillingScreen()
            }
        })
        getRootView()?.findViewById<LinearLayout>(R.id.add_image)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pickImage()
            }
        })
        tvNotes = getRootView()?.findViewById(R.id.tvNotes)

        // The same addInfo flag that shows the image section also makes "needs repair" ask for a
        // note in saveNR.
        if(elementModel.addInfo){
            getRootView()?.findViewById<View>(R.id.imagesLayout)?.setVisibility(View.VISIBLE)
        }
        setUp(getRootView())
    }

    /**
     * createAt is stamped only on the first answer, while updatedAt is restamped on every save.
     * resetComments then drops any repair note before the change is reported.
     */
    private fun saveYes() {
        answersJson.put(VALUE, VALUE_YES)
        if(!answersJson.has(CREATED_AT)){
            answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
        }
        answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
        resetComments()
        setData()
    }

    /**
     * With addInfo, tapping "needs repair" again while the value is already NEEDSREPAIR only
     * re-reports the answer. Otherwise the notes screen opens and nothing is written until the
     * note is saved.
     */
    private fun saveNR() {
        if (elementModel.addInfo) {
            if(answersJson.has(VALUE) && answersJson.getString(VALUE) == VALUE_NO){
                setData()
            }else{
                openNotesFillingScreen()
            }
        } else {
            answersJson.put(VALUE, VALUE_NO)
            if(!answersJson.has(CREATED_AT)){
                answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
            }
            answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
            setData()
        }
    }

    /**
     * Yes is re-checked only when the stored value is OKAY. For example, discarding the notes
     * screen on a first answer leaves both choices unchecked.
     */
    private fun resetComments(){
        comments = ""
        answersJson.remove(COMMENT)
        btViewNotes?.let { hide(it) }
        rbNo?.setChecked(false)

        if (answersJson.has(VALUE) && answersJson.getString(VALUE) == VALUE_YES) {
            rbYes?.setChecked(true)
        }
    }

    /**
     * The result has the shape {answers: [answersJson], group: "Inspection Item", question: name,
     * images: imagesArray}.
     */
    override fun getJSONResult(): JSONResult {
        var result: JSONObject = JSONObject()
        outputData = JSONArray()

        outputData.put(answersJson)


        result.put(ANSWERS, outputData)

        result.put(GROUP, "Inspection Item")
        result.put(QUESTION, elementModel.name)
        result.put(IMAGES, imagesArray)
        result.put(QUESTION, elementModel.name)
        return JSONResult(result)
    }

    /**
     * Only the first entry of answers is used, and it becomes answersJson, so later taps edit the
     * restored object. A JSONException is printed, and any steps already applied stay in place.
     */
    override fun setJSONResult(jsonResult: JSONResult?) {
        if (jsonResult == null) {
            return
        }
        try {
            if (jsonResult.result.has(ANSWERS)) {
                outputData = jsonResult.result.getJSONArray(ANSWERS)
                answersJson = outputData.getJSONObject(0)
                comments = answersJson.optString(COMMENT, "")

                // An editable form shows the notes button so the note can be reopened; a read-only
                // form shows the note text inline instead.
                if(!comments.isBlank()) {
                    if(elementModel.style.isEditability) {
                        btViewNotes?.let { show(it) }
                        tvNotes?.let { hide(it) }
                    }else{
                        btViewNotes?.let { hide(it) }
                        tvNotes?.let { show(it) }
                        tvNotes?.text = "Notes: \n" + comments
                    }
                }
            }

            // Images go into the inherited imagesArray and are drawn by renderImages before
            // updateField runs.
            if (jsonResult.result.has(IMAGES)) {
                imagesArray = jsonResult.result.getJSONArray(IMAGES)
                renderImages()
            }
            updateField()

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    private fun updateField() {
        // A missing value matches neither branch, so the radios are left as they are. The saved
        // answer is shown as it is, its updatedAt kept and no change reported.
        when (answersJson.optString(VALUE, null)) {
            VALUE_YES -> {
                rbYes?.setChecked(true)
                rbNo?.setChecked(false)
            }
            VALUE_NO -> {
                rbNo?.setChecked(true)
                rbYes?.setChecked(false)
            }
        }
        safetyImageVisibility()
    }

    /**
     * Only a JSONResult is applied; any other RFResult, including null, is just logged.
     */
    override fun setData(data: RFResult?) {
        if (data is JSONResult) {
            setJSONResult(data)
        } else {
            Log.e(javaClass.simpleName, "Invalid data: $data")
        }
    }

    override fun getData(): JSONResult {
        return getJSONResult()
    }

    /**
     * The error text is ignored; an error only rechecks the safety icon.
     */
    override fun setError(error: String?) {
        safetyImageVisibility()
    }

    /**
     * The current comment is passed as an extra, so the notes screen opens with any existing note.
     * The listener is registered right after the activity starts.
     */
    private fun openNotesFillingScreen() {
        val intent = Intent(context, RfCommentsActivity::class.java)
        intent.putExtra("extraQuestion", elementModel.name)
        intent.putExtra("repairComment", comments)
        intent.putExtra("bun_styles", RFUtils.convertToJson(elementModel.style))
        context.startActivity(intent)

        RfCommentsActivity.CommentsReceiver.register(context, object : RfCommentsActivity.CommentsReceiver.CommentsListener{
            // Saving a note always forces the value to NEEDSREPAIR, stamps the times and shows the
            // notes button before reporting the change.
            override fun onRepairCommentsSaved(data: String) {
                comments = data
                answersJson.put(COMMENT, comments)
                answersJson.put(VALUE, VALUE_NO)
                if(!answersJson.has(CREATED_AT)) {
                    answersJson.put(CREATED_AT, getCurrentDateInServerFormat())
                }
                answersJson.put(UPDATED_AT, getCurrentDateInServerFormat())
                btViewNotes?.let { show(it) }
                setData()
            }

            // When a note already exists, discarding keeps both the note and the stored answer.
            override fun onDiscard() {
                if(comments.isBlank()){
                   resetComments()
                }
            }
        })
    }

    /**
     * Every path that changes the answer ends here, handing the listener a newly built JSONResult.
     */
    private fun setData() {
        elementListeners.onChange(this, getData())
    }

    /**
     * The icon shows only when all three conditions hold. For example, an errorMessage of "Safety
     * item failed" with value NEEDSREPAIR shows it, while OKAY or a missing value hides it.
     * INVISIBLE keeps its layout space.
     */
    private fun safetyImageVisibility() {

        if(elementModel.errorMessage == SAFETY_VALUE &&
            answersJson.has(VALUE) &&
            answersJson.getString(VALUE) == VALUE_NO){
            ivSafety?.visibility = View.VISIBLE
        }else{
            ivSafety?.visibility = View.INVISIBLE
        }
    }

    /**
     * answersJson is replaced by a new empty object rather than cleared, so createAt is stamped
     * again on the next answer. imagesArray is left as it is.
     */
    override fun resetFieldContent() {
        rbNo?.setChecked(false)
        rbYes?.setChecked(false)
        answersJson = JSONObject()
        comments = ""
        btViewNotes?.let { hide(it) }
    }

    override fun applyStyling(element: RFBaseElement?) {
        super.applyStyling(element)
        val style = elementModel.style
        getRootView()?.setBackgroundColor(RFUtils.getColor(style.backgroundColor))
        getRootView()?.findViewById<TextView>(R.id.tvQuestion)?.setTextColor(RFUtils.getColor(style.fontColor))
        // The notes button swaps the two style colours: its text uses the background colour and
        // its fill uses the font colour.
        btViewNotes?.setTextColor(RFUtils.getColor(style.backgroundColor))
        btViewNotes?.setBackgroundTintList(ColorStateList.valueOf(RFUtils.getColor(elementModel.style.fontColor)))
        tvNotes?.setTextColor(RFUtils.getColor(style.fontColor))

        // The add-image tint changes only when the style sets tintColor; otherwise the layout's
        // own tint stays.
        if (elementModel.style?.tintColor != null){
            getRootView()?.findViewById<LinearLayout>(R.id.add_image)?.backgroundTintList =
                ColorStateList.valueOf(RFUtils.getColor(elementModel.style?.tintColor!!))
        }
    }

    override fun refreshView() {
        super.refreshView()
    }
}
