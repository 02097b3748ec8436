/*
 * Builds an AlertDialog from the constructor values. The positive button calls listener if one is
 * set, and the negative button appears only when negative text is given; it has no listener and
 * only closes the dialog.
 */
package com.tortalix.ghrffwrapper.common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, a message and one or two buttons; the positive one runs listener.
 */
class AlertDialogFragment(
    private val title: String,
    private val message: String,
    private val listener: (() -> Unit)?,
    private val positive: String,
    private val negative: String? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> listener?.invoke() }
            .apply { negative?.let { setNegativeButton(it, null) } }
            .create()
}
