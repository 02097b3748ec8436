/*
 * Fetches users by user name, by id or as a live lookup, reads profile pictures and saves
 * profiles, passing every call to a Couchbase-backed data source built on first use.
 */
package com.torrivo.data.repos

import com.torrivo.data.DatabaseManager
import com.torrivo.data.datasources.CouchbaseDataSource
import com.torrivo.data.datasources.defintions.UserDataSource
import com.torrivo.data.models.CbUser

class UserRepo : UserDataSource {
    private val cbDs by lazy {
        CouchbaseDataSource(DatabaseManager.cbHelper)
    }

    override fun getUserByUserName(userName: String, res: (CbUser?) -> Unit) =
        cbDs.getUserByUserName(userName, res)

    override fun getUserLive(userId: String, res: (CbUser?) -> Unit) =
        cbDs.getUserLive(userId, res)

    /**
     * The picture arrives as raw bytes, or null, through the callback.
     */
    override fun getProfilePicture(userId: String, res: (ByteArray?) -> Unit) =
        cbDs.getProfilePicture(userId, res)

    override fun saveUserProfile(userDoc: CbUser, res: (Boolean) -> Unit) =
        cbDs.saveUserProfile(userDoc, res)
		
		override fun getUserById(userId: String, res: (CbUser?) -> Unit) =
        cbDs.getUserById(userId, res)
}
