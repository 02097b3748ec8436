/*
 * Loads the file list once at creation, publishes it and a sorted, de-duplicated tag list through
 * LiveData, and stores the picked file in prefsRepo for the preview screen.
 */
package com.torrivo.geologist.features.files.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torrivo.data.models.CbFile
import com.torrivo.geologist.common.base.BaseViewModel

class FileListViewModel(app: Application) : BaseViewModel(app) {

    val totalList = MutableLiveData<List<CbFile>>()
    val filterList = MutableLiveData<List<CbFile>>()

    /**
     * Starts as an empty list, so observers get a value before the files arrive.
     */
    val obsTags = MutableLiveData<List<String>>().apply { postValue(listOf()) }

    init {
        getFiles()
    }

    private fun getFiles() {
        configRepo.getFiles {
            totalList.postValue(it)
            val tagSet = mutableSetOf<String>()
            // A null result still posts null to totalList and an empty tag list.
            it?.forEach { file ->
                file.tags?.forEach { tag ->
                    tagSet.add(tag)
                }
            }
            val tagList = mutableListOf<String>()
            // The sort ignores case, but the set keeps case variants apart, so the tags "b", "A"
            // and "a" become "A", "a", "b".
            tagList.addAll(tagSet.sortedBy { s -> s.toLowerCase() })
            obsTags.postValue(tagList)
        }
    }

    fun saveFileDetails(file: CbFile) {
        // Throws if _id is null, and a null name leaves the stored name unchanged.
        prefsRepo.saveFileId(file._id!!)
        file.name?.let {
            prefsRepo.saveFileName(it)
        }
    }

    class Factory(private val mContext: Application) : ViewModelProvider.AndroidViewModelFactory(mContext) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FileListViewModel(mContext) as T
        }
    }

}
