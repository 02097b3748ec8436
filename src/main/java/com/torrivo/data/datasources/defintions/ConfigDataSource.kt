/*
 * Callback-based reads of company configuration, logo, files and a map attachment; no method
 * returns a value, and each passes a nullable result to res.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbFile

interface ConfigDataSource : BaseDataSource {

    fun getCompanyLogo(code: String, res: (blob: ByteArray?) -> Unit)
    fun getCompanyConfiguration(res: (configuration: CbCompanyConfiguration?) -> Unit)
    /**
     * Looks up a single blob by its document id.
     */
    fun getFile(docId: String, res: (CbBlob?) -> Unit)
    fun getFiles(res: (List<CbFile>?) -> Unit)
    fun getMineMapAttachment(res: (image: ByteArray?) -> Unit)
}
