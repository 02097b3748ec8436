package com.torrivo.data.datasources.impl.remote

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This utility extracts files and directories of a standard zip file to
 * a destination directory.
 *
 */
object UnzipUtility {
    /**
     * Size of each chunk copied from an entry to disk.
     */
    private const val BUFFER_SIZE = 4096

    /**
     * Extracts a zip file to a destination directory in the background on the IO dispatcher.
     * @param zipFilePath path of the zip file
     * @param destDirectory path of the destination directory
     */
    fun unzip(zipFilePath: String, destDirectory: String) {
        // Runs extraction on the IO dispatcher and returns at once. Any exception is printed and
        // swallowed, so the caller gets no signal of success or failure.
        val job = Job()
        CoroutineScope(Dispatchers.IO + job).launch {
            var zipIn: ZipInputStream? = null
            try {
                val destDir = File(destDirectory)
                if (!destDir.exists()) {
                    // mkdir creates only the last path level, so the parent of destDirectory must
                    // already exist.
                    destDir.mkdir()
                }
                zipIn = ZipInputStream(FileInputStream(zipFilePath))
                var entry: ZipEntry? = zipIn.nextEntry
                // iterates over entries in the zip file
                while (entry != null) {
                    // Example: entry "12/3/5.png" maps to destDirectory/12/3/5.png.
                    val filePath: String = destDirectory + File.separator + entry.name
                    // Names such as "../x" resolve outside destDir and are dropped.
                    if (!isWithin(destDir, File(filePath))) {
                        // entries resolving outside the destination directory are skipped
                    } else if (!entry.isDirectory) {
                        // if the entry is a file, extracts it
                        if(entry.name.contains("__MACOSX/").not())
                            // Entries under "__MACOSX/" hold archive metadata and are not
                            // extracted.
                            extractFile(zipIn, filePath)
                    } else {
                        // if the entry is a directory, make the directory
                        if(entry.name.contains("__MACOSX/").not()) {
                            val dir = File(filePath)
                            dir.mkdirs()
                        }
                    }
                    zipIn.closeEntry()
                    entry = zipIn.nextEntry
                }
                zipIn.close()
            }
            catch(e:Exception) {
                e.printStackTrace()
            }
            finally {
                zipIn?.close()
            }
            job.complete()
        }

    }

    private fun isWithin(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // The trailing separator stops a sibling such as "/a/tiles2" matching base "/a/tiles".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return targetPath == basePath || targetPath.startsWith(prefix)
    }

    /**
     * Extracts a zip entry (file entry)
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun extractFile(zipIn: ZipInputStream, filePath: String) {
        // Many archives hold no entries for folders, so the entry's folders are made here.
        File(filePath).parentFile?.mkdirs()
        BufferedOutputStream(FileOutputStream(filePath)).use { bos ->
            val bytesIn = ByteArray(BUFFER_SIZE)
            var read = 0
            // read returns -1 at the end of the current entry, not the whole archive.
            while (zipIn.read(bytesIn).also { read = it } != -1) {
                bos.write(bytesIn, 0, read)
            }
        }
    }
}
