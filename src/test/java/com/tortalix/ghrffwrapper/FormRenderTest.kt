/*
 * Renders JSON forms into a LinearLayout of a bare AppCompatActivity through the RFFFormRender
 * singleton, then checks the views, listener calls and JSON response it builds. setUp points the
 * singleton at a fresh Couchbase helper named forms and sets the owner, shift and image category
 * values. Each test then calls render, acts on the views and reads getFormResponse as JSON. The
 * WrapperFormListener passed to renderForm appends every filled and safety-failed report to two
 * lists, so tests check either the last value or the whole sequence. Notes screens open as
 * RfCommentsActivity from the intent a field starts, and image and PDF saving go through ImageRepo
 * and SavePDFFragment against the same helper.
 */
package com.tortalix.ghrffwrapper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.rba.ui.dialog.MaterialDialog
import com.torrivo.geologist.await
import com.torrivo.geologist.waitFor
import com.tortalix.ghrffwrapper.common.CustomCheckNRView
import com.tortalix.ghrffwrapper.common.CustomCheckYesView
import com.tortalix.ghrffwrapper.data.ImageRepo
import com.tortalix.ghrffwrapper.data.models.CbDataImage
import com.tortalix.ghrffwrapper.rffViews.RfCommentsActivity
import com.tortalix.ghrffwrapper.rffViews.images.ImageSaveDialogFragment
import com.tortalix.ghrffwrapper.rffViews.images.ImageSaveListener
import com.tortalix.ghrffwrapper.rffViews.images.pdf.SavePDFFragment
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.lavasa.Views.RFBaseElement
import com.torrivo.lavasa.Views.RFCustomField
import com.torrivo.lavasa.Views.imagePicker.PaintLayout
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FormRenderTest {

    /**
     * A required safety item whose NEEDSREPAIR answer counts as its error. The %s placeholder is
     * filled with true or false by format. format(true) is used where tapping needs-repair is
     * followed by the notes screen. The JSON holds no other % sign, so format touches only the
     * placeholder.
     */
    private val brakes = """{"key": "brakes", "type": "RFCustomPreOps", "name": "Brakes", "validation": {"required": true},
        "errorValue": "NEEDSREPAIR", "errorMessage": "Safety item failed", "addInfo": %s}"""
    /**
     * A required plain text field, the simplest field whose filling flips the form to filled.
     */
    private val operator = """{"key": "operator", "type": "text", "name": "Operator", "validation": {"required": true}}"""

    private lateinit var activity: AppCompatActivity
    /**
     * The Couchbase helper that the renderer and ImageRepo share, so images the form saves can be
     * read back in the test.
     */
    private lateinit var helper: CbHelper
    /**
     * Every onFormFilled value, in call order. JUnit creates a new test instance for each test, so
     * both lists start empty every time.
     */
    private val filled = mutableListOf<Boolean>()
    /**
     * Every onSafetyItemFilled value, in call order.
     */
    private val safetyFailed = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        helper = CbHelper.Builder(activity.application, "forms").build()
        // The singleton is configured again before every test, so each form is built with the same
        // helper and values.
        RFFFormRender.instance().setHelper(helper).setImageCategory("INSPECTION").setParentId("form-1")
            .setOwner(mapOf("_id" to "user-jsmith")).setShiftDate("2024-05-02").setShiftName("Day")
    }

    private fun render(vararg elements: String, data: String? = null, viewMode: Boolean = false): LinearLayout {
        // A vertical container set as the activity's content, so the rendered fields are attached
        // and laid out.
        val form = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(form)
        // Elements are joined with joinToString's default ", " into one JSON array. data is a
        // saved response to load, and viewMode renders the form read-only.
        RFFFormRender.instance().renderForm("""{"elements": [${elements.joinToString()}]}""", data, form, viewMode,
            object : WrapperFormListener {
                override fun onFormFilled(isFilled: Boolean) { filled.add(isFilled) }
                override fun onSafetyItemFilled(isFailed: Boolean) { safetyFailed.add(isFailed) }
            })
        // Idles half a second of main-thread time so delayed posts from rendering run before the
        // test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return form
    }

    private fun response() = JSONObject(RFFFormRender.instance().getFormResponse())

    /**
     * Collects the text of every TextView under the view, depth first and in child order.
     * EditTexts and buttons count too, since they are TextViews.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Takes the field row at index and returns that row's second child as its input, which holds
     * for the text rows these tests use.
     */
    private fun editText(form: View, index: Int) = ((form as ViewGroup).getChildAt(index) as ViewGroup).getChildAt(1) as EditText

    /** The form's fields, in order, as the builder holds them. */
    private fun fields() = ReflectionHelpers.getField<Map<RFBaseElement, *>>(
        ReflectionHelpers.getField(RFFFormRender.instance(), "builder"), "elements").keys.map { it as RFCustomField }

    /** Opens the notes screen the field started, writes the notes and submits them. */
    private fun submitNotes(notes: Int, text: String) {
        // Built from the intent the field started. A field that started no activity leaves nothing
        // to build from.
        val comments = Robolectric.buildActivity(RfCommentsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        comments.findViewById<EditText>(notes).setText(text)
        comments.findViewById<Button>(R.id.btSubmit).performClick()
        // Idles so the submitted notes reach the field before the response is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun rendersALabelATextFieldAndEachCustomField() {
        val types = listOf("CustomImagePickerView", "RFCustomPreOps", "RFCustomSlamCheckListView", "RFCheckAllCustomPreOps",
            "RFCoeurCheckAllCustomPreOps", "RFCoeurCustomField", "RFNumericCustomEditText")
        // The label comes first, then the operator field, then each custom type named Question
        // followed by its type.
        val form = render("""{"type": "CustomSectionView", "name": "Daily checks"}""", operator,
            *types.map { """{"key": "$it", "type": "$it", "name": "Question $it"}""" }.toTypedArray())

        // One label plus the operator field plus seven custom fields gives 1 + 1 + 7 = 9 children.
        assertEquals(9, form.childCount)
        val label = form.getChildAt(0) as TextView
        assertEquals("Daily checks", label.text.toString())
        // A section title is drawn in the 54 percent white.
        assertEquals(activity.getColor(R.color.White_54_percent), label.currentTextColor)
        val shown = texts(form)
        // RFNumericCustomEditText is left out of the name check, while every other custom type
        // must show its name among the form's texts.
        types.filter { it != "RFNumericCustomEditText" }.forEach { assertTrue(it, "Question $it" in shown) }
    }

    @Test
    fun fillingTheRequiredFieldsMakesTheFormFilled() {
        val form = render(operator)
        // Rendering alone reports the required field as not filled, exactly once.
        assertEquals(listOf(false), filled)

        editText(form, 0).setText("Ann")

        // Typing into the only required field makes the latest report true.
        assertTrue(filled.last())
    }

    @Test
    fun needsRepairOnASafetyItemReportsIt() {
        // A plain text field with an error value, placed before the safety item.
        val lights = """{"key": "lights", "type": "text", "name": "Lights", "errorValue": "dim", "errorMessage": "Lights dim"}"""
        val form = render(lights, brakes.format(false))
        editText(form, 0).setText("dim") // an error listed before the safety item's

        // Needs repair on the brakes must be reported as a failed safety item, and its warning
        // icon must show.
        form.findViewById<CustomCheckNRView>(R.id.rbNo).performClick()

        assertTrue(safetyFailed.last())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.ivSafety).visibility)
    }

    @Test
    fun readmeExample() {
        // The label takes row 0 here, so the operator's input is child 1 of row 1.
        val json = """{"elements": [
            {"type": "label", "name": "Daily checks"},
            {"key": "operator", "type": "text", "name": "Operator", "validation": {"required": true}},
            {"key": "brakes", "type": "RFCoeurCustomField", "name": "Brakes", "validation": {"required": true}}
        ]}"""
        val form = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.setContentView(form)
        // Rendered without idling, and the listener only prints, so this test checks only the
        // response.
        RFFFormRender.instance().renderForm(json, null, form, false, object : WrapperFormListener {
            override fun onFormFilled(isFilled: Boolean) = println("filled: $isFilled")
            override fun onSafetyItemFilled(isFailed: Boolean) = println("safety item failed: $isFailed")
        })
        // what the user does: types the operator and answers OKAY for the brakes
        ((form.getChildAt(1) as ViewGroup).getChildAt(1) as EditText).setText("Ann")
        form.findViewById<RadioButton>(R.id.rbOk).performClick()
        println(RFFFormRender.instance().getFormResponse())

        // The response keeps answers under data by field key: a text field as a plain string, and
        // a custom field as an object with an answers array.
        val data = response().getJSONObject("data")
        assertEquals("Ann", data.getString("operator"))
        assertEquals("OKAY", data.getJSONObject("brakes").getJSONArray("answers").getJSONObject(0).getString("value"))
    }

    @Test
    fun aSavedResponseRendersBackReadOnly() {
        // A saved response in the shape getFormResponse writes, holding a needs-repair answer and
        // its comment.
        val saved = """{"data": {"operator": "Ann", "brakes": {"answers": [{"value": "NEEDSREPAIR", "comment": "Worn pads"}]}}, "error": {}}"""
        val form = render(operator, brakes.format(false), data = saved, viewMode = true)

        assertEquals("Ann", editText(form, 0).text.toString())
        // viewMode shows the saved values but disables the inputs.
        assertFalse(editText(form, 0).isEnabled)
        val needsRepair = form.findViewById<CustomCheckNRView>(R.id.rbNo)
        assertTrue(needsRepair.isChecked)
        assertFalse(needsRepair.isEnabled)
        // The saved comment shows in the notes view, below a Notes: line.
        assertEquals("Notes: \nWorn pads", form.findViewById<TextView>(R.id.tvNotes).text.toString())
    }

    @Test
    fun theRepairCommentComesBackToItsField() {
        // With addInfo true, tapping needs repair starts the notes screen, which submitNotes then
        // fills.
        val form = render(brakes.format(true))
        form.findViewById<CustomCheckNRView>(R.id.rbNo).performClick()

        submitNotes(R.id.etRepairNotes, "Brake pads worn")

        // The notes come back as the answer's comment, next to its NEEDSREPAIR value, and the
        // safety failure is reported.
        val answer = response().getJSONObject("data").getJSONObject("brakes").getJSONArray("answers").getJSONObject(0)
        assertEquals("NEEDSREPAIR", answer.getString("value"))
        assertEquals("Brake pads worn", answer.getString("comment"))
        assertTrue(safetyFailed.last())
    }

    @Test
    fun aCorrectionWithNotesDropsTheRepairAnswerWithoutNotesThatItUnchecks() {
        val checklist = """{"key": "tyres", "type": "RFCustomSlamCheckListView", "name": "Tyres", "addInfo": true}"""
        // Loaded with a saved NEEDSREPAIR answer that carries no comment.
        val form = render(checklist, data = """{"data": {"tyres": {"answers": [{"value": "NEEDSREPAIR"}]}}, "error": {}}""")

        // Corrected with notes replaces that answer: needs repair is unchecked, and the value is
        // gone from the whole response.
        form.findViewById<View>(R.id.rbCorrected).performClick()
        submitNotes(R.id.etCorrectedNotes, "Tyre swapped")

        assertFalse(form.findViewById<CustomCheckNRView>(R.id.rbNo).isChecked)
        assertFalse("NEEDSREPAIR" in response().toString())
    }

    @Test
    fun aSavedAnswerLoadsUnchanged() {
        // Both answers carry created and updated times, and loading must leave updatedAt as it was
        // saved.
        val answer = """{"answers": [{"value": "OKAY", "createAt": "2024-05-01T06:00:00.000Z", "updatedAt": "2024-05-01T06:30:00.000Z"}]}"""
        val form = render(brakes.format(false), """{"key": "horn", "type": "RFCoeurCustomField", "name": "Horn"}""",
            data = """{"data": {"brakes": $answer, "horn": $answer}, "error": {}}""")

        // RFCustomPreOps shows the saved OKAY on its yes button, and RFCoeurCustomField shows it
        // on its OK radio button.
        assertTrue(form.findViewById<CustomCheckYesView>(R.id.rbYes).isChecked)
        assertTrue(form.findViewById<RadioButton>(R.id.rbOk).isChecked)
        for (key in listOf("brakes", "horn"))
            assertEquals("2024-05-01T06:30:00.000Z", response().getJSONObject("data").getJSONObject(key).getJSONArray("answers").getJSONObject(0).getString("updatedAt"))
    }

    @Test
    fun aResetFieldForgetsItsAnswersAndNotes() {
        val checklist = """{"key": "tyres", "type": "RFCustomSlamCheckListView", "name": "Tyres"}"""
        val saved = """{"data": {"brakes": {"answers": [{"value": "NEEDSREPAIR", "comment": "Worn pads"}]}}, "error": {}}"""
        // The tyres have no saved answer, while the brakes start with needs repair and a comment.
        val form = render(checklist, brakes.format(true), data = saved)
        form.findViewById<CustomCheckYesView>(R.id.rbYes).performClick() // the tyres are fine

        // Resets every field the builder holds, in order.
        fields().forEach { it.resetFieldContent() }

        // The tyres' answer, given after loading, is gone from the data.
        assertFalse(response().getJSONObject("data").has("tyres"))
        (form.getChildAt(1) as ViewGroup).findViewById<CustomCheckNRView>(R.id.rbNo).performClick() // the brakes need repair
        // Needs repair on the brakes is looked up within their own row, because the checklist has
        // an rbNo too. It opens the notes with an empty comment, so the saved one was forgotten.
        assertEquals("", shadowOf(activity).nextStartedActivity.getStringExtra("repairComment"))
    }

    @Test
    fun anImageDocumentWithoutAFileNameGivesNoBytes() {
        // An image document with only its category and id set, and no file name.
        val image = CbDataImage(category = "INSPECTION").apply { _id = "image-1" }
        // Saved with a 1 by 1 bitmap, and await waits up to 5 seconds for the callback.
        await<CbDataImage?>(5_000) { ImageRepo(helper).saveDataImage(image, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), it) }

        // With no file name, reading the image gives null instead of bytes.
        assertNull(await<ByteArray?>(5_000) { ImageRepo(helper).getDataImage("image-1", it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAttachedImageIsAnnotatedAndSavedAsAnImageDocument() {
        val form = render("""{"key": "photos", "type": "CustomImagePickerView", "name": "Photos"}""")
        // A black 400 by 300 photo, so any red or green in the stored image comes from the stroke
        // and the stamp.
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        val uri = Uri.parse("content://photos/1")
        // The photo's PNG bytes are served for this content Uri, as a gallery would serve them.
        shadowOf(activity.contentResolver).registerInputStream(uri,
            ByteArrayInputStream(ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()))

        // Add image opens the picker as the activity's only fragment.
        form.findViewById<View>(R.id.add_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.fragments.single()
        picker.requireView().findViewById<View>(R.id.btGallery).performClick()
        // The result is delivered straight to the picker fragment, with the request code it used.
        picker.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()

        // The save dialog follows, and single() fails if it is missing or shown twice.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ImageSaveDialogFragment>().single().requireView()
        // with no location permission, no location is awaited
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().none { it.isShowing })
        dialog.findViewById<View>(R.id.ivEdit).performClick()
        // The drawing view is given a 400 by 300 layout by hand, so touch coordinates map onto the
        // photo's pixels.
        val canvas = dialog.findViewById<PaintLayout>(R.id.paintLayout).getChildAt(0).apply { layout(0, 0, 400, 300) }
        val time = SystemClock.uptimeMillis()
        // A stroke across the top of the photo, from x 0 to x 399 at y 20.
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 20f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 399f, 20f, 0))
        dialog.findViewById<View>(R.id.fabUploadImage).performClick()

        // The photos answer gains an images entry with a thumbnail once saving has finished. Its
        // image value is the document id.
        waitFor(5_000) { response().getJSONObject("data").optJSONObject("photos")?.getJSONArray("images")?.getJSONObject(0)?.has("thumbnail") == true }
        val docId = response().getJSONObject("data").getJSONObject("photos").getJSONArray("images").getJSONObject(0).getString("image")
        var bytes: ByteArray? = null
        ImageRepo(helper).getDataImage(docId) { bytes = it }
        waitFor(5_000) { bytes != null }
        val stored = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
        assertEquals(400, stored.width)
        // At (200, 20) the stroke must show strong red, and the stamp must leave a green pixel in
        // the left half, in rows 138 to 149.
        assertTrue("annotated", Color.red(stored.getPixel(200, 20)) > 150)
        assertTrue("date stamped", (0 until 200).any { x -> (138 until 150).any { y -> Color.green(stored.getPixel(x, y)) > 150 } })
    }

    @Test
    fun aPdfIsUploadedAndShown() {
        // Bytes that start with the PDF header, which the viewer's document is compared against
        // byte for byte.
        val pdf = "%PDF-1.4 inspection report".toByteArray()
        // The package-level file that SavePDFFragment uses as the local PDF.
        com.tortalix.ghrffwrapper.common.file = File.createTempFile("report", ".pdf").apply { writeBytes(pdf) }
        val uploaded = mutableListOf<String>()
        // Records each uploadPDF document id. The other callbacks are not used here.
        val listener = object : ImageSaveListener {
            override fun upload(pair: Pair<String, String>) {}
            override fun uploadPDF(documentId: String) { uploaded.add(documentId) }
            override fun cancel() {}
            override fun delete() {}
        }
        // Editable with document id pdf-1: the upload button shows once the file is ready.
        SavePDFFragment.getInstance("pdf-1", true, listener).show(activity.supportFragmentManager, "upload")
        waitFor(5_000) { activity.supportFragmentManager.findFragmentByTag("upload")?.view?.findViewById<View>(R.id.fabUploadPDF)?.visibility == View.VISIBLE }
        activity.supportFragmentManager.findFragmentByTag("upload")!!.requireView().findViewById<View>(R.id.fabUploadPDF).performClick()
        // Uploading reports the same document id.
        waitFor(5_000) { uploaded == listOf("pdf-1") }

        // Read-only with the same id, the fragment shows the stored document and hides upload.
        SavePDFFragment.getInstance("pdf-1", false, listener).show(activity.supportFragmentManager, "show")
        val shown = { activity.supportFragmentManager.findFragmentByTag("show")?.view?.findViewById<PDFView>(R.id.pdfView)?.document }
        waitFor(5_000) { shown() != null }
        assertArrayEquals(pdf, shown())
        assertEquals(View.GONE, activity.supportFragmentManager.findFragmentByTag("show")!!.requireView().findViewById<View>(R.id.fabUploadPDF).visibility)

        // read-only, with no PDF stored: the local file is shown, and no upload offered
        val view = { tag: String -> activity.supportFragmentManager.findFragmentByTag(tag)?.view }
        // The local file set above is what loads here.
        SavePDFFragment.getInstance("pdf-2", false, listener).show(activity.supportFragmentManager, "none")
        waitFor(5_000) { view("none")?.findViewById<PDFView>(R.id.pdfView)?.document != null }
        assertEquals(View.GONE, view("none")!!.findViewById<View>(R.id.fabUploadPDF).visibility)
        // a new PDF, with no document id yet: upload is offered
        SavePDFFragment.getInstance(isEditable = true, imageSaveListener = listener).show(activity.supportFragmentManager, "new")
        // Without a document id, the editable fragment still shows upload once it is ready.
        waitFor(5_000) { view("new")?.findViewById<View>(R.id.fabUploadPDF)?.visibility == View.VISIBLE }
    }
}
