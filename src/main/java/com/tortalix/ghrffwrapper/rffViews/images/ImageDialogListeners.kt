package com.tortalix.ghrffwrapper.rffViews.images

/** Gives the field a saved image (its thumbnail and document id) and closes the dialog; a failed save cancels. */
class SaveImageCallback(private val fragment: ImageSaveDialogFragment) : (Pair<String, String>?) -> Unit {
    override fun invoke(saved: Pair<String, String>?) {
        fragment.dismiss()
        saved?.let { fragment.mImageSaveListener?.upload(it) } ?: fragment.mImageSaveListener?.cancel()
    }
}

/** Removes the shown image from its field and closes the dialog. */
class DeleteDialogListener(private val fragment: ImageSaveDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
        fragment.mImageSaveListener?.delete()
    }
}

/** Drops the picked image and closes the dialog. */
class DiscardDialogListener(private val fragment: ImageSaveDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
        fragment.mImageSaveListener?.cancel()
    }
}
