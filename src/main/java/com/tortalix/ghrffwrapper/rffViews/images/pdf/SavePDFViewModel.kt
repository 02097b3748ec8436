package com.tortalix.ghrffwrapper.rffViews.images.pdf

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.tortalix.ghrffwrapper.RFFFormRender
import com.tortalix.ghrffwrapper.data.db.DataSourceImage
import com.tortalix.ghrffwrapper.data.db.DataSourceImplImage
import com.tortalix.ghrffwrapper.data.models.CbDataImage
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs PDF save, read and delete requests on a background coroutine scope tied to this view
 * model's lifetime, and reports results through callbacks.
 */
class SavePDFViewModel(app: Application) : AndroidViewModel(app) {
    // region DATA - PERF
    private val _obsIsDataLoading = MutableLiveData<Boolean>()
    /**
     * Read-only view of the loading flag, which savePDF sets true before building the document and
     * false after the callback returns.
     */
    val obsIsDataLoading: LiveData<Boolean> = _obsIsDataLoading
    // endregion

    // region JOBS AND SCOPES
    private val job by lazy { Job() }
    /**
     * Job and scope are created on first use, and every launch below shares this one Job, so
     * cancelling it in onCleared stops them all together.
     */
    private val ioScope by lazy { CoroutineScope(job + Dispatchers.IO) }
    // endregion

    // region REPO
    private val repoDataImage: DataSourceImage by lazy { DataSourceImplImage(RFFFormRender.helper!!) }
    // endregion

    fun savePDF(data: ByteArray, randomId: String?, result: (String?) -> Unit) {
        ioScope.launch {
            // postValue is used because this runs on an IO thread, where setValue would throw.
            _obsIsDataLoading.postValue(true)

            // The record's fields are read from RFFFormRender's shared values when the save runs.
            val dataImagePDF = CbDataImage().also {
                it.category = RFFFormRender.imageCategory
                it.parentId = RFFFormRender.parentId
                // The name joins parentId and the current date, and the blob below reuses it, so
                // the !! there always finds a value.
                it.name = "${RFFFormRender.parentId}_${getCurrentDateInServerFormat()}"
                it.mimeType = "application/pdf"
                it.createdAt = getCurrentDateInServerFormat()
                it.updatedAt = getCurrentDateInServerFormat()

                it.shiftDate = RFFFormRender.shiftDate
                it.shift = RFFFormRender.shiftName
                it.owner = RFFFormRender.owner

                // Set Id of document
                it._id = randomId
            }

            // Set PDF data
            val blob = CbBlob(dataImagePDF.name!!, data, "application/pdf")
            dataImagePDF.addBlobs(blob)
            // The repo is built lazily here on first use, and the !! throws if
            // RFFFormRender.helper is null at that moment.
            val resultDoc = repoDataImage.saveImageData(dataImagePDF)

            // The callback runs on the IO thread, not the main thread. A failed save gives null.
            result.invoke(resultDoc?._id)

            // This is posted after the callback, so observers see loading end only once the caller
            // has handled the result.
            _obsIsDataLoading.postValue(false)
        }
    }

    fun getImage(documentId: String, result: (ByteArray?) -> Unit) {
        ioScope.launch {
            // The callback receives whatever the repo returns, on the IO thread.
            val data = repoDataImage.getImageAttachment(documentId)
            result.invoke(data)
        }
    }

    fun deleteDocument(id: String) {
        // No result or completion is reported to the caller.
        ioScope.launch { repoDataImage.deleteImageData(id) }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared job stops any pending saves, reads and deletes.
        job.cancel()
    }

    // region FACTORY
    class Factory(private val mContext: Application) :
        ViewModelProvider.AndroidViewModelFactory(mContext) {
        /**
         * Returns a new SavePDFViewModel whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SavePDFViewModel(
            mContext
        ) as T
    }
    // endregion
}
