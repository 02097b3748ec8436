package com.torrivo.geologist.common.customViews.imagePicker

import androidx.lifecycle.ViewModel

import java.io.File

/**
 * View Model to keep a reference to the picked image file
 */
class ImagePickerViewModel : ViewModel() {

    /**
     * Held in the ViewModel so the file survives configuration changes.
     */
    var imageFile: File? = null
}
