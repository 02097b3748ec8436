/*
 * Saves, reads and deletes image documents and fetches their raw bytes, reporting every outcome
 * through a callback.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbImageDocument

interface ImageDataSource : BaseDataSource {

    fun getImage(
        docId: String?,
        attachmentName: String? = null,
        res: (data: ByteArray?) -> Unit
    )

    fun saveImageDocument(imageDoc: CbImageDocument, res: (Boolean) -> Unit)
    fun getImageDocumentById(docId: String?, res: (imageDocument: CbImageDocument?) -> Unit)
    /**
     * The res callback is optional here, so a caller may delete without waiting for the result.
     */
    fun deleteImageDocument(docId: String?, res: ((Boolean) -> Unit)? = null)
}
