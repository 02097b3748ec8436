/*
 * Reads, saves, deletes and looks up image documents and their attachments by handing each call
 * straight to a CouchbaseDataSource, with outcomes reported through callbacks.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.ImageDataSource
import com.torrivo.data.models.CbImageDocument

class ImageRepo: ImageDataSource {

    /**
     * Created lazily on the first call from DatabaseManager.cbHelper and shared by all four
     * methods.
     */
    private val couchbaseDataSource = lazy { CouchbaseDataSource(DatabaseManager.cbHelper) }

    override fun getImage(docId: String?, attachmentName: String?, res: (ByteArray?) -> Unit) {
        couchbaseDataSource.value.getImage(docId, attachmentName,res)
    }

    override fun saveImageDocument(imageDoc: CbImageDocument, res: (Boolean) -> Unit) {
        couchbaseDataSource.value.saveImageDocument(imageDoc,res)
    }

    /**
     * The callback here is nullable, unlike in the other methods, and goes to the source as is.
     */
    override fun deleteImageDocument(docId: String?, res: ((Boolean) -> Unit)?) {
        couchbaseDataSource.value.deleteImageDocument(docId,res)
    }

    override fun getImageDocumentById(docId: String?, res: (CbImageDocument?) -> Unit) {
        couchbaseDataSource.value.getImageDocumentById(docId,res)
    }

}
