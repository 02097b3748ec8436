/*
 * Lists materials and saves or lists material samplings by handing every call to a
 * Couchbase-backed data source, with results delivered through callbacks.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.MaterialDataSource
import com.torrivo.data.models.CbMaterial
import com.torrivo.data.models.CbMaterialSampling

class MaterialRepo : MaterialDataSource {
    /**
     * Created on first use, so DatabaseManager.cbHelper is read then and must be ready by the
     * first material call.
     */
    private val couchbaseDataSource by lazy {
        CouchbaseDataSource(DatabaseManager.cbHelper)
    }

    override fun getAllMaterial(res: (List<CbMaterial>?) -> Unit) =
        couchbaseDataSource.getAllMaterial(res)

    override fun saveMaterialSampling(
        materialSampling: CbMaterialSampling,
        res: (Boolean) -> Unit
    ) = couchbaseDataSource.saveMaterialSampling(materialSampling, res)

    override fun getAllMaterialSamplingOfLocationUpdate(
        locUpdateId: String,
        res: (List<CbMaterialSampling>?) -> Unit
    ) = couchbaseDataSource.getAllMaterialSamplingOfLocationUpdate(locUpdateId, res)
}
