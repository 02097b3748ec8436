/*
 * Looks up user records, saves them and fetches profile pictures from Couchbase through DeQuery,
 * which is built from the injected CbHelper. Every method reports through a callback lambda
 * instead of a return value, and failures are flattened into null or false. The profile picture is
 * found in three steps: the user is loaded by id, then the image document it points to, then that
 * document's attachment. The live user query is registered with LiveQueryManager under the
 * inherited instanceId.
 */
package com.torrivo.data.datasources.impl.local

import android.util.Log

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.LiveQueryManager
import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.datasources.BaseDataSourceImpl
import com.torrivo.data.datasources.defintions.UserDataSource
import com.torrivo.data.models.CbImageDocument
import com.torrivo.data.models.CbUser
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

class UserDataSourceImpl(private val cbHelper: CbHelper) : UserDataSource, BaseDataSource by BaseDataSourceImpl() {

    companion object{
        private const val PROFILE_PICTURE_ATTACHMENT_NAME = "userProfilePic"
    }

    /**
     * Matches the user document type and the exact username, and requires deleted to equal null.
     * Only the first row is passed on. An empty result and a query error both give null, so
     * callers cannot tell them apart.
     */
    override fun getUserByUserName(userName: String, res: (user: CbUser?) -> Unit) {
        DeQuery.from(cbHelper).where("type", DbQuery.WHERE.EQUALS, "_gh_user")
            .and("username", DbQuery.WHERE.EQUALS, userName)
            .and("deleted", DbQuery.WHERE.EQUALS, null)
            .limit(1)
            .run(
                CbUser::class.java,
                object : DeQuery.CbQueryCallback<CbUser> {
                    override fun onResponse(responseList: List<CbUser>) {
                        if (responseList.isNotEmpty()) {
                            res(responseList.first())
                        } else {
                            res(null)
                        }
                    }

                    // The callback runs before the failure is logged, so the log is written even
                    // if res throws.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        res(null)
                        Log.d(
                            TAG,
                            "Failed to fetch CbUser for $userName. errorCode:$errorCode errorMessage:$errorMessage."
                        )
                    }
                })
    }

    /**
     * Matches on the document _id rather than the username. Deleted users are left out whether the
     * field is null or missing entirely.
     */
    override fun getUserLive(userId: String, res: (success: CbUser?) -> Unit) {
        // The live query is registered under instanceId rather than run once.
        LiveQueryManager.runAsLiveQueryAndClearOnDestroy(
            DeQuery.from(cbHelper).where("type", DbQuery.WHERE.EQUALS, "_gh_user")
                .and("_id", DbQuery.WHERE.EQUALS, userId)
                .and("deleted", DbQuery.WHERE.IS_NULL_OR_MISSING, null)
                .limit(1), CbUser::class.java, instanceId,
            object : DeQuery.CbQueryCallback<CbUser> {
                override fun onResponse(responseList: List<CbUser>) {
                    if (responseList.isNotEmpty()) {
                        res(responseList.first())
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                    Log.d(
                        TAG,
                        "Failed to fetch CbUser for $userId. errorCode:$errorCode errorMessage:$errorMessage."
                    )
                }
            }
        )
    }

    /**
     * Each step runs only inside the previous step's callback, and every missing link reports null
     * once. For example, a user without userProfilePic gives res(null) without ever querying for
     * an image document.
     */
    override fun getProfilePicture(
        userId: String,
        res: (byteArray: ByteArray?) -> Unit
    ) {
        // A null imageDocId goes straight to docCallback(null) without running a query.
        fun getImageDocumentById(imageDocId: String?, docCallback: (CbImageDocument?) -> Unit) {
            imageDocId?.let {
                DeQuery.from(cbHelper).get(CbImageDocument::class.java,
                    imageDocId,
                    object : DeQuery.CbModelCallback<CbImageDocument> {
                        override fun onResponse(model: CbImageDocument) {
                            docCallback(model)
                        }

                        override fun onError(errorCode: Int, errorMessage: String) {
                            docCallback(null)
                        }

                        // The id-only response is ignored here, so this path never calls
                        // docCallback.
                        override fun onResponseId(id: String) {
                        }
                    })
            } ?: docCallback(null)
        }

        // Fetches the attachment blobs named imageName from the image document and passes on only
        // the first blob's data.
        fun getAttachment(imageDocId: String, imageName: String, respImage: (ByteArray?) -> Unit) =
            DeQuery.from(cbHelper).getAttachment(
                CbImageDocument::class.java,
                imageDocId,
                imageName,
                object : DeQuery.CbModelCallback<CbImageDocument> {
                    override fun onAttachmentReceived(byteArray: List<CbBlob>) {
                        if (byteArray.isNotEmpty()) {
                            respImage(byteArray.first().data)
                        } else {
                            respImage(null)
                            // Only the empty-blob case is logged. A query error returns null
                            // silently.
                            Log.e(TAG,"Failed to fetch Profile Picture for $userId.")
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        respImage(null)
                    }

                    override fun onResponse(model: CbImageDocument) {}

                    override fun onResponseId(id: String) {}
                })

        // The attachment name comes from the fetched image document's name field rather than from
        // the companion constant.
        getUserById(userId) { user ->
            user?.let {
                it.userProfilePic?.let { imageDoc ->
                    getImageDocumentById(imageDoc.imageDocId) { document ->
                        document?.let {
                            getAttachment(imageDoc.imageDocId, document.name) {
                                res(it)
                            }
                        } ?: res(null)
                    }
                } ?: res(null)
            } ?: res(null)
        }
    }

    /**
     * Reports true only when the save calls back with a model, and false on any error. An id-only
     * response is ignored and triggers no callback.
     */
    override fun saveUserProfile(userDoc: CbUser, res: (success: Boolean) -> Unit) {
        DeQuery.from(cbHelper)
            .save(CbUser::class.java, userDoc, object : DeQuery.CbModelCallback<CbUser> {
                override fun onResponse(model: CbUser) {
                    res(true)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(false)
                }

                override fun onResponseId(id: String) {}
            })
    }

    /**
     * A direct lookup by document id. Unlike the queries above, it checks neither the document
     * type nor the deleted field.
     */
    override fun getUserById(userId: String, res: (CbUser?) -> Unit) {
        DeQuery.from(cbHelper)
            .get(CbUser::class.java, userId, object : DeQuery.CbModelCallback<CbUser> {
                override fun onResponse(model: CbUser) {
                    res(model)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res(null)
                }

                override fun onResponseId(id: String) {}
            })
    }
}
