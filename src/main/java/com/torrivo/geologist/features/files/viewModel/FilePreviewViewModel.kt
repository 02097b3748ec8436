/*
 * Restores the file picked on the list screen from prefsRepo, then publishes its name and, once
 * configRepo returns it, its blob.
 */
package com.torrivo.geologist.features.files.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.geologist.common.base.BaseViewModel

class FilePreviewViewModel(app: Application) : BaseViewModel(app) {

    val obsBlob = MutableLiveData<CbBlob>()
    val obsFileName = MutableLiveData<String>()
    init {
        prefsRepo.getFileName()?.let {
            obsFileName.postValue(it)
        }
        getAttachment()
    }

    private fun getAttachment() {
        // With no stored id, nothing is fetched and obsBlob keeps no value.
        prefsRepo.getFileId()?.let { fileId ->
            configRepo.getFile(fileId) {
                obsBlob.postValue(it)
            }
        }
    }

    class Factory(private val mContext: Application) : ViewModelProvider.AndroidViewModelFactory(mContext) {
        /**
         * Builds a FilePreviewViewModel whatever class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FilePreviewViewModel(mContext) as T
        }
    }


}
