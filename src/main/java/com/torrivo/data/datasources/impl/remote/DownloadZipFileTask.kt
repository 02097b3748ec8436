/*
 * Writes a downloaded response body into a zip file in a hidden ".tiles" folder on external
 * storage, then unzips it there. saveToDisk runs on the background thread, copying in 4096-byte
 * chunks and publishing each cumulative byte count with the total size. onProgressUpdate turns
 * those pairs into percentage strings for the progress callback. A (100, 0) pair marks completion,
 * so onProgressUpdate unzips, deletes the zip and reports RESULT_SUCCESS. A (-1, -1) pair or a
 * caught IOException reports RESULT_FAILED through the result callback, not through the task's
 * return value.
 */
package com.torrivo.data.datasources.impl.remote

import android.os.AsyncTask
import android.os.Environment
import android.util.Log
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class DownloadZipFileTask(private val zipFileName: String, private val result: (String) -> Unit,
                          private val progress: (String) -> Unit) : AsyncTask<ResponseBody, Pair<Int, Long>, String>() {

    companion object {
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val RESULT_FAILED  = "RESULT_FAILED"
    }
    /**
     * Only the first body is used, and a null body writes nothing and triggers neither callback.
     */
    override fun doInBackground(vararg urls: ResponseBody?): String? {
        val response = urls[0]
        if (response != null) {
            saveToDisk(response, zipFileName)
        }
        return null
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

    private fun saveToDisk(body: ResponseBody, filename: String) {
        try {
            // onProgressUpdate rebuilds this same path to find the zip, so the two must stay in
            // step.
            val destinationFile = File(Environment.getExternalStorageDirectory(), ".tiles")
            if (!destinationFile.isDirectory)
                destinationFile.mkdir()

            val file = File(destinationFile, filename)

            var inputStream: InputStream? = null

            var outputStream: OutputStream? = null
            try {
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                val data = ByteArray(4096)
                var count: Int
                var progress = 0
                // contentLength may be -1 when the size is unknown; the percentage branch then
                // never fires because it needs a positive total.
                val fileSize = body.contentLength()
                Log.d("Update", "File Size=$fileSize")
                count = inputStream!!.read(data)
                while (count != -1) {
                    outputStream!!.write(data, 0, count)
                    progress += count

                    // After 8192 of 20480 bytes this publishes (8192, 20480), which
                    // onProgressUpdate shows as 40.
                    doProgress(Pair(progress, fileSize))
                    Log.d("UpDate", "Progress: $progress/$fileSize >>>> " + progress.toFloat() / fileSize)

                    count = inputStream!!.read(data)
                }

                outputStream!!.flush()

                Log.d("Update", file.parent)
                // 100 of 0 bytes, which no byte count sends, is what onProgressUpdate treats as
                // completion and the trigger to unzip.
                doProgress(Pair(100, 0L))
            } catch (e: IOException) {
                e.printStackTrace()
                // (-1, -1) is the failure marker that onProgressUpdate checks for.
                doProgress(Pair<Int, Long>(-1, -1))
                Log.d("Update", "Failed to save the file!")
                result(RESULT_FAILED)
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // Catches IOExceptions thrown outside the inner handler, such as those from closing
            // the streams in finally.
            e.printStackTrace()
            Log.d("Update", "Failed to save the file!")
            result(RESULT_FAILED)
        }
    }

    override fun onProgressUpdate(vararg pairs: Pair<Int, Long>?) {
        if (pairs.isNotEmpty()) {
            val pair = pairs[0]
            if (pair != null) {
                Log.d("API123", pair.second.toString() + " ")
                // This branch runs on the UI thread, so the unzip and the delete run there too.
                if (pair.first == 100 && pair.second == 0L) {
                    progress(pair.first.toString())
                    Log.d("progressUpdate", "Success")
                    val destinationFile = File(Environment.getExternalStorageDirectory(), ".tiles")
                    val zipFile = File(destinationFile, zipFileName)

                    UnzipUtility.unzip(zipFile.absolutePath, destinationFile.absolutePath)

                    zipFile.delete()
                    result(RESULT_SUCCESS)
                }
                if (pair.second > 0) {
                    // For example, (3000, 12000) gives 0.25 * 100 = 25.
                    val currentProgress = (pair.first.toDouble() / pair.second * 100).toInt()
                    progress(currentProgress.toString())
                    Log.d("progressUpdate", "update:$currentProgress")
                }

                // (-1, -1) has a negative total, so only this branch runs for it.
                if (pair.first == -1) {
                    // failed to save the file
                    Log.d("progressUpdate", "Failed")
                    result(RESULT_FAILED)

                }
            }
        }
    }

    /**
     * Public wrapper around AsyncTask's protected publishProgress, which delivers each pair to
     * onProgressUpdate on the UI thread.
     */
    fun doProgress(progressDetails: Pair<Int, Long>) {
        publishProgress(progressDetails)
    }
}
