/*
 * Reads company configuration, the company logo, a mine map, and stored files from a local
 * Couchbase store. Each read goes through the DeQuery builder on the injected CbHelper and reports
 * a nullable result to a caller-supplied callback. Every error callback and every empty result
 * passes null to the caller instead of throwing. The logo and mine-map reads take two steps: a
 * query first finds a matching document's _id, and the attachment fetch for that id starts only
 * inside the query's response callback. getFile skips the query and fetches an attachment by the
 * id it is given.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.ConfigDataSource
import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data.models.CbFile
import com.torrivo.data.models.CbMineMapAttachment
import com.torrivo.data.models.base.CbBaseModel
import com.torrivo.data.models.hogModels.CbCompany
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery.Companion.from

/**
 * BaseDataSource is delegated to a BaseDataSourceImpl created for each instance of this class, so
 * that state is not shared between data sources.
 */
class ConfigDataSourceImpl(private val cbHelper: CbHelper): ConfigDataSource,BaseDataSource by BaseDataSourceImpl(){
    /**
     * @param res contains a configuration for client
     */
    override fun getCompanyConfiguration(res: (CbCompanyConfiguration?) -> Unit) {
        // The limit of 1 means at most one configuration document is returned, even if several
        // documents match the type filter.
        from(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_company_configuration")
            .limit(1)
            .run(CbCompanyConfiguration::class.java, object : DeQuery.CbQueryCallback<CbCompanyConfiguration> {
                override fun onResponse(docList: List<CbCompanyConfiguration>) {
                    // An empty list means no configuration document is stored, and the caller gets
                    // null.
                    if(docList.isNotEmpty()){
                        res(docList.first())
                    }else{
                        res(null)
                    }

                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    // The callback runs before the log line, so the caller gets its null even if
                    // logging throws.
                    res(null)
                    Log.d(
                        TAG,
                        "Failed to fetch CbCompanyConfiguration. " +
                                "errorCode:$errorCode errorMessage:$errorMessage."
                    )
                }
            })
    }

    /**
     *@param res contains company logo image in ByteArray format
     */
    override fun getCompanyLogo(code:String,res : (ByteArray?) -> Unit) {
        val attName = ""
            // Only _id is selected, so the mapped CbCompany is used only to carry the document id
            // for the attachment fetch below.
            from(cbHelper)
            .select("_id")
            .where("type", WHERE.EQUALS, "_gh_company")
            .and("code", WHERE.EQUALS, code)
            .run(CbCompany::class.java, object : DeQuery.CbQueryCallback<CbCompany> {
                override fun onResponse(docList: List<CbCompany>) {
                    if (docList.isNotEmpty()) {
                        // When several companies share the same code, only the first match in the
                        // list is used for the logo.
                        val docId = docList[0]._id!!
                        // The logo is returned asynchronously from this nested callback, not from
                        // the outer query callback.
                        from(cbHelper).getAttachment(
                            CbCompany::class.java,
                            docId,
                            attName, object : DeQuery.CbModelCallback<CbCompany> {
                                override fun onError(errorCode: Int, errorMessage: String) {

                                    res(null)
                                }

                                // This callback only logs the id and never calls res, so the
                                // caller is notified only from onError or onAttachmentReceived.
                                override fun onResponseId(id: String) {
                                    Log.d(TAG, id)
                                }

                                // Only the bytes of the first blob are returned, and any further
                                // attachments are ignored.
                                override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                                    if (byteArray.isNotEmpty()) {
                                        res(byteArray[0].data)
                                    } else {
                                        res(null)
                                    }
                                }

                                // The model callback does nothing, so a model response without an
                                // attachment callback never reaches res.
                                override fun onResponse(model: CbCompany) {

                                }
                            })
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(TAG, "Place check the this thing gave error")
                    res(null)
                }
            })
    }

    override fun getMineMapAttachment(res: (ByteArray?) -> Unit) {
        val attName = ""

        // The query matches only mine maps whose mapType is DXF. It has no limit, and only the
        // first document found is used.
        from(cbHelper)
            .select("_id")
            .where("type", WHERE.EQUALS, "_gh_mine_map")
            .and("mapType",WHERE.EQUALS, "DXF")
            .run(CbMineMapAttachment::class.java, object : DeQuery.CbQueryCallback<CbMineMapAttachment> {
                override fun onResponse(docList: List<CbMineMapAttachment>) {
                    if(docList.isNotEmpty()){
                        val docId = docList.first()._id!!
                        from(cbHelper)
                            .getAttachment(
                                CbBaseModel::class.java,
                                docId, attName, object : DeQuery.CbModelCallback<CbBaseModel> {
                                    override fun onError(errorCode: Int, errorMessage: String) {
                                        res(null)
                                    }

                                    override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                                        if(byteArray.isNotEmpty()){
                                            // As with the logo, only the data of the first blob is
                                            // passed on.
                                            res(byteArray.first().data)
                                        }else{
                                            res(null)
                                        }

                                    }

                                    override fun onResponse(model: CbBaseModel) {

                                    }

                                    override fun onResponseId(id: String) {

                                    }
                                })
                    }else{
                        res(null)
                    }

                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.e(
                        TAG,
                        "Failed to fetch Minemap; errorCode $errorCode, errorMessage $errorMessage"
                    )
                }
            })

    }

    /**
     * Results arrive sorted by name in ascending order, and the filtering below keeps that order.
     */
    override fun getFiles(res: (List<CbFile>?) -> Unit) {
        from(cbHelper)
            .where("type", WHERE.EQUALS, "_gh_file")
            .orderBy("name", ORDER.ASC)
            .run(CbFile::class.java, object : DeQuery.CbQueryCallback<CbFile> {
                override fun onResponse(docList: List<CbFile>) {
                    val filteredDocList = arrayListOf<CbFile>()
                    docList.forEach {
                        // The comparison with true treats a null isDeleted as not deleted. For
                        // example, a file with isDeleted null is kept, and a file with isDeleted
                        // true is dropped.
                        if (it.isDeleted != true) {
                            filteredDocList.add(it)
                        }
                    }
                    // On success the list is never null, though it may be empty. Null reaches the
                    // caller only from onError.
                    res(filteredDocList)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    Log.e(javaClass.simpleName, "Place check the this thing gave error")
                    res(null)
                }
            })
    }

    override fun getFile(docId: String, res: (CbBlob?) -> Unit) {

        // This method returns the whole first CbBlob instead of only its data, so the caller also
        // gets the blob's other fields.
        from(cbHelper)
            .getAttachment(CbBaseModel::class.java, docId,"",
                object : DeQuery.CbModelCallback<CbBaseModel> {
                    override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                        if(byteArray.isNotEmpty()){
                            res(byteArray.first())
                        }else{
                            res(null)
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        Log.e(
                            javaClass.simpleName, "Failed to fetch attachment" +
                                    " for documentId $docId and attachment. " +
                                    "errorCode=$errorCode and ")
                        // Null is passed to the caller after logging, the reverse of the order
                        // used in getCompanyConfiguration.
                        res(null)
                    }

                    // Model and id responses are ignored here, so res is called only from
                    // onAttachmentReceived or onError.
                    override fun onResponse(model: CbBaseModel) {

                    }

                    override fun onResponseId(id: String) {

                    }
                })
    }

}
