/*
 * Reads materials and material samplings from the local Couchbase store and saves samplings. Each
 * call builds a DeQuery filtered on a document type string and reports through a callback passed
 * in by the caller, not through a return value. Queries report both an empty result and an error
 * as null, so callers cannot tell the two apart. Saves report only a success flag, and errors are
 * written to the Android log.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.MaterialDataSource
import com.torrivo.data.models.CbMaterial
import com.torrivo.data.models.CbMaterialSampling
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.expression.NestedExpression

class MaterialDataSourceImpl(
    private val cbHelper: CbHelper
) : MaterialDataSource, BaseDataSource by BaseDataSourceImpl() {

    /**
     * Matches documents whose type is _gh_material and that are not deleted. No ordering is
     * applied, so the list comes back in the order the query produces.
     */
    override fun getAllMaterial(res: (List<CbMaterial>?) -> Unit) {
        DeQuery.from(cbHelper)
            .where("type", DbQuery.WHERE.EQUALS, "_gh_material")
            .and(
                // Not deleted: the flag is either false or missing
                NestedExpression.create("deleted", DbQuery.WHERE.EQUALS, false)
                    .or("deleted", DbQuery.WHERE.EQUALS, null)
            )
            .run(CbMaterial::class.java, object : DeQuery.CbQueryCallback<CbMaterial> {
                override fun onResponse(responseList: List<CbMaterial>) {
                    if (responseList.isNotEmpty()) {
                        res(responseList)
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {

                    // Inside the anonymous callback, javaClass is the callback object's class, not
                    // MaterialDataSourceImpl, so the log tag comes from that object.
                    Log.e(
                        javaClass.simpleName,
                        "Failed to fetch Material Documents; errorCode " + errorCode + ", errorMessage " + errorMessage
                    )
                    res(null)
                }

            })
    }

    /**
     * Only onResponse and onError call res, so the caller gets true once the save returns a model
     * and false on error.
     */
    override fun saveMaterialSampling(
        materialSampling: CbMaterialSampling,
        res: (success: Boolean) -> Unit
    ) {
        DeQuery.from(cbHelper).save(CbMaterialSampling::class.java, materialSampling, object : DeQuery.CbModelCallback<CbMaterialSampling> {

            override fun onResponse(model: CbMaterialSampling) {
                res(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                // res runs before the failure is logged, so any work the caller does in the
                // callback happens first.
                res(false)
                Log.d(TAG,
                    "Failed to save MaterialSampling " + materialSampling.toString() + ". errorCode:" + errorCode + " errorMessage:" + errorMessage + ".")
            }

            override fun onResponseId(id: String) {

            }
        })
    }

    /**
     * Returns samplings whose refId equals the given location update id, sorted by updatedAt
     * ascending. For example, samplings updated at times 5 and 3 arrive as 3 then 5.
     */
    override fun getAllMaterialSamplingOfLocationUpdate(
        locUpdateId: String,
        res: (List<CbMaterialSampling>?) -> Unit
    ) {
        DeQuery.from(cbHelper)
            .where("type", DbQuery.WHERE.EQUALS, "_gh_material_sampling")
            .and("refId", DbQuery.WHERE.EQUALS, locUpdateId)
            .orderBy("updatedAt", DbQuery.ORDER.ASC)
            .run(CbMaterialSampling::class.java, object : DeQuery.CbQueryCallback<CbMaterialSampling> {
                override fun onResponse(responseList: List<CbMaterialSampling>) {
                    if (responseList.isNotEmpty()) {
                        res(responseList)
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(TAG,
                        "Failed to get MaterialSampling of Location Update - " + locUpdateId + ". errorCode:" + errorCode + " errorMessage:" + errorMessage + ".")
                }

            })
    }




}
