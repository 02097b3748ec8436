/*
 * Shows a form question as a title with an add-image control, and turns the picked images into a
 * JSON answer. Tapping the control calls the inherited pickImage(). setJSONResult restores images
 * from a saved result into the inherited imagesArray and redraws them. getJSONResult builds the
 * output object from imagesArray, the question name and answersJson. The layout must be inflated
 * and set as root before the title and click wiring, and before setUp, since each reads rootView.
 */
package com.tortalix.ghrffwrapper.rffViews

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.rffViews.images.BaseCustomImage
import com.torrivo.lavasa.Models.RFElementModel
import com.torrivo.lavasa.Models.RFResult
import com.torrivo.lavasa.RFUtils
import com.torrivo.lavasa.result.JSONResult
import com.torrivo.lavasa.result.outputInterface.RFTypeJSONObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CustomImagePickerView(context: Context, elementModel: RFElementModel): BaseCustomImage(context, elementModel), RFTypeJSONObject {

    /**
     * Replaced on every getJSONResult call, so repeated calls never pile up extra answer entries.
     */
    private var outputData: JSONArray = JSONArray()
    private var answersJson: JSONObject = JSONObject()

    init {

         // No parent is passed, so the inflated view is not attached here and is only reached
         // through rootView.
         setRootView(LayoutInflater.from(context).inflate(R.layout.rff_custom_image_picker,null))

        rootView?.let {
            it.findViewById<TextView>(R.id.tvQuestion)?.apply {
                text = elementModel.name
            }
        }

        rootView?.let {
            it.findViewById<LinearLayout>(R.id.add_image)?.apply {
                setOnClickListener {
                    pickImage()
                }
            }
        }
        setUp(rootView)
    }

    companion object {
        val TAG = CustomImagePickerView::class.java.simpleName
        const val TYPE = "CustomImagePickerView"
    }

    /**
     * Null, empty or non-JSON results are ignored and leave the current images as they are.
     */
    override fun setData(data: RFResult?) {
        if (data != null && !data.isEmpty() && data is JSONResult) {
            setJSONResult(data)
        }
    }

    override fun getData(): RFResult? = jsonResult


    /**
     * Builds {"answers":[answersJson],"group":"Inspection
     * Item","images":imagesArray,"question":name}, for example with two picked images the "images"
     * entry holds both.
     */
    override fun getJSONResult(): JSONResult {
        outputData = JSONArray()
        outputData.put(answersJson)
        val result = JSONObject()
        result.put("answers", outputData)
        result.put("group", "Inspection Item")
        result.put("images", imagesArray)
        result.put("question", elementModel.name)
        return JSONResult(result)
    }

    override fun setJSONResult(jsonResult: JSONResult) {
        try {
            // A result without "images" keeps the current images; a non-array value throws
            // JSONException, which is caught and printed.
            if(jsonResult.result.has("images")) {
                imagesArray = jsonResult.result.getJSONArray("images")
                renderImages()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun setError(error: String?) {

    }

    override fun applyStyles() {
        super.applyStyles()
        elementModel.style.let { style ->
            rootView?.setBackgroundColor(RFUtils.getColor(style.backgroundColor))
            rootView?.findViewById<TextView>(R.id.tvQuestion)?.let {
                it.setTextColor(RFUtils.getColor(style.titleFontColor))
            }

            // The tint is applied only when one is configured; otherwise the layout's own
            // background tint stays.
            if (elementModel.style.tintColor != null) {
                rootView?.findViewById<LinearLayout>(R.id.add_image)?.let {
                    it.backgroundTintList = ColorStateList.valueOf(RFUtils.getColor(elementModel.style.tintColor))
                }
            }
        }
    }
}
