/*
 * Renders a JSON-described form into a LinearLayout through RFBuilder, and holds configuration
 * values for a single shared instance. Callers chain setters on instance() to store the helper,
 * image category, parent id, owner, equipment, shift and theme. Internal companion getters read
 * those values back from the same instance. The required values throw when they were never set.
 * Each renderForm call builds a fresh RFBuilder and attaches a listener that reports whether
 * mandatory fields are filled and whether any error entry marks a failed safety item. In edit mode
 * that check also runs once, 500 ms after the form is generated.
 */
package com.tortalix.ghrffwrapper

import android.app.Activity
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.tortalix.ghrffwrapper.data.models.EquipmentLastKnownDataList
import com.tortalix.ghrffwrapper.feature.map.MapContainerFragment
import com.tortalix.ghrffwrapper.rffViews.CustomFields
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.lavasa.Controller.RFBuilder
import com.torrivo.lavasa.Listeners.RFFormListener
import com.torrivo.lavasa.Models.InputOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class RFFFormRender private constructor() {

    private var cbHelper: CbHelper? = null
    private var imageCategory: String? = null
    private var parentId: String? = null
    private var owner: Any? = null
    private var equipment: String? = null
    private var lastKnownDataList: EquipmentLastKnownDataList? = null

    private var shiftName: String? = null
    private var shiftDate: String? = null

    private var isLightTheme = false

    internal var builder: RFBuilder? = null


    /**
     * Throws when no form has been rendered yet or the builder returns null; unlike the listener
     * path, this response is taken without validation.
     */
    fun getFormResponse(): String {
        return builder?.getFormResponseWithoutValidation() ?: throw Exception("Please call")
    }

    /**
     * Generate Form with String
     * @param [json] Form Structure
     * @param [formData] Form Values
     * @param [wrapperFormListener] Form wrapperFormListener. containing onFormFilled and onSafetyItemFilled
     * @param [inputOptions] Input options
     */
    @Suppress("NAME_SHADOWING")
    fun renderForm(
        json: String,
        formData: String?,
        layout: LinearLayout,
        viewMode: Boolean,
        wrapperFormListener: WrapperFormListener,
        inputOptions: InputOptions? = null
    ) {
        // Replaces any earlier builder, so getFormResponse always reads the most recently rendered
        // form. The layout's context must be an Activity or the cast throws.
        builder = RFBuilder()
        builder?.registerContext(layout.context as Activity)
        builder?.registerFields(CustomFields.getCustomFieldsList())
        builder?.registerElements(CustomFields.getCustomElements())


        // In view mode onFormFilled always receives false. Any exception is printed and swallowed,
        // so if the response cannot be parsed, onFormFilled may fire without a matching
        // onSafetyItemFilled.
        val notifyChanges = {
            try {
                val formFilled = builder?.areAllMandatoryFieldsFiled() ?: false

                wrapperFormListener.onFormFilled(formFilled && !viewMode)

                val response = builder!!.getFormResponse()
                val safetyFailed = isSafetyItemFailed(JSONObject(response))

                wrapperFormListener.onSafetyItemFilled(safetyFailed)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var json = json
        val formListener = RFFormListener { notifyChanges() }
        // Plain text replacement, so every occurrence of these tokens anywhere in the JSON is
        // rewritten, including inside values.
        json = json.replace("sectionOne", "Inspection Item")
        json = json.replace("CustomSectionView", "label")

        if (!viewMode) {
            // A null formData in edit mode becomes {"data":{},"error":{}}. In view mode a null
            // formData is passed through unchanged.
            val formData = formData ?: JSONObject().apply {
                put("data", JSONObject())
                put("error", JSONObject())
            }.toString()

            builder!!.generateFormWithString(json, layout, formListener, formData, inputOptions)
            // Lets the listener receive the initial filled and safety state without waiting for
            // the user's first edit.
            sendNotifyChangesDelayed(notifyChanges)
        } else {
            builder!!.generateFormWithString(json, layout, formListener, formData)
            builder!!.setViewModeToForm()
        }
    }

    /**
     * Shared by every renderForm call. The scope runs on the main dispatcher, so the delayed
     * notifyChanges executes on the UI thread.
     */
    private val job by lazy { Job() }
    private val uiScope by lazy { CoroutineScope(Dispatchers.Main + job) }

    // Re-evaluates the form state shortly after the form has been generated
    private fun sendNotifyChangesDelayed(notifyChanges: () -> Unit) {
        uiScope.launch {
            delay(500)
            notifyChanges()
        }
    }

    // Any error entry may be the safety item's
    private fun isSafetyItemFailed(data: JSONObject) = try {
        val errors = data.getJSONObject("error")
        val iterator = errors.keys()
        iterator.asSequence().any { errors.getString(it) == "Safety item failed" }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }


    fun setHelper(helper: CbHelper): RFFFormRender {
        this.cbHelper = helper
        return this
    }
    fun setImageCategory(category: String): RFFFormRender {
        this.imageCategory = category
        return this
    }

    /**
     * From here on the setters return the shared instance for chaining. The constructor is
     * private, so that instance is the same object as this.
     */
    fun setParentId(pId: String): RFFFormRender {
        this.parentId = pId
        return instance()
    }

    fun setOwner(owner: Any): RFFFormRender {
        this.owner = owner
        return instance()
    }

    fun setSelectedEquipment(equipment: String?): RFFFormRender {
        this.equipment = equipment
        return instance()
    }

    fun setLastKnownEquipmentList(lastKnownDataList: EquipmentLastKnownDataList?): RFFFormRender {
        this.lastKnownDataList = lastKnownDataList
        return instance()
    }

    fun setShiftDate(shiftDate: String): RFFFormRender {
        this.shiftDate = shiftDate
        return instance()
    }

    fun setShiftName(shiftName: String): RFFFormRender {
        this.shiftName = shiftName
        return instance()
    }

    fun setLightTheme(isLightTheme: Boolean): RFFFormRender {
        this.isLightTheme = isLightTheme
        return instance()
    }

    /**
     * Creates a new MapContainerFragment on each call.
     */
    fun getMapFragment(isGoogleMapType: Boolean): Fragment {
        return MapContainerFragment(isGoogleMapType)
    }

    /**
     * Fragments of any other type are ignored.
     */
    fun resetFragment(fragment: Fragment) {
        if (fragment is MapContainerFragment) {
            fragment.reset()
        }
    }

    companion object {

        /**
         * Created on the first instance() call; nothing in this class clears it.
         */
        private var _instance: RFFFormRender? = null
        fun instance(): RFFFormRender {
            if (_instance == null) _instance = RFFFormRender()
            return _instance!!
        }

        /**
         * Returns null when unset, while the required values below throw Exception or
         * AssertionError.
         */
        internal val helper: CbHelper? get() = _instance?.cbHelper

        internal val imageCategory: String get() {
            return _instance?.imageCategory ?: throw Exception("imageCategory not set")
        }

        internal val parentId: String get() {
            return _instance?.parentId ?: throw Exception("parentId not set")
        }

        internal val owner: Any get() {
            return _instance?.owner ?: throw AssertionError("Owner not yet set")
        }

        /**
         * Equipment and the last-known list are optional and return null instead of throwing.
         */
        internal fun getSelectedEquipment(): String? {
            return _instance?.equipment
        }

        internal fun getLastKnownEquipmentDataList(): EquipmentLastKnownDataList? {
            return _instance?.lastKnownDataList
        }

        internal val shiftDate: String get() {
            return _instance?.shiftDate ?: throw AssertionError("Shift Date not set yet")
        }

        internal val shiftName: String get() {
            return _instance?.shiftName ?: throw AssertionError("Shift Name not set yet")
        }

        /**
         * Falls back to false when no instance exists yet.
         */
        internal fun isLightTheme() = _instance?.isLightTheme ?: false
    }
}
