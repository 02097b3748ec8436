/*
 * Shows a dialog with a title, a message and one button, all taken from a Bundle that
 * singleButtonAlert fills. The view is inflated from a layout and filled from arguments read
 * lazily. A button click calls the parent fragment's SingleButtonAlertAction callback, then
 * dismisses.
 */
package com.torrivo.geologist.common.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.torrivo.geologist.R

private const val ARG_TITLE = "ARG_TITLE"
private const val ARG_CONTENT = "ARG_CONTENT"
private const val ARG_BUTTON = "ARG_BUTTON"

class AlertDialogOneButtonFragment : DialogFragment() {

    /**
     * These are first read in onViewCreated, after the arguments are set and the fragment has a
     * context. A missing title falls back to the app name, a missing message to an empty string,
     * and a missing label to the okay string.
     */
    private val titleData: String by lazy {
        arguments?.getString(ARG_TITLE) ?: getString(R.string.app_name)
    }

    private val contentData: String by lazy {
        arguments?.getString(ARG_CONTENT) ?: ""
    }

    private val nTextData: String by lazy {
        arguments?.getString(ARG_BUTTON) ?: getString(R.string.okay)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_alert_dialog_one_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).text = titleData
        requireView().findViewById<TextView>(R.id.tvContent).text = contentData

        requireView().findViewById<MaterialButton>(R.id.btnNeutral)?.text =
            nTextData

        // Only a parent fragment that implements SingleButtonAlertAction hears the click. A host
        // activity is never notified, but the dialog still dismisses.
        requireView().findViewById<MaterialButton>(R.id.btnNeutral)?.setOnClickListener {
            (parentFragment as? SingleButtonAlertAction)?.onAlertOptionClicked()
            dismiss()
        }

    }

}

/**
 * The receiver is not used in the body; it only limits where this builder can be called.
 */
fun SingleButtonAlertAction.singleButtonAlert(
    title: String, content: String,
    pText: String
): AlertDialogOneButtonFragment {
    return AlertDialogOneButtonFragment().apply {
        arguments = Bundle().apply {
            putString(ARG_TITLE, title)
            putString(ARG_BUTTON, pText)
            putString(ARG_CONTENT, content)
        }
    }
}
