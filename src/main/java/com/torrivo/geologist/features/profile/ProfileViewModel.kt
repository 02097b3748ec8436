/*
 * Keeps the logged-in user's profile picture in sync for the profile screen. Each public method
 * looks up the user by the id stored in preferences. The update and delete paths save the changed
 * user record and then call fetchProfilePic to refresh profilePic. Failed saves or deletes post a
 * one-time error on message.
 */
package com.torrivo.geologist.features.profile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.torrivo.data.models.CbUserProfilePic
import com.torrivo.data_engine.utilites.getCurrentDateInServerFormat
import com.torrivo.geologist.R
import com.torrivo.geologist.common.Event
import com.torrivo.geologist.common.base.BaseViewModel
import com.torrivo.geologist.common.customViews.imagePicker.Image64
import com.torrivo.geologist.common.getString

class ProfileViewModel(app: Application): BaseViewModel(app) {

    /**
     * Holds the picture bytes wrapped in an Event, or null when the user has no picture doc id or
     * the image lookup returns nothing.
     */
    val profilePic = MutableLiveData<Event<ByteArray>>()
    val message = MutableLiveData<Event<String>>()

    fun fetchProfilePic() {
        userRepo.getUserLive(userId) { user ->
            user?.let {
                user.userProfilePic?.imageDocId?.let { docId ->
                    imageRepo.getImage(docId) {
                        profilePic.value = it?.let(Event.Companion::message)
                    }
                } ?: run { profilePic.value = null } // no picture: the fallback icon
            }
        }
    }

    fun updateProfilePic(image64: Image64?) {
        userRepo.getUserById(userId) { user ->
            user?.let {
                // A null image64 clears the stored picture; otherwise the new reference keeps the
                // image's docID and thumbnail.
                user.userProfilePic = image64?.let { image ->
                    CbUserProfilePic(image.docID, image.thumbnail)
                }
                user.updatedAt = getCurrentDateInServerFormat()
                userRepo.saveUserProfile(user) {
                    if (it) {
                        fetchProfilePic()
                    } else {
                        message.value = Event.message(getString(R.string.error_failed_to_update_profile))
                    }
                }
            }
        }
    }

    /**
     * Read from preferences on every access; throws IllegalStateException when no logged-in user
     * or id is stored, so callers must run only after login.
     */
    val userId: String
        get() = checkNotNull(prefsRepo.getLoggedInUser()?._id) { "User details cannot be null at this stage" }

    fun deleteProfileImage() {
        userRepo.getUserById(userId) { user ->
            user?.let {
                user.userProfilePic?.imageDocId?.let { docId ->
                    imageRepo.deleteImageDocument(docId) {
                        // The image document is deleted before the user's reference is cleared, so
                        // a failed delete leaves the user pointing at the still-existing image; a
                        // user with no picture doc id gets no change and no message.
                        if (it) {
                            user.userProfilePic = null
                            user.updatedAt = getCurrentDateInServerFormat()
                            userRepo.saveUserProfile(user) { saved ->
                                if (saved) {
                                    fetchProfilePic()
                                } else {
                                    message.value = Event.message(getString(R.string.error_failed_to_delete_profile))
                                }
                            }
                        } else {
                            message.value = Event.message(getString(R.string.error_failed_to_delete_profile))
                        }
                    }
                }
            }
        }
    }
}
