/*
 * Serves company configuration, logo, mine map, file list and single file data by passing each
 * request and its callback unchanged to one CouchbaseDataSource; results come back only through
 * those callbacks.
 */
package com.torrivo.data.repos

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.ConfigDataSource
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbFile

class ConfigRepo: ConfigDataSource {
    /**
     * Built on first use from DatabaseManager.cbHelper and then reused by every method, so that
     * helper must be set before the first call.
     */
    private val couchbaseDataSource =
        lazy { CouchbaseDataSource(DatabaseManager.cbHelper) }


    override fun getCompanyConfiguration(res: (CbCompanyConfiguration?) -> Unit) {
        couchbaseDataSource.value.getCompanyConfiguration(res)
    }

    override fun getCompanyLogo(code: String, res: (ByteArray?) -> Unit) {
        couchbaseDataSource.value.getCompanyLogo(code,res)
    }

    override fun getMineMapAttachment(res: (ByteArray?) -> Unit) {
        couchbaseDataSource.value.getMineMapAttachment(res)
    }

    override fun getFiles(res: (List<CbFile>?) -> Unit) {
        couchbaseDataSource.value.getFiles(res)
    }

    override fun getFile(docId: String, res: (CbBlob?) -> Unit) {
        couchbaseDataSource.value.getFile(docId,res)
    }

}
