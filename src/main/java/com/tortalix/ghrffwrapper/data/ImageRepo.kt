/*
 * Reads, saves and deletes CbDataImage documents through DeQuery on a CbHelper, reporting each
 * outcome to the caller's lambda. Every method starts a new DeQuery query. Store errors become
 * null or false, and results arrive on whatever thread DeQuery calls back on.
 */
package com.tortalix.ghrffwrapper.data

import android.graphics.Bitmap
import android.util.Log
import com.tortalix.ghrffwrapper.data.models.CbDataImage
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

class ImageRepo(val cbHelper: CbHelper){
    companion object
    /**
     * Two lookups: the document first, then its attachment, keyed by the document's name field.
     * Only the first blob is passed on, and an error, a document without a name or an empty blob
     * list gives null.
     */
    fun getDataImage(imageDocId: String, res:(ByteArray?)->Unit){
        DeQuery.from(cbHelper).get(CbDataImage::class.java,imageDocId, object :
            DeQuery.CbModelCallback<CbDataImage> {
            override fun onResponse(model: CbDataImage) {
                if(model.name!=null){
                    // The attachment is looked up under the fetched document's own id, not the
                    // imageDocId argument. Its name field is the attachment name, and only a null
                    // name is rejected, so an empty name still reaches this query.
                    DeQuery.from(cbHelper).getAttachment(CbDataImage::class.java, model._id!!, model.name!!, object :
                        DeQuery.CbModelCallback<CbDataImage> {
                        override fun onResponseId(id: String) {}
                        override fun onResponse(model: CbDataImage) {}
                        override fun onError(errorCode: Int, errorMessage: String) { res(null) }
                        // firstOrNull turns an empty blob list into null instead of throwing. With
                        // blobs [a, b], only a's data is passed on.
                        override fun onAttachmentReceived(byteArray: List<CbBlob>) { res(byteArray.firstOrNull()?.data) }
                    })
                } else res(null)
            }
            override fun onError(errorCode: Int, errorMessage: String) {
                // The caller's lambda runs before the failure is logged.
                res(null)
                Log.e(javaClass.simpleName, "Failed to fetch CbDataImage for $errorCode, errorCode=$errorCode, errorMessage=$errorMessage.")
            }
            override fun onResponseId(id: String) {}
        } )
    }
    fun saveDataImage(data: CbDataImage, bmp: Bitmap, res:(CbDataImage?)->Unit){
        DeQuery.from(cbHelper).save( CbDataImage::class.java, data, object :
            DeQuery.CbModelCallback<CbDataImage>{
            // The lambda gets the model handed back by the store, not the data argument.
            override fun onResponse(model: CbDataImage) { res(model) }
            override fun onResponseId(id: String) { }
            override fun onError(errorCode: Int, errorMessage: String) { res(null) }
        })
    }
    fun deleteDataImage(docId: String, res:(Boolean)->Unit){
        DeQuery.from(cbHelper).delete(CbDataImage::class.java, docId, object :
            DeQuery.CbModelCallback<CbDataImage>{
            // The deleted model is discarded. Any error becomes false, and its code and message
            // are dropped.
            override fun onResponse(model: CbDataImage) { res(true) }
            override fun onError(errorCode: Int, errorMessage: String) { res(false) }
            override fun onResponseId(id: String) { }
        })
    }
    fun onCleared() {
    }
}
