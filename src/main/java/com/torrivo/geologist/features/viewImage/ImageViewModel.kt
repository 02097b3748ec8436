/*
 * Holds the image being viewed, as a URI, file path or Image64, and turns the callback-based image
 * repository calls into suspend functions. The session getters wrap the one stored user or app
 * session in a mutable set, and return null when none is stored.
 */
package com.torrivo.geologist.features.viewImage

import android.app.Application
import android.net.Uri
import com.torrivo.data.models.CbImageDocument
import com.torrivo.geologist.common.base.BaseViewModel
import com.torrivo.geologist.common.customViews.imagePicker.Image64
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ImageViewModel(app: Application) : BaseViewModel(app) {

    var imageUri: Uri? = null
    var imageFile: String? = null
    var image64: Image64? = null

    fun getUserSessions(): MutableSet<String>? {
        val currentSession = prefsRepo.getCurrentUserSession()
        return if (currentSession != null) mutableSetOf(currentSession) else null
    }

    fun getAppSessions(): MutableSet<String>? {
        val appSession = prefsRepo.getCurrentAppSession()
        return if (appSession != null) mutableSetOf(appSession) else null
    }

    /**
     * The coroutine suspends until the repository invokes the callback. A second callback for the
     * same call would throw IllegalStateException on resume.
     */
    suspend fun getImage(docId: String) = suspendCoroutine<ByteArray?> { continuation ->
        imageRepo.getImage(docId) { bArray ->
            continuation.resume(bArray)
        }
    }

    suspend fun saveImageDocument(imageDocument: CbImageDocument) = suspendCoroutine<Boolean> { continuation ->
        imageRepo.saveImageDocument(imageDocument) { bol ->
            continuation.resume(bol)
        }
    }

    fun deleteImageDocument(docId: String){
        imageRepo.deleteImageDocument(docId)
    }

}
