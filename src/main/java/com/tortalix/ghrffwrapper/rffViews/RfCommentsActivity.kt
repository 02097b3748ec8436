/*
 * Screen for entering repair and correction notes on a checklist question, returning them through
 * a local broadcast that CommentsReceiver turns into listener calls. The launching intent chooses
 * which note fields appear, prefills them, sets the question text and can carry a style model that
 * recolours the views. Submit broadcasts the typed notes and then calls finish(), which broadcasts
 * again with the notes the screen was opened with; the back icon only goes through finish(). A
 * CommentsReceiver unregisters itself on its first delivery, then reports a discard or each saved
 * note.
 */
package com.tortalix.ghrffwrapper.rffViews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.common.hide
import com.tortalix.ghrffwrapper.common.isVisible
import com.tortalix.ghrffwrapper.common.show
import com.torrivo.lavasa.Models.RFStyleModel
import com.torrivo.lavasa.RFUtils
import kotlinx.android.synthetic.main.activity_rf_comments.*
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class RfCommentsActivity : AppCompatActivity() {

    /**
     * Notes from the launching intent, untouched by later edits; finish() rebroadcasts them, so
     * leaving via back returns the original notes, or an intent with no extras when both are
     * blank, which the receiver treats as a discard.
     */
    private var commentsNo = ""
    private var commentsCorrected = ""

    private val job: CompletableJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Reads both fields whether or not their layouts are visible, so a hidden field prefilled from
     * the intent is still sent; blank text adds no extra. This broadcast is sent before the
     * overridden finish() runs, so it is queued ahead of finish()'s own broadcast.
     */
    val submitClickListener: View.OnClickListener = View.OnClickListener {
        val resultIntent = Intent(INTENT_FILTER_COMMENTS)

        etRepairNotes?.text?.toString()?.let {
            if (!it.isBlank()) {
                resultIntent.putExtra(EXTRA_NO_COMMENTS, it)
            }
        }

        etCorrectedNotes?.text?.toString()?.let {
            if (!it.isBlank()) {
                resultIntent.putExtra(EXTRA_CORR_COMMENTS, it)
            }
        }

        LocalBroadcastManager.getInstance(this@RfCommentsActivity).sendBroadcast(resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rf_comments)

        initialize()
    }

    private fun initialize() {
        // Submit is turned off by dropping alpha to 0.6 and removing its listener rather than by
        // setEnabled, so only the click listener gates submission.
        val handleClick: (Boolean) -> Unit = { clickable ->
            if (clickable) {
                btSubmit.alpha = 1f
                btSubmit.setOnClickListener(submitClickListener)
            } else {
                btSubmit.alpha = .6f
                btSubmit.setOnClickListener(null)
            }
        }

        ivBack.setOnClickListener {
            finish()
        }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // With both layouts visible both notes must be non-blank; otherwise one non-blank note
            // is enough. For example, repair "ok" and corrected "" enables submit only when the
            // corrected layout is not visible.
            override fun afterTextChanged(s: Editable?) {
                if (tlCorrectedNotes.isVisible && tlRepairNotes.isVisible) {
                    handleClick(etRepairNotes?.text?.toString()?.isBlank()?.not() == true && etCorrectedNotes?.text?.toString()?.isBlank()?.not() == true)
                } else {
                    handleClick(etRepairNotes?.text?.toString()?.isBlank()?.not() == true || etCorrectedNotes?.text?.toString()?.isBlank()?.not() == true)
                }
            }
        }
        etRepairNotes.addTextChangedListener(textWatcher)
        etCorrectedNotes.addTextChangedListener(textWatcher)

        // An explicit selection decides the single visible field and the response label; without
        // one, a field appears for each comment extra present, and the label is set only when
        // exactly one is present, so with both extras it keeps its layout value.
        intent?.let {
            if (it.getSerializableExtra(EXTRA_SELECTION) == RFCustomSlamCheckListView.CURRENTSELECTION.NO) {
                tlRepairNotes.show()
                tlCorrectedNotes.hide()
                tvResponseValue.text = "Needs repair"
            } else if (it.getSerializableExtra(EXTRA_SELECTION) == RFCustomSlamCheckListView.CURRENTSELECTION.CORRECTED) {
                tlCorrectedNotes.show()
                tlRepairNotes.hide()
                tvResponseValue.text = "Correction"
            } else {
                if (it.hasExtra(EXTRA_NO_COMMENTS)) {
                    tlRepairNotes.show()
                }
                if (it.hasExtra(EXTRA_CORR_COMMENTS)) {
                    tlCorrectedNotes.show()
                }
                if (!(it.hasExtra(EXTRA_NO_COMMENTS) && it.hasExtra(EXTRA_CORR_COMMENTS))) {
                    if (it.hasExtra(EXTRA_CORR_COMMENTS)) {
                        tvResponseValue.text = "Correction"
                    } else if (it.hasExtra(EXTRA_NO_COMMENTS)) {
                        tvResponseValue.text = "Needs repair"
                    }
                }
            }

            // setText fires the text watcher, but the handleClick(false) call at the end of
            // initialize runs afterwards and overrides its result.
            if (it.hasExtra(EXTRA_NO_COMMENTS)) {
                commentsNo = it.getStringExtra(EXTRA_NO_COMMENTS) ?: ""
                etRepairNotes.setText(commentsNo)
            }
            if (it.hasExtra(EXTRA_CORR_COMMENTS)) {
                commentsCorrected = it.getStringExtra(EXTRA_CORR_COMMENTS) ?: ""
                etCorrectedNotes.setText(commentsCorrected)
            }
            if (it.hasExtra(EXTRA_QUESTION)) {
                tvQuestionValue.text = it.getStringExtra(EXTRA_QUESTION) ?: ""
            }
            // Style values come from the RFStyleModel converted from "bun_styles"; the toolbar
            // takes the font colour while its title and back icon take the background colour,
            // inverting the body's scheme.
            if (intent.hasExtra("bun_styles") && intent.getStringExtra(
                    "bun_styles") != null
            ) {
                val customTheme = RFUtils.convertToModel(intent.getStringExtra("bun_styles"),
                    RFStyleModel::class.java
                )
                clRootRfComments.setBackgroundColor(RFUtils.getColor(customTheme.backgroundColor))

                // Uses this class's getColorWithAlpha, not the RFUtils one used for the other
                // faded colours.
                cvData?.setCardBackgroundColor(getColorWithAlpha(customTheme.backgroundColor))
                tvQuestion.setTextColor(RFUtils.getColorWithAlpha(customTheme.fontColor))

                tvResponse.setTextColor(RFUtils.getColorWithAlpha(customTheme.fontColor))

                tvQuestionValue.setTextColor(RFUtils.getColor(customTheme.fontColor))

                tvResponseValue.setTextColor(RFUtils.getColor(customTheme.fontColor))

                etRepairNotes.setTextColor(RFUtils.getColor(customTheme.fontColor))
                etRepairNotes?.setBackgroundTintList(ColorStateList.valueOf(RFUtils.getColorWithAlpha(customTheme.fontColor)))

                etCorrectedNotes.setTextColor(RFUtils.getColor(customTheme.fontColor))
                etCorrectedNotes?.setBackgroundTintList(ColorStateList.valueOf(RFUtils.getColorWithAlpha(customTheme.fontColor)))

                btSubmit.setTextColor(RFUtils.getColor(customTheme.fontColor))
                btSubmit.backgroundTintList = ColorStateList.valueOf(
                    RFUtils.getColor(customTheme.tintColor)
                )

                tlRepairNotes?.setDefaultHintTextColor(
                    ColorStateList.valueOf(
                        RFUtils.getColorWithAlpha(customTheme.fontColor)
                    )
                )
                tlCorrectedNotes?.setDefaultHintTextColor(
                    ColorStateList.valueOf(
                        RFUtils.getColorWithAlpha(customTheme.fontColor)
                    )
                )

                tlCorrectedNotes.boxBackgroundColor = RFUtils.getColor(customTheme.backgroundColor)
                tlRepairNotes.boxBackgroundColor = RFUtils.getColor(customTheme.backgroundColor)

                tvTitle?.setTextColor(RFUtils.getColor(customTheme.backgroundColor))

                toolbar?.setBackgroundColor(RFUtils.getColor(customTheme.fontColor))

                ivBack.imageTintList = ColorStateList.valueOf(RFUtils.getColor(customTheme.backgroundColor))
            }
        }
        // Runs after the prefill setText calls, so submit starts disabled even with prefilled
        // notes until the next edit.
        handleClick(false)
    }

    /**
     * Expects one wrapping character at each end around comma-separated integers: "(10,20,30)"
     * becomes "10,20,30" and then argb(90, 10, 20, 30). A space after a comma makes toInt throw,
     * and fewer than three parts throws on indexing.
     */
    private fun getColorWithAlpha(color: String): Int {
        val hexColor = color.substring(1, color.length - 1)
        val rgbValues = hexColor.split("[,]".toRegex())
        return Color.argb(90, rgbValues[0].toInt(), rgbValues[1].toInt(), rgbValues[2].toInt());
    }

    /**
     * Submit and the back icon both end here, so each broadcasts the original notes; when neither
     * original note is non-blank the intent carries no extras.
     */
    override fun finish() {
        val resultIntent = Intent(INTENT_FILTER_COMMENTS)

        if (commentsNo.isNotBlank()) {
            resultIntent.putExtra(EXTRA_NO_COMMENTS, commentsNo)
        }
        if (commentsCorrected.isNotBlank()) {
            resultIntent.putExtra(EXTRA_CORR_COMMENTS, commentsCorrected)
        }

        LocalBroadcastManager.getInstance(this@RfCommentsActivity).sendBroadcast(resultIntent)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    companion object {
        const val EXTRA_SELECTION = "currentSelection"
        const val EXTRA_QUESTION = "extraQuestion"
        const val EXTRA_NO_COMMENTS = "repairComment"
        const val EXTRA_CORR_COMMENTS = "correctedComment"
        const val INTENT_FILTER_COMMENTS = "commentsIntentFilter"
    }

    /**
     * Keeps the context given to register and unregisters through it, ignoring the context passed
     * to onReceive.
     */
    class CommentsReceiver(
        private val context: Context,
        private val commentsListener: CommentsListener
    ) : BroadcastReceiver() {

        companion object {
            fun register(
                context: Context,
                commentsListener: CommentsListener
            ) {
                // Each call registers a new receiver instance, so two calls before one broadcast
                // lead to two rounds of listener callbacks.
                LocalBroadcastManager.getInstance(context).registerReceiver(
                    CommentsReceiver(context, commentsListener),
                    IntentFilter(INTENT_FILTER_COMMENTS)
                )
            }
        }

        override fun onReceive(receivedContext: Context?, intent: Intent?) {
            // Unregistering first makes the receiver one-shot: later broadcasts on the same
            // action, such as the one finish() sends after submit, are not delivered to it.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            intent?.let {
                // No extras means no non-blank note was sent, reported as a discard; otherwise
                // repair is reported before corrected, and extras holding neither key produce no
                // call at all.
                if (it.extras == null || it.extras?.isEmpty == true) {
                    commentsListener.onDiscard()
                } else {
                    if (it.hasExtra(EXTRA_NO_COMMENTS)) {
                        it.getStringExtra(EXTRA_NO_COMMENTS)?.let { comments ->
                            commentsListener.onRepairCommentsSaved(comments)
                        }
                    }

                    if (it.hasExtra(EXTRA_CORR_COMMENTS)) {
                        it.getStringExtra(EXTRA_CORR_COMMENTS)?.let { comments ->
                            commentsListener.onCorrectedCommentsSaved(comments)
                        }
                    }
                }
            }
        }

        /**
         * Only onDiscard must be implemented; both saved callbacks default to doing nothing.
         */
        interface CommentsListener {
            fun onDiscard()
            fun onRepairCommentsSaved(comments: String) {}
            fun onCorrectedCommentsSaved(comments: String) {}
        }
    }
}
