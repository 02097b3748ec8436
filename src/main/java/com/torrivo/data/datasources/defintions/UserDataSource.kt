/*
 * Looks up users by id or user name, loads profile pictures as raw bytes and saves profiles, all
 * through callbacks.
 */
package com.torrivo.data.datasources.defintions

import com.torrivo.data.datasources.BaseDataSource
import com.torrivo.data.models.CbUser

interface UserDataSource : BaseDataSource {

    fun getUserById(userId: String, res: (user: CbUser?) -> Unit)
    fun getUserByUserName(userName: String, res: (user: CbUser?) -> Unit)
    fun getProfilePicture(userId: String, res: (profilePic: ByteArray?) -> Unit)
    /**
     * This user may be null, so callers must check.
     */
    fun getUserLive(userId: String, res: (user: CbUser?) -> Unit)
    /**
     * Reports only a Boolean, so the saved user is not handed back.
     */
    fun saveUserProfile(userDoc: CbUser, res: (Boolean) -> Unit)
}
