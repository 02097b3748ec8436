/*
 * Groups app-wide helpers: Base64 conversion of bitmaps, a pipeline that turns a bitmap into
 * Base64 full-size and thumbnail strings, a device identifier persisted to a file in public
 * external storage, build-type and device-name lookups, a multi-tap touch listener, a
 * soft-keyboard visibility detector and FCM token retrieval. compressBitmap chains the image
 * helpers: it writes the bitmap to a temp file, runs it through Compressor, decodes the Base64
 * result with getImageFromBase64 and re-encodes the scaled image and thumbnail with
 * getBase64FromImage. The listeners keep their state (tap count, last keyboard state) inside their
 * own anonymous objects, one per registration.
 */
package com.torrivo.geologist.common

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.torrivo.geologist.BuildConfig
import com.torrivo.geologist.common.customViews.imagePicker.UriToImage
import com.torrivo.geologist.common.customViews.imagePicker.compression.Compressor
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun getImageFromBase64(base64String: String?): Bitmap? {
    val decodedString = Base64.decode(base64String, Base64.NO_WRAP)
    // decodeByteArray returns null when the bytes are not a decodable image, which is the null
    // case compressBitmap checks for.
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}

fun getBase64FromImage(bitmap: Bitmap): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 is ignored; NO_WRAP below keeps the Base64 output
    // free of line breaks.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.NO_WRAP)
}

/**
 * Returns a pair of Base64 PNG strings (scaled image, half-size thumbnail), or null when decoding
 * fails or the decoded image is smaller than the target. All work runs synchronously inside the
 * suspendCoroutine block on the caller's dispatcher.
 */
@Throws(IOException::class)
suspend fun compressBitmap(
    bitmap: Bitmap,
    compressor: Compressor
): Pair<String, String>? = suspendCoroutine<Pair<String, String>?> { continuation ->

    // Scales down to the desired size; returns null when the image is smaller than that
    fun scale(bm: Bitmap, desiredWidth: Int, desiredHeight: Int): Bitmap? {
        val w = bm.width
        val h = bm.height
        if (w < desiredWidth || h < desiredHeight) {
            return null
        }
        val matrix = Matrix()
        // The axes are scaled independently, so the result is always exactly the requested size;
        // for example, 1000x800 becomes 640x480 with sx 0.64 and sy 0.6.
        val sx = desiredWidth.toFloat() / w.toFloat()
        val sy = desiredHeight.toFloat() / h.toFloat()
        matrix.postScale(sx, sy)
        return Bitmap.createBitmap(bm, 0, 0, w, h, matrix, false)
    }

    val byteArrayOutputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    val tempImage = File.createTempFile("Image", ".jpg")
    // Compressor works on a File, so the PNG bytes are written to a temp file first and deleted
    // once the compressed Base64 string has been read back.
    FileOutputStream(tempImage).use { byteArrayOutputStream.writeTo(it) }
    byteArrayOutputStream.close()

    val decodedImage = getImageFromBase64(compressor.compressToBase64String(tempImage))
    tempImage.delete()
    if (decodedImage != null) {

        // Landscape images target 640x480, while portrait and square ones target 480x640; a
        // 600x400 input fails the width check and yields null.
        val compressedOriginal = if (decodedImage.width > decodedImage.height) {
            scale(decodedImage, 640, 480)
        } else {
            scale(decodedImage, 480, 640)
        }

        if (compressedOriginal != null) {
            val base64CompressedOriginal: String = getBase64FromImage(compressedOriginal)
            // The thumbnail is half of each scaled dimension, for example 320x240 for a 640x480
            // image.
            val thumBitmap = ThumbnailUtils.extractThumbnail(
                compressedOriginal,
                compressedOriginal.width / 2,
                compressedOriginal.height / 2
            )
            val base64ThumbnailString: String = getBase64FromImage(thumBitmap)
            continuation.resume(Pair(base64CompressedOriginal, base64ThumbnailString))
        } else {
            continuation.resume(null)
        }
    } else {
        continuation.resume(null)
    }
}

/**
 * Returns the identifier stored in uniqueId.txt when that file can be read, otherwise the system
 * ANDROID_ID, which it then tries to store there so later calls return the same value.
 */
fun getDeviceId(context: Context): String? {
    var internalDirectoryPath = File.separator
    val dir = Environment.getExternalStoragePublicDirectory(".torriVo").toString()

    val writeId = { data: String ->
        try {
            File(dir).mkdirs()
            // internalDirectoryPath is File.separator, so the file sits directly inside dir.
            val file = File(dir + internalDirectoryPath, "uniqueId.txt")
            val writer = FileWriter(file)
            writer.write(data)
            writer.close()
        } catch (ex: IOException) {
            // Ignore
        }
    }

    val readId = {
        var storedId: String? = null
        val builder = StringBuilder()

        try {
            val reader = BufferedReader(FileReader(File(dir + internalDirectoryPath, "uniqueId.txt")))
            var line: String? = reader.readLine()

            while (line != null) {
                // Lines are joined without separators, so the stored identifier is the file
                // content with its line breaks removed.
                builder.append(line)
                line = reader.readLine()
            }
            reader.close()

            storedId = builder.toString()
        } catch (e: IOException) {
            // Ignore
        }

        storedId
    }

    val deviceId = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    val existingId = readId()
    return if (existingId != null) {
        existingId
    } else {
        writeId(deviceId)
        deviceId
    }
}

fun getDeviceName(): String {
    return Build.MANUFACTURER + " " + Build.MODEL
}

fun isDevOrQA(): Boolean {
    // The comparison is case-sensitive, so only the exact build types "debug" and "qa" return
    // true.
    return BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = false) ||
            BuildConfig.BUILD_TYPE.equals("qa", ignoreCase = false)
}

/**
 * Runs block after count consecutive short presses, then starts counting again.
 */
fun View.onTap(count: Int, block: () -> Unit) {
    setOnTouchListener(object : View.OnTouchListener {
        var prevTap: Long = 0
        var tapCount = 0

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val currentTime = System.currentTimeMillis()

            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    prevTap = currentTime
                }
                MotionEvent.ACTION_UP -> {
                    // Only the press duration (down to up) is measured: a press no longer than the
                    // tap timeout adds one, while a longer press resets the count. With count 3,
                    // three short presses give 1, 2, 3 and fire block.
                    tapCount = if ((currentTime - prevTap) <= ViewConfiguration.getTapTimeout()) {
                        tapCount.inc()
                    } else {
                        0
                    }
                    Log.d(this@onTap.javaClass.simpleName, tapCount.toString())

                    if (tapCount == count) {
                        // Call action function
                        block.invoke()
                        tapCount = 0
                    } else if (tapCount > count) {
                        tapCount = 0
                    }
                }
            }
            // Returning true consumes every touch event, so the view's own click handling does not
            // receive them.
            return true
        }
    })
}

fun setKeyboardListener(context: Context, listener: OnKeyboardVisibilityListener) {
    // Assumes context is an Activity and watches the first child of its content frame.
    val activityRootView = (context as Activity).findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    activityRootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        var wasOpened = false

        // 100dp is the smallest height difference treated as an open keyboard before the Lollipop
        // adjustment below.
        val DefaultKeyboardDP = 100

        // Lollipop includes the button bar in the root; add its height (48dp) to the estimate
        val EstimatedKeyboardDP =
            DefaultKeyboardDP + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48f else 0f

        val r = Rect()

        override fun onGlobalLayout() {
            val estimatedKeyboardHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                EstimatedKeyboardDP,
                activityRootView.resources.displayMetrics
            )

            activityRootView.getWindowVisibleDisplayFrame(r)
            // The difference is the window height hidden from the visible frame; at density 2, a
            // 1920px root with 1200px visible gives 720px, above the 296px (148dp) threshold, so
            // the keyboard counts as open.
            val heightDiff = activityRootView.rootView.height - (r.bottom - r.top)
            val isOpen = heightDiff >= estimatedKeyboardHeight

            // Layout passes fire often, so the listener is notified only when the open state
            // actually changes.
            if (isOpen == wasOpened) {
                Log.d("Keyboard state", "Ignoring global layout change...")
                return
            }
            wasOpened = isOpen
            listener.onVisibilityChanged(isOpen)
        }
    })
}

fun getBitmap(uri: Uri, contentResolver: ContentResolver): Bitmap {
    return UriToImage(uri, contentResolver = contentResolver).bitmap
}

fun getFcmToken(res: (fcmToken: String?) -> Unit) {
    FirebaseInstanceId.getInstance().instanceId
        .addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // On failure the callback still runs once, with null.
                Log.w("Failed FCM token", "getInstanceId failed", task.exception)
                res(null)
                return@OnCompleteListener
            }

            // Get new Instance ID token
            val fcmToken = task.result?.token
            res(fcmToken)
        })
}
