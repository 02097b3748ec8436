// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, not served): it keeps the
// PDF it is given and shows a plain page; it renders no PDF. Only the members the app calls.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import java.io.InputStream

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** The bytes of the document last loaded, or null before any load. */
    var document: ByteArray? = null
        private set

    fun fromStream(stream: InputStream) = Configurator(stream.use { it.readBytes() })

    inner class Configurator(private val bytes: ByteArray) {
        fun load() {
            document = bytes
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.LTGRAY)
        if (document != null) {
            val margin = width / 12f
            canvas.save()
            canvas.clipRect(margin, margin, width - margin, height - margin)
            canvas.drawColor(Color.WHITE)
            canvas.restore()
        }
    }
}
