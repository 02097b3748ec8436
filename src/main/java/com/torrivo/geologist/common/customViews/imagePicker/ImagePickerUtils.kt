/*
 * Opens image pick, edit and view screens and hands their results back through a one-shot local
 * broadcast listener. Each method registers a receiver on "intent_filter_image" before launching
 * its UI, which is either a dialog fragment or ImageActivity, so a result broadcast sent later
 * reaches the caller's callbacks. Image data is not carried inside intents. It is passed through
 * IntentResultSingleton under integer keys, which travel as the "image_64" extra. The edit and
 * view launches store their input in slot 15.
 */
package com.torrivo.geologist.common.customViews.imagePicker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.torrivo.geologist.R
import com.torrivo.geologist.common.IntentResultSingleton
import com.torrivo.geologist.features.viewImage.ImageActivity

object ImagePickerUtils {

    fun pickImage(
        context: Context,
        parentId: String? = null,
        onImagePicked: ((Bitmap) -> Unit)? = null,
        onImageUploaded: ((Image64) -> Unit)? = null,
        shouldUpload: Boolean = false,
        imageCategory: String = "LOCATION_LOG",
        albumName: String = context.getString(R.string.app_name)
    ) {
        // The receiver is registered before the dialog is shown, so the result cannot arrive
        // before anyone listens. Each call adds its own receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Unregistering first means only the first broadcast on this filter is handled,
                // even if its request type matches none of the branches below.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                try {
                    // Gallery results carry a Uri and camera results carry a path string. Each is
                    // turned into a Bitmap by the matching ImageUtils.getBitmap overload. Upload
                    // results carry only a singleton key.
                    when (intent.getStringExtra("requestType")) {
                        "galleryType" -> {
                            val uri = intent.getParcelableExtra<Uri>("imageData")
                            if (uri != null && onImagePicked != null) {
                                onImagePicked(ImageUtils.getBitmap(uri, context.contentResolver))
                            }
                        }
                        "cameraType" -> {
                            val uri = intent.getSerializableExtra("imageData") as String
                            if (uri != null && onImagePicked != null) {
                                onImagePicked(ImageUtils.getBitmap(uri, context.contentResolver))
                            }
                        }
                        "uploadType" -> {
                            // -1 is the default when the extra is absent, so a missing key skips
                            // the callback.
                            val key = intent.getIntExtra("image_64", -1)
                            if (key != -1) {
                                val singleton = IntentResultSingleton.getInstance() as IntentResultSingleton<Image64>
                                val image64 = singleton.getData(key) as Image64
                                onImageUploaded?.invoke(image64)
                                // The singleton's destroy is called only after the Image64 has
                                // been read and handed to the callback.
                                singleton.destroy()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here, such as a failed cast or bitmap decode, is printed and
                    // swallowed, so no callback runs.
                    e.printStackTrace()
                }
            }

        }, IntentFilter("intent_filter_image"))
        // Showing the dialog needs AppCompatActivity's supportFragmentManager. For any other
        // context, no dialog is shown and only a stack trace is printed.
        if (context is AppCompatActivity) {
            val ft = context.supportFragmentManager.beginTransaction().addToBackStack(null)
            val fragment = ImagePickDialogFragment()
            // These bundle keys pass the call's options to the dialog. parentId may be null.
            fragment.arguments = Bundle().apply {
                putString("bunAlbumName", albumName)
                putBoolean("shouldUpload", shouldUpload)
                putString("parent_id", parentId)
                putString("imageCategory", imageCategory)
            }
            fragment.show(ft, "")
        } else {
            Exception("Your Activity must extend AppCompatActivity").printStackTrace()
        }
    }


    /**
     * On a broadcast flagged "image_should_delete", the callback receives null. Otherwise it
     * receives the Image64 stored under the returned key. In both cases position is echoed back so
     * the caller can update the matching item.
     */
    fun editImage(context: Context, onImageEdited: ((Image64?, Int) -> Unit) = { _, _ -> }, allowEdit: Boolean, docId: String, position: Int, albumName: String = context.getString(R.string.app_name)) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    if (intent.getBooleanExtra("image_should_delete", false)) {
                        onImageEdited(null, position)
                    } else if (!intent.getBooleanExtra("image_should_delete", false)) {
                        val key = intent.getIntExtra("image_64", -1)
                        if (key != -1) {
                            val singleton =
                                IntentResultSingleton.getInstance() as IntentResultSingleton<Image64>
                            val image64 = singleton.getData(key) as Image64
                            onImageEdited(image64, position)
                        }
                    }

                }

            }, IntentFilter("intent_filter_image")
        )
        val singleton = IntentResultSingleton.getInstance() as IntentResultSingleton<Image64>
        // Only the key 15 goes into the intent. ImageActivity reaches the Image64 built from docId
        // through the singleton.
        singleton.setData(15, Image64(docId, ""))
        val intent = Intent(context, ImageActivity::class.java)
        intent.putExtra("image_64", 15)
        // View mode is the inverse of allowEdit. For example, allowEdit = false opens the image
        // read-only.
        intent.putExtra(
            "is_view_mode",
            !allowEdit
        )
        intent.putExtra("bunAlbumName", albumName)
        context.startActivity(intent)
    }


    /**
     * Follows the same register, store and launch sequence as editImage. The one difference is the
     * extra that hides the delete option.
     */
    fun viewImage(context: Context, onImageEdited: ((Image64?, Int) -> Unit) = { _, _ -> }, allowEdit: Boolean, docId: String, position: Int, albumName: String = context.getString(R.string.app_name)) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    if (intent.getBooleanExtra("image_should_delete", false)) {
                        onImageEdited(null, position)
                    } else if (!intent.getBooleanExtra("image_should_delete", false)) {
                        val key = intent.getIntExtra("image_64", -1)
                        if (key != -1) {
                            val singleton =
                                IntentResultSingleton.getInstance() as IntentResultSingleton<Image64>
                            val image64 = singleton.getData(key) as Image64
                            onImageEdited(image64, position)
                        }
                    }

                }

            }, IntentFilter("intent_filter_image")
        )
        val singleton = IntentResultSingleton.getInstance() as IntentResultSingleton<Image64>
        singleton.setData(15, Image64(docId, ""))
        val intent = Intent(context, ImageActivity::class.java)
        intent.putExtra("image_64", 15)
        intent.putExtra(
            "is_view_mode",
            !allowEdit
        )
        // Set even when allowEdit is true, so this entry point never offers deletion through that
        // extra.
        intent.putExtra("hideDelete", true)
        intent.putExtra("bunAlbumName", albumName)
        context.startActivity(intent)
    }
}
