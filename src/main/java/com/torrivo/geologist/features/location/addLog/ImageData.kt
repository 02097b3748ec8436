/*
 * Pairs a thumbnail with a document id as ImagePicker image metadata.
 */
package com.torrivo.geologist.features.location.addLog

import com.torrivo.geologist.common.customViews.imagePicker.ImagePicker

data class ImageData(
    val thumbnail: String,
    val docId: String
): ImagePicker.ImageMeta()
