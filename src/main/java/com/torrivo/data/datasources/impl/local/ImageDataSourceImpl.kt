/*
 * Reads, saves and deletes image documents and their attachments through DeQuery on the given
 * CbHelper, giving results to callbacks rather than return values. getImage settles which
 * attachment to read, falling back to the name stored on the image document, then hands off to
 * getAttachment for the bytes. Each operation builds its own DeQuery callback that turns success
 * into a value or true and onError into null or false. Hooks an operation does not use are left
 * empty. BaseDataSource behaviour is delegated to a BaseDataSourceImpl instance.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.ImageDataSource
import com.torrivo.data.models.CbImageDocument
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

class ImageDataSourceImpl(
    private val cbHelper: CbHelper
) : ImageDataSource, BaseDataSource by BaseDataSourceImpl() {

    override fun getImage(
        docId: String?,
        attachmentName: String?,
        res: (ByteArray?) -> Unit
    ) {
        // A null or blank id answers null at once, without any query.
        if (docId.isNullOrBlank()) {
            res(null)
        } else {
            // Only null triggers the lookup. An empty or blank attachment name is passed straight
            // to getAttachment.
            if (attachmentName == null) {
                // Without an attachment name, use the name stored on the image document
                getImageDocumentById(docId) { doc ->
                    doc?.let {
                        getAttachment(docId, it.name, res)
                    } ?: res(null)
                }
            } else {
                getAttachment(docId, attachmentName, res)
            }
        }
    }

    private fun getAttachment(
        docId: String,
        attachmentName: String,
        res: (ByteArray?) -> Unit
    ) {
        // The bytes arrive only through onAttachmentReceived. onResponse and onResponseId are
        // ignored, so res runs only when onAttachmentReceived or onError fires.
        DeQuery.from(cbHelper)
            .getAttachment(
                CbImageDocument::class.java,
                docId,
                attachmentName,
                object : DeQuery.CbModelCallback<CbImageDocument> {
                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                    }

                    override fun onResponse(model: CbImageDocument) {
                    }

                    override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                        // Only the first blob's bytes are passed on; an empty list gives null.
                        res(byteArray.firstOrNull()?.data)
                    }

                    override fun onResponseId(id: String) {
                    }
                })
    }

    override fun saveImageDocument(
        imageDoc: CbImageDocument,
        res: (Boolean) -> Unit
    ) {
        DeQuery.from(cbHelper)
            .save(CbImageDocument::class.java, imageDoc, object : DeQuery.CbModelCallback<CbImageDocument> {
                override fun onResponse(model: CbImageDocument) {
                    res(true)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(false)
                }

                override fun onResponseId(id: String) {
                }
            })
    }

    override fun deleteImageDocument(
        docId: String?,
        res: ((Boolean) -> Unit)?
    ) {
        DeQuery.from(cbHelper)
            .delete(CbImageDocument::class.java, docId, object : DeQuery.CbModelCallback<CbImageDocument> {
                override fun onResponse(model: CbImageDocument) {

                }

                override fun onResponseId(id: String) {
                    res?.invoke(true)
                    Log.d(TAG, "Deleted Image Document Successfully, deleted document Id:$id")
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res?.invoke(false)
                }
            })
    }

    override fun getImageDocumentById(
        docId: String?,
        res: (CbImageDocument?) -> Unit
    ) {
        val docCallback = object : DeQuery.CbModelCallback<CbImageDocument> {
            override fun onResponse(model: CbImageDocument) {
                res(model)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
            }

            override fun onResponseId(id: String) {
            }
        }
        // Only a null id short-circuits to null here; a blank id is still queried, unlike in
        // getImage.
        docId?.let {
            DeQuery.from(cbHelper)
                .get(CbImageDocument::class.java, it, docCallback)
        } ?: res(null)
    }
}
