/*
 * Turns DeQuery's callbacks on a CbHelper into suspending calls that return a single value through
 * suspendCoroutine. Reading an image chains two queries: the document, then its attachment. Saving
 * and deleting are one query each. Every store error becomes null or false with its code and
 * message dropped, so callers cannot tell a missing document from a failed query.
 */
package com.tortalix.ghrffwrapper.data.db

import com.tortalix.ghrffwrapper.data.models.CbDataImage
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DataSourceImplImage(private val cbHelper: CbHelper) : DataSourceImage {
    /**
     * The coroutine stays suspended until a resuming callback runs. Callbacks with empty bodies,
     * such as onResponseId or the attachment query's onResponse, never resume it. Resuming this
     * continuation twice throws IllegalStateException.
     */
    override suspend fun getImageAttachment(imageDocId: String): ByteArray? = suspendCoroutine{ cont ->
        DeQuery.from(cb = cbHelper).get(CbDataImage::class.java,imageDocId, object : DeQuery.CbModelCallback<CbDataImage>{
            override fun onResponse(dataImage: CbDataImage) {
                val docId = dataImage._id
                val name = dataImage.name
                // isNullOrEmpty also rejects empty strings. A document whose name is "" therefore
                // resumes with null without issuing the attachment query.
                if(docId.isNullOrEmpty().not() && name.isNullOrEmpty().not()){
                    DeQuery.from(cb = cbHelper).getAttachment(CbDataImage::class.java,docId!!, name!!, object :
                        DeQuery.CbModelCallback<CbDataImage> {
                        override fun onResponseId(id: String) {}
                        override fun onResponse(model: CbDataImage) {}
                        override fun onError(errorCode: Int, errorMessage: String) {
                            cont.resume(null)
                        }
                        override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                            // Only the first blob's data is returned, and an empty list gives
                            // null.
                            cont.resume(byteArray.firstOrNull()?.data)
                        }
                    })
                } else {
                    // Without an id and attachment name there is nothing to fetch
                    cont.resume(null)
                }
            }
            override fun onResponseId(id: String) {}
            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        } )
    }
    override suspend fun saveImageData(dataImage: CbDataImage): CbDataImage? = suspendCoroutine { cont ->
        DeQuery.from(cb = cbHelper).save(CbDataImage::class.java,dataImage, object :
            DeQuery.CbModelCallback<CbDataImage> {
            override fun onResponseId(id: String) {}
            override fun onResponse(model: CbDataImage) {
                // Resumes with the model the store returns, not the dataImage argument.
                cont.resume(model)
            }
            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(null)
            }
        })
    }

    override suspend fun deleteImageData(imageDocId:String): Boolean = suspendCoroutine { cont ->
        DeQuery.from(cb = cbHelper).delete(CbDataImage::class.java,imageDocId, object :
            DeQuery.CbModelCallback<CbDataImage> {
            override fun onResponseId(id: String) {}
            override fun onResponse(model: CbDataImage) {
                cont.resume(true)
            }
            override fun onError(errorCode: Int, errorMessage: String) {
                cont.resume(false)
            }
        })
    }
}
