/*
 * Shared string keys that image picker components use to pass data through bundles and intents,
 * plus an intent filter name.
 */
package com.torrivo.geologist.common.customViews.imagePicker

/**
 * Bundle data keys
 */
object ImageConstants {
    const val PARENT_ID = "parent_id"
    const val IMAGE_DATA = "imageData"
    const val IMAGE_POSITION = "image_pos"
    const val IMAGE_SHOULD_DELETE = "image_should_delete"
    const val IS_VIEW_MODE = "is_view_mode"

    //Intent filters
    const val INTENT_FILTER_IMAGE = "intent_filter_image"

    // Request types
    const val REQUEST_TYPE = "requestType"
    /**
     * Values stored under REQUEST_TYPE that say whether the image comes from the camera, the
     * gallery or an upload.
     */
    const val REQUEST_TYPE_CAMERA = "cameraType"
    const val REQUEST_TYPE_GALLERY = "galleryType"
    const val REQUEST_TYPE_UPLOAD = "uploadType"

    const val IS_NEW_IMAGE = "is_new_image"

    const val IMAGE64 = "image_64"

    const val HIDE_DELETE = "hideDelete"
}
