package com.tortalix.ghrffwrapper.data.db

import com.tortalix.ghrffwrapper.data.models.CbDataImage

/**
 * Image and PDF documents of the forms, with their file as an attachment.
 */
interface DataSourceImage {
    suspend fun getImageAttachment(imageDocId: String): ByteArray?
    suspend fun saveImageData(dataImage: CbDataImage): CbDataImage?
    suspend fun deleteImageData(imageDocId: String): Boolean
}
