/*
 * Holds Kotlin extension helpers for ViewModels, Views, Fragments, Context and Uri. ViewModel
 * helpers reach resources and connectivity through the Application. Fragment helpers go through
 * the hosting activity's support action bar, or else its platform action bar. toFilePath turns a
 * content, document or file Uri into a filesystem path string by parsing document ids and querying
 * the MediaStore data column.
 */
package com.torrivo.geologist.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import com.torrivo.geologist.R
import com.torrivo.geologist.common.alerts.AlertInfo

fun AndroidViewModel.getString(res: Int, vararg formatArgs: Any): String {
    return getApplication<Application>().getString(res, *formatArgs)
}

/**
 * On API 29 and up, only Wi-Fi or cellular transports count as available, so a network using any
 * other transport alone returns false; below 29 it relies on the older connected flag. No active
 * network gives false.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        // For 29 api or above
        val capabilities = connMgr.activeNetwork?.let { connMgr.getNetworkCapabilities(it) }
        if (capabilities != null) {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else false
    } else {
        // For below 29 api
        connMgr.activeNetworkInfo?.isConnected ?: false
    }
}

fun AndroidViewModel.isNetworkAvailable(): Boolean {
    return getApplication<Application>().isNetworkAvailable()
}

/**
 * Button labels default to the localized "okay" and "cancel" strings, resolved at call time
 * through the getString extension above.
 */
fun AndroidViewModel.alertInfo(
    title: String, message: String,
    pButton: String = getString(R.string.okay),
    nButton: String = getString(R.string.cancel)
): AlertInfo {
    return AlertInfo(title = title, message = message, pButton = pButton, nButton = nButton)
}

/**
 * With no animation the view shows instantly; SLIDE_IN_OUT makes it visible and slides it back to
 * its resting x. Any other value does nothing.
 */
fun View.visible(animation: VisibilityAnimation? = null) {
    when (animation) {
        null -> visibility = View.VISIBLE
        VisibilityAnimation.SLIDE_IN_OUT -> {
            visibility = View.VISIBLE
            // Clearing the listener stops a pending listener set by gone from hiding the view when
            // this animation ends.
            animate().translationX(0f).setListener(null)
        }
        else -> {}
    }
}

fun View.gone(animation: VisibilityAnimation? = null) {
    when (animation) {
        null -> visibility = View.GONE
        // Slides right by the view's own width, then sets GONE only when the animation ends; an
        // unmeasured view has width 0 and so does not move.
        VisibilityAnimation.SLIDE_IN_OUT ->
            animate().translationX(this.width.toFloat()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })
        else -> {}
    }
}

/**
 * requireActivity throws if the fragment is not attached; a missing action bar makes this a no-op.
 */
fun Fragment.showBackButton() {
    when(val activity = requireActivity()) {
        is AppCompatActivity -> activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        else -> activity.actionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
fun Fragment.hideBackButton() {
    when(val activity = requireActivity()) {
        is AppCompatActivity -> activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        else -> activity.actionBar?.setDisplayHomeAsUpEnabled(false)
    }
}

fun Fragment.setActionBarTitle(title: String) {
    when(val activity = requireActivity()) {
        is AppCompatActivity -> activity.supportActionBar?.title = title
        else -> activity.actionBar?.title = title
    }
}

/**
 * Converts using the screen density, e.g. 16 dp at density 2.0 gives 32f.
 */
fun Context.dipToPixels(dipValue: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue.toFloat(), resources.displayMetrics)
}

/**
 * Only activities have a focused view here; any other context returns without doing anything.
 */
fun Context.hideKeyboard() {
    val imm =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val focusedView = when(this) {
        is AppCompatActivity -> this.currentFocus
        is Activity -> this.currentFocus
        else -> return
    }
    imm.hideSoftInputFromWindow(focusedView?.windowToken, 0)
}

/**
 * The color resource is resolved to a color int before being wrapped in a drawable.
 */
fun Fragment.setActionBarBackgroundColor(@ColorRes color: Int) {
    val backgroundColor = ContextCompat.getColor(requireContext(), color)
    when(val activity = requireActivity()) {
        is AppCompatActivity -> activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        else -> activity.actionBar?.setBackgroundDrawable(ColorDrawable(backgroundColor))
    }
}

fun Uri.toFilePath(context: Context): String? {

    // Reads the MediaStore data column from the first matching row; no row, or any exception,
    // gives null, and the cursor is closed in every case.
    fun Uri.queryFilePath(
        context: Context,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(
                this,
                projection,
                selection,
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val colIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(colIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

    var filePath: String? = null
    // DocumentProvider
    if (DocumentsContract.isDocumentUri(context, this)) {
        when {
            // A document id such as "primary:DCIM/a.jpg" splits into type "primary" and a relative
            // path, giving the external storage root plus "/DCIM/a.jpg"; other volume types leave
            // the result null.
            authority == "com.android.externalstorage.documents" -> {
                val docId = DocumentsContract.getDocumentId(this)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    filePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            }
            authority == "com.android.providers.downloads.documents" -> {
                // The document id must be numeric to be appended to the public downloads Uri; a
                // non-numeric id yields null.
                filePath = try {
                    val id = DocumentsContract.getDocumentId(this)
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                    contentUri.queryFilePath(context)
                } catch (e: NumberFormatException) {
                    null
                }
            }
            authority == "com.android.providers.media.documents" -> {
                // An id like "image:42" selects the images collection and queries the row with _id
                // 42; an unknown type leaves the result null.
                val docId = DocumentsContract.getDocumentId(this)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                val contentUri = when (type) {
                    "image" -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> null
                }
                if (contentUri != null) {
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    return contentUri.queryFilePath(context, selection, selectionArgs)
                }
            }
            else -> return null
        }
    }
    // MediaStore
    else if ("content".equals(scheme, ignoreCase = true)) {
        // For this photos authority the last path segment is returned as the path instead of
        // querying.
        filePath = if ("com.google.android.apps.photos.content" == authority) {
            lastPathSegment
        } else {
            queryFilePath(context)
        }
    }
    // File
    else if ("file".equals(scheme, ignoreCase = true)) {
        filePath = path
    }
    return filePath
}
