/*
 * Google Maps tiles are served from PNG files on external storage laid out as .tiles/zoom/x/y.png.
 * getTile first flips y. It then asks the subclass's getTileZoom map whether the zoom level
 * exists, reads the matching file into bytes and wraps them as a 256×256 Tile. A zoom level with
 * no entry gives NO_TILE, a missing file gives null, and any other read error becomes an
 * AssertionError. Hom builds the zoom map by scanning the tile folder on each call.
 */
package com.tortalix.ghrffwrapper.feature.map.googleMap

import android.graphics.Rect
import android.os.Environment
import android.util.Log

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

abstract class CustomMapTileProvider : TileProvider {

    /**
     * Only the presence of the zoom key matters; x and y are not read. Each check calls
     * getTileZoom, so Hom rescans the folders for every tile request.
     */
    private fun hasTile(x: Int, y: Int, zoom: Int): Boolean {
        val bounds = getTileZoom()[zoom]
        return bounds != null
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // The flipped y is used for both the check and the file path, so the y file names on disk
        // are flipped values.
        val fixedY = fixYCoordinate(y, zoom)
        if (!hasTile(x, fixedY, zoom)) {
            return TileProvider.NO_TILE
        }

        val tileImage = readTileImage(x, fixedY, zoom)
        // A null here means the tile file was not found.
        return if (tileImage != null) Tile(TILE_WIDTH, TILE_HEIGHT, tileImage) else null
    }

    private fun readTileImage(x: Int, y: Int, zoom: Int): ByteArray? {
        try {
            val buffer: InputStream
            // Only a missing file is caught here and turned into null; other I/O errors reach the
            // outer catch.
            try {
                buffer = FileInputStream(getTileFile(x, y, zoom))
            } catch (ex: FileNotFoundException) {
                return null
            }

            val output = ByteArrayOutputStream()
            // use closes the stream even if a read throws.
            buffer.use {
                val data = ByteArray(BUFFER_SIZE)
                // The stream is copied in chunks of up to 16 KB until read returns -1.
                var nRead = it.read(data, 0, BUFFER_SIZE)
                while (nRead != -1) {
                    output.write(data, 0, nRead)
                    nRead = it.read(data, 0, BUFFER_SIZE)
                }
            }

            output.flush()
            return output.toByteArray()
        } catch (e: IOException) {
            // The IOException is rethrown as an Error that keeps its stack trace, so callers see
            // an AssertionError instead.
            val ae = AssertionError("error reading tile: " + e)
            ae.stackTrace = e.stackTrace
            throw ae
        }

    }

    private fun getTileFile(x: Int, y: Int, zoom: Int): String {
        // For example, zoom 15, x 10 and y 5 give <external storage>/.tiles/15/10/5.png.
        return File(Environment.getExternalStorageDirectory(), TILE_FOLDER_NAME).absolutePath +
                "/" + zoom +
                "/" + x +
                "/" + y + ".png"
    }

    /**
     * Flips the Y coordinate within the tile range of the zoom level.
     */
    private fun fixYCoordinate(y: Int, zoom: Int): Int {
        // The range 0 to 2^zoom−1 maps onto itself reversed. At zoom 3, 1 shl 3 is 8, so y 2
        // becomes 8−2−1 = 5.
        return (1 shl zoom) - y - 1
    }

    abstract fun getTileZoom(): Map<Int, Rect>

    class Hom : CustomMapTileProvider() {
        override fun getTileZoom(): Map<Int, Rect> {
            val zoomBounds = HashMap<Int, Rect>()
            val tileFolder = File(Environment.getExternalStorageDirectory(), TILE_FOLDER_NAME)
            // listFiles returns null when the folder is missing, which gives an empty map, so
            // every tile is NO_TILE. Entries whose names are not integers are skipped.
            tileFolder.listFiles()?.toCollection(ArrayList())?.forEach { file ->
                if (file.name.toIntOrNull() != null) {
                    val files = file.listFiles()?.filter { it.name.toIntOrNull() != null }
                        ?.sortedBy { it.name }?.takeIf { it.isNotEmpty() } ?: return@forEach
                    Log.d(
                        "FOlder",
                        "Folder" + file.name + ",First file" + files?.first()?.name + ",5604,last filr" + files?.last()?.name + ",5605"
                    )
                    // Left and right come from the first and last x folder; top and bottom are
                    // fixed. A zoom folder with no numeric subfolders has no tiles and no entry.
                    zoomBounds[file.name.toInt()] =
                        Rect(
                            files!!.first().name.toInt(),
                            5604,
                            files.last().name.toInt(),
                            5605
                        )
                }
            }
            return zoomBounds
        }
    }

    companion object {

        /**
         * The folder name starts with a dot, which hides it on Unix-like file systems.
         */
        const val TILE_FOLDER_NAME = ".tiles"

        private const val TILE_WIDTH = 256
        private const val TILE_HEIGHT = 256
        private const val BUFFER_SIZE = 16 * 1024

        /**
         * @return all the tile providers
         */
        fun allTileProviders(): Array<CustomMapTileProvider> = arrayOf(Hom())
    }
}
