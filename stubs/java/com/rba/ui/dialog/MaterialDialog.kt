// Stand-in for com.rba.ui.dialog.MaterialDialog (not served): a plain dialog showing a spinning
// progress bar until it is dismissed. Only the members that are called.
package com.rba.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class MaterialDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
