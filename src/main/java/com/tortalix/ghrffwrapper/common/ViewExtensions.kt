package com.tortalix.ghrffwrapper.common

import android.view.View
import java.io.File

/** The local PDF that SavePDFFragment shows and uploads when none is stored; its caller sets it. */
lateinit var file: File

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

val View.isVisible: Boolean get() = visibility == View.VISIBLE
