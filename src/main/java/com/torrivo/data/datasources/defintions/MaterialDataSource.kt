/*
 * Saves material samplings and reads them per location update, plus the full material list,
 * through callbacks with Boolean or nullable list results.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbMaterial
import com.torrivo.data.models.CbMaterialSampling

interface MaterialDataSource : BaseDataSource {
    fun saveMaterialSampling(
        materialSampling: CbMaterialSampling,
        res: (resMsg: Boolean) -> Unit
    )

    /**
     * Keyed by location update id, not by location id.
     */
    fun getAllMaterialSamplingOfLocationUpdate(
        locUpdateId: String,
        res: (materialSamplingList: List<CbMaterialSampling>?) -> Unit
    )

    fun getAllMaterial(
        res: (materialList: List<CbMaterial>?) -> Unit
    )
}
