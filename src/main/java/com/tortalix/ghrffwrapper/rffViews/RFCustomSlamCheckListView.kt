/*
 * Renders one inspection checklist question with three toggle boxes (okay, needs repair,
 * corrected), an optional notes screen and photo attachments, and keeps each box's answer as its
 * own JSON object. Clicks and note callbacks edit those three objects and then call the element
 * listener with the current data, whose getter rebuilds outputData from them in a fixed yes, no,
 * corrected order. setJSONResult goes the other way: it loads stored answers and images, then
 * calls updateField to show them. When the model asks for extra info, choosing repair or corrected
 * opens RfCommentsActivity, and the answer is settled only when its receiver calls back with saved
 * or discarded notes.
 */
package com.tortalix.ghrffwrapper.rffViews

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.common.CustomCheckNCView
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

/**
 * Serves as a form element that reads and writes a JSON object result and listens for comment
 * results from RfCommentsActivity.
 */
class RFCustomSlamCheckListView(context: Context, elementModel: RFElementModel) :
        BaseCustomImage(context, elementModel), RFTypeJSONObject, RfCommentsActivity.CommentsReceiver.CommentsListener {

    companion object {
        private var TAG = RFCustomSlamCheckListView::class.java.simpleName
        const val QUESTION = "question"
        const val ANSWERS = "answers"
        const val CREATED_AT = "createAt"
        const val UPDATED_AT = "updatedAt"
        const val VALUE = "value"
        const val COMMENT = "comment"
        /**
         * The three VALUE_ constants are written under the VALUE key of an answer and are matched
         * exactly when stored results are loaded.
         */
        const val VALUE_YES = "OKAY"
        const val VALUE_NO = "NEEDSREPAIR"
        const val VALUE_CORRECTED = "CORRECTED"
        const val GROUP = "group"
    }

    private var rbYes: CustomCheckYesView? = null
    private var rbNo: CustomCheckNRView? = null
    private var rbCorrected: CustomCheckNCView? = null
    private var btViewNotes: Button? = null
    private var tvNotes: TextView? = null

    // JSONObject Data for each field
    private var commentsNo: String = ""
    /**
     * Each answer object is empty while its box is unselected; when selected it holds VALUE, a
     * creation stamp set once, an update stamp refreshed on each change, and for repair and
     * corrected answers possibly a comment.
     */
    private var answersJsonNo: JSONObject = JSONObject()
    private var answersJsonYes: JSONObject = JSONObject()
    private var commentsCorrected = ""
    private var answersJsonCorrected: JSONObject = JSONObject()
    /**
     * Rebuilt from the three answer objects on every getJSONResult call, so the toggle checks in
     * hasData see the state as of the last time data was read, not edits made since.
     */
    private var outputData: JSONArray = JSONArray()
    /**
     * Records which box opened the notes screen, so the screen and onDiscard know which answer the
     * notes belong to; null means nothing is pending.
     */
    private var currentSelection: CURRENTSELECTION? = null

    init {
        // create view
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_rff_slam_checklist, null)

        rootView?.findViewById<TextView>(R.id.tvQuestion)?.text = elementModel.name

        rbYes = rootView?.findViewById(R.id.rbYes)
        // A box counts as selected when its value is in outputData; because each handler ends by
        // reading data, which refreshes outputData, the next click on the same box finds it and
        // deselects.
        rbYes?.setOnClickListener {
            if (hasData(VALUE_YES)) {
                rbYes?.setChecked(false)
                answersJsonYes = JSONObject()
            } else {
                rbYes?.setChecked(true)
                answersJsonYes.put(VALUE, VALUE_YES)
                // Example: the first selection stores createAt and updatedAt with the same time;
                // deselecting replaces the object, so a later reselection gets a new createAt.
                if (!answersJsonYes.has(CREATED_AT)) answersJsonYes.put(CREATED_AT, getCurrentDateInServerFormat())
                answersJsonYes.put(UPDATED_AT, getCurrentDateInServerFormat())
            }
            elementListeners.onChange(this@RFCustomSlamCheckListView, data)
        }
        rbNo = rootView?.findViewById(R.id.rbNo)
        rbNo?.setOnClickListener {
            if (hasData(VALUE_NO)) {
                rbNo?.setChecked(false)
                commentsNo = ""
                answersJsonNo = JSONObject()
                elementListeners.onChange(this@RFCustomSlamCheckListView, data)
                handleViewNotesOnDeselect()
            } else {
                rbNo?.setChecked(true)
                currentSelection = CURRENTSELECTION.NO;
                // With addInfo set, the answer is not written here; the box stays checked, and
                // onRepairCommentsSaved or onDiscard decides whether it is kept.
                if (elementModel.addInfo) {
                    openNotesFillingScreen()
                } else {
                    answersJsonNo.put(VALUE, VALUE_NO)
                    if (!answersJsonNo.has(CREATED_AT)) answersJsonNo.put(CREATED_AT, getCurrentDateInServerFormat())
                    answersJsonNo.put(UPDATED_AT, getCurrentDateInServerFormat())
                    elementListeners.onChange(this@RFCustomSlamCheckListView, data)
                    // Without a notes screen nothing is pending, so the selection is cleared right
                    // away.
                    currentSelection = null;
                }
            }
        }
        rbCorrected = rootView?.findViewById(R.id.rbCorrected)
        rbCorrected?.setOnClickListener {
            if (hasData(VALUE_CORRECTED)) {
                rbCorrected?.setChecked(false)
                commentsCorrected = ""
                answersJsonCorrected = JSONObject()
                elementListeners.onChange(this@RFCustomSlamCheckListView, data)
                handleViewNotesOnDeselect()
            } else {
                rbCorrected?.setChecked(true)
                currentSelection = CURRENTSELECTION.CORRECTED
                if (elementModel.addInfo) {
                    openNotesFillingScreen()
                } else {
                    answersJsonCorrected.put(VALUE, VALUE_CORRECTED)
                    if (!answersJsonCorrected.has(CREATED_AT)) answersJsonCorrected.put(CREATED_AT, getCurrentDateInServerFormat())
                    answersJsonCorrected.put(UPDATED_AT, getCurrentDateInServerFormat())
                    elementListeners.onChange(this@RFCustomSlamCheckListView, data)
                    currentSelection = null;
                }
            }
        }

        // Button for View Notes
        btViewNotes = rootView?.findViewById(R.id.btnViewNotes)
        btViewNotes?.setOnClickListener {
            // Clearing the selection first means no currentSelection extra is sent, and onDiscard
            // resets neither answer when this screen closes.
            currentSelection = null
            openNotesFillingScreen()
        }

        // button for add Photo
        rootView?.findViewById<LinearLayout>(R.id.add_image)?.setOnClickListener {
            pickImage()
        }

        // handle images
        if (elementModel.addInfo) {
            // The photo area is shown only for models with addInfo; otherwise it keeps the
            // layout's own visibility.
            rootView?.findViewById<View>(R.id.imagesLayout)?.visibility = View.VISIBLE
        }

        tvNotes = rootView?.findViewById(R.id.tvNotes)
        setUp(rootView)
        rootView?.rootView?.setBackgroundColor(context.resources.getColor(R.color.colorBackground))
    }

    /**
     * @param value to check for
     * @return if the given value is selected or not
     */
    private fun hasData(value: String): Boolean {
        // Matching uses endsWith, and a hit blanks that array slot with an empty object, so a
        // second call for the same value returns false until outputData is rebuilt; the answer
        // objects themselves are not touched here.
        outputData.let {
            for (i in 0 until it.length()) {
                val itemData = it.getJSONObject(i)
                if (itemData.has(VALUE)) {
                    if (itemData.getString(VALUE).endsWith(value)) {
                        it.put(i, JSONObject()) // delete
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Remove the given value object from outputData
     */
    private fun removeData(value: String) {
        // Unlike hasData, this removes the first matching entry and shifts later ones down; it
        // does nothing when no entry matches.
        outputData.let {
            var index = -1
            for (i in 0 until it.length()) {
                val itemData = it.getJSONObject(i)
                if (itemData.has(VALUE)) {
                    if (itemData.getString(VALUE).endsWith(value)) {
                        index = i
                        break
                    }
                }
            }
            if (index != -1) {
                it.remove(index)
            }
        }
    }

    private fun handleViewNotesOnDeselect() {
        // The notes button is hidden only once both the repair and corrected answers are empty,
        // since either one may still have notes to show.
        if (answersJsonCorrected.length() == 0 && answersJsonNo.length() == 0) {
            btViewNotes?.let { hide(it) }
        }
    }

    private fun resetNoComments() {
        currentSelection = null;
        commentsNo = ""
        // The whole No answer is replaced, dropping its value and timestamps along with the
        // comment.
        answersJsonNo = JSONObject()
        rbNo?.setChecked(false)
    }

    private fun resetCorrectedComments() {
        currentSelection = null;
        commentsCorrected = ""
        // Only the comment key is dropped here, so the corrected answer keeps its value and
        // timestamps while its box is unchecked.
        answersJsonCorrected.remove("comment")
        rbCorrected?.setChecked(false)
    }

    override fun getJSONResult(): JSONResult? {
        val result = JSONObject()

        // Empty answer objects are still included, so the answers array always has three entries:
        // position 0 yes, 1 no, 2 corrected.
        outputData = JSONArray()
        outputData.put(answersJsonYes)
        outputData.put(answersJsonNo)
        outputData.put(answersJsonCorrected)

        result.put(ANSWERS, outputData)
        result.put(IMAGES, imagesArray)
        result.put(GROUP, "Inspection Item")
        result.put(QUESTION, elementModel.name)

        // Returns null, meaning no result, only when all three answers and the image list are
        // empty; a single photo with no box chosen still yields a result.
        return if (answersJsonYes.length() == 0 && answersJsonNo.length() == 0 &&
                answersJsonCorrected.length() == 0 && imagesArray.length() == 0) {
            null
        } else {
            JSONResult(result)
        }
    }

    override fun setJSONResult(jsonResult: JSONResult?) {
        jsonResult?.let {
            try {
                if (it.getResult().has(ANSWERS)) {
                    outputData = it.getResult().getJSONArray(ANSWERS)
                    for (i in 0 until outputData.length()) {
                        // Stored entries are matched by exact value, so an entry without a value,
                        // such as an empty slot, is skipped and leaves the matching answer object
                        // as it was.
                        when (outputData.getJSONObject(i).optString(VALUE, null)) {
                            VALUE_YES -> {
                                answersJsonYes = outputData.getJSONObject(i)
                            }
                            VALUE_NO -> {
                                answersJsonNo = outputData.getJSONObject(i)
                            }
                            VALUE_CORRECTED -> {
                                answersJsonCorrected = outputData.getJSONObject(i)
                            }
                        }
                    }
                }
                if (it.getResult().has(IMAGES)) {
                    imagesArray = it.getResult().getJSONArray(IMAGES)
                    renderImages()
                }
                // A JSONException skips the rest, so answers read before it stay loaded but
                // updateField is not run.
                updateField()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only sets boxes to checked and never unchecks them, so it reflects loaded answers but does
     * not clear boxes for absent ones.
     */
    private fun updateField() {
        if (answersJsonYes.optString(VALUE, null) == VALUE_YES) {
            rbYes?.setChecked(true)
        }
        if (answersJsonNo.optString(VALUE, null) == VALUE_NO) {
            rbNo?.setChecked(true)
            commentsNo = answersJsonNo.optString(COMMENT, "")
        }
        if (answersJsonCorrected.optString(VALUE, null) == VALUE_CORRECTED) {
            rbCorrected?.setChecked(true)
            commentsCorrected = answersJsonCorrected.optString(COMMENT, "")
        }
        // Notes appear as the button when the style is editable, otherwise as text. Example:
        // repair note "Leak" and corrected note "Fixed" give "Repair notes:", newline, "Leak", a
        // blank line, then "Corrected notes:", newline, "Fixed"; with only "Fixed" the text begins
        // at "Corrected notes:".
        if (commentsCorrected.isNotBlank() || commentsNo.isNotBlank()) {
            if (elementModel.style.isEditability) {
                btViewNotes?.let { show(it) }
                tvNotes?.let { hide(it) }
            } else {
                btViewNotes?.let { hide(it) }
                tvNotes?.let {
                    show(it)
                    var text = ""
                    if (commentsNo.isNotBlank()) text = "Repair notes: \n$commentsNo"
                    if (commentsCorrected.isNotBlank())
                        text = "$text${if (text.isNotBlank()) "\n\nCorrected notes: \n${commentsCorrected}" else "Corrected notes: \n${commentsCorrected}"}"
                    it.setText(text)
                }
            }
        }
    }

    override fun setError(error: String?) {}

    /**
     * Only a JSONResult is accepted; any other type, including null, is only logged.
     */
    override fun setData(data: RFResult?) {
        if (data is JSONResult) {
            setJSONResult(data)
        } else {
            Log.e(javaClass.simpleName, "Invalid data: $data")
        }
    }

    override fun getData(): JSONResult? {
        return getJSONResult()
    }

    /**
     * Existing notes are passed only when not blank, and the selection extra only when a box is
     * pending; the comments receiver is registered with this view after the screen starts, so the
     * save and discard callbacks come back here.
     */
    private fun openNotesFillingScreen() {
        val intent = Intent(context, RfCommentsActivity::class.java)
        intent.putExtra("bun_styles", RFUtils.convertToJson(elementModel.style))
        intent.putExtra("extraQuestion", elementModel.name)
        if (commentsNo.isNotBlank()) {
            intent.putExtra("repairComment", commentsNo)
        }
        if (commentsCorrected.isNotBlank()) {
            intent.putExtra("correctedComment", commentsCorrected)
        }
        currentSelection?.let { intent.putExtra("currentSelection", it) }
        context.startActivity(intent)
        RfCommentsActivity.CommentsReceiver.register(context, this)
    }

    /**
     * The repair answer is written and listeners are notified before the blank checks, so a blank
     * note still reaches listeners once and is then cleared by resetNoComments, which also
     * unchecks the box.
     */
    override fun onRepairCommentsSaved(comments: String) {
        commentsNo = comments
        answersJsonNo.put("comment", comments)
        answersJsonNo.put(VALUE, VALUE_NO)
        if (!answersJsonNo.has(CREATED_AT)) answersJsonNo.put(CREATED_AT, getCurrentDateInServerFormat())
        answersJsonNo.put(UPDATED_AT, getCurrentDateInServerFormat())

        btViewNotes?.let { show(it) }
        elementListeners.onChange(this@RFCustomSlamCheckListView, data)
        currentSelection = null
        // When both notes are blank the button is hidden; otherwise each side with a blank note is
        // reset, so only answers with notes stay checked.
        if (commentsCorrected.isBlank() && commentsNo.isBlank()) {
            resetCorrectedComments()
            resetNoComments()
            btViewNotes?.let { hide(it) }
        } else {
            if (commentsCorrected.isBlank()) {
                resetCorrectedComments()
            }
            if (commentsNo.isBlank()) {
                resetNoComments()
            }
        }
    }

    override fun onCorrectedCommentsSaved(comments: String) {
        commentsCorrected = comments
        answersJsonCorrected.put("comment", comments)
        answersJsonCorrected.put(VALUE, VALUE_CORRECTED)
        if (!answersJsonCorrected.has(CREATED_AT)) answersJsonCorrected.put(CREATED_AT, getCurrentDateInServerFormat())
        answersJsonCorrected.put(UPDATED_AT, getCurrentDateInServerFormat())

        btViewNotes?.let { show(it) }
        elementListeners.onChange(this@RFCustomSlamCheckListView, data)
        currentSelection = null
        if (commentsCorrected.isBlank() && commentsNo.isBlank()) {
            resetCorrectedComments()
            resetNoComments()
            btViewNotes?.let { hide(it) }
        } else {
            if (commentsCorrected.isBlank()) {
                resetCorrectedComments()
            }
            if (commentsNo.isBlank()) {
                resetNoComments()
            }
        }
        // This runs last because the blank checks above may have called resetCorrectedComments,
        // which unchecks this box.
        rbCorrected?.setChecked(true)
    }

    override fun onDiscard() {
        // Discarding keeps an answer that already has a note and resets only the pending box when
        // its note is blank; it does nothing when no box is pending, as after the View Notes
        // button.
        if (currentSelection == CURRENTSELECTION.NO) {
            if (commentsNo.isBlank()) {
                resetNoComments()
                btViewNotes?.let { hide(it) }
            }
        }else if(currentSelection == CURRENTSELECTION.CORRECTED){
            if (commentsCorrected.isBlank()) {
                resetCorrectedComments()
                btViewNotes?.let { hide(it) }
            }
        }
    }

    override fun resetFieldContent() {
        // Every box, its answer, its notes and its outputData entry are cleared.
        rbYes?.setChecked(false)
        // removeData also drops the entries from outputData, so a later click finds no selection
        // and selects again.
        removeData(VALUE_YES)
        answersJsonYes = JSONObject()
        resetNoComments()
        removeData(VALUE_NO)
        resetCorrectedComments()
        removeData(VALUE_CORRECTED)
        // This is needed because resetCorrectedComments only removes the comment key.
        answersJsonCorrected = JSONObject()
        btViewNotes?.let { hide(it) }
    }

    override fun applyStyling(element: RFBaseElement?) {
        super.applyStyling(element)

        val style = elementModel.style
        rootView?.setBackgroundColor(RFUtils.getColor(style.backgroundColor))

        rootView?.findViewById<TextView>(R.id.tvQuestion)?.setTextColor(RFUtils.getColor(style.titleFontColor))
        // The button uses the style colors the other way round from the text: the background color
        // for its text and the font color for its fill.
        btViewNotes?.setTextColor(RFUtils.getColor(style.backgroundColor))
        btViewNotes?.backgroundTintList = ColorStateList.valueOf(RFUtils.getColor(style.fontColor))
        tvNotes?.setTextColor(RFUtils.getColor(style.fontColor))
        // The add-photo tint changes only when the style supplies one.
        if (style.tintColor != null) {
            rootView?.findViewById<LinearLayout>(R.id.add_image)?.backgroundTintList = ColorStateList.valueOf(RFUtils.getColor(style.tintColor))
        }
    }

    enum class CURRENTSELECTION {
        YES,
        NO,
        CORRECTED
    }
}
