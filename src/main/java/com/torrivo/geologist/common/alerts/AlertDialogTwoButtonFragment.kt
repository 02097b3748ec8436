/*
 * Shows a dialog with a title, a message, and positive and negative buttons, all taken from a
 * Bundle that twoButtonAlert fills. Arguments are read lazily when the view is filled, and string
 * resources serve as defaults for missing values. Each click passes the fragment's tag to a
 * TwoButtonAlertAction listener, then dismisses.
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

/**
 * These keys are private to this file and must match the ones twoButtonAlert writes. Sharing names
 * with the one-button file causes no clash.
 */
private const val ARG_TITLE = "ARG_TITLE"
private const val ARG_CONTENT = "ARG_CONTENT"
private const val ARG_P_BUTTON = "ARG_P_BUTTON"
private const val ARG_N_BUTTON = "ARG_N_BUTTON"

class AlertDialogTwoButtonFragment : DialogFragment() {

    private val titleData: String by lazy {
        arguments?.getString(ARG_TITLE) ?: getString(R.string.app_name)
    }

    private val contentData: String by lazy {
        arguments?.getString(ARG_CONTENT) ?: ""
    }

    private val pTextData: String by lazy {
        arguments?.getString(ARG_P_BUTTON) ?: getString(R.string.okay)
    }

    private val nTextData: String by lazy {
        arguments?.getString(ARG_N_BUTTON) ?: getString(R.string.cancel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_alert_dialog_two_button, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).text = titleData
        requireView().findViewById<TextView>(R.id.tvContent).text = contentData

        requireView().findViewById<MaterialButton>(R.id.btnPositive)?.text =
            pTextData

        requireView().findViewById<MaterialButton>(R.id.btnNegative)?.text =
            nTextData

        // Notify the parent fragment if there is one, otherwise the host activity
        requireView().findViewById<MaterialButton>(R.id.btnPositive)?.setOnClickListener {
            // Whenever a parent fragment exists, the let block yields Unit, so the activity is
            // asked only when there is no parent. If the parent does not implement
            // TwoButtonAlertAction, no one is notified. Passing the tag, which is the one given to
            // show(), lets one listener tell several dialogs apart.
            parentFragment?.let { p ->
                if (p is TwoButtonAlertAction) {
                    p.onPositiveClick(tag)
                }
            } ?: requireActivity().let { a ->
                if (a is TwoButtonAlertAction) {
                    a.onPositiveClick(tag)
                }
            }

            dismiss()
        }

        // This uses the same parent-then-activity routing as the positive button, but reports
        // onNegativeClick.
        requireView().findViewById<MaterialButton>(R.id.btnNegative)?.setOnClickListener {
            parentFragment?.let { p ->
                if (p is TwoButtonAlertAction) {
                    p.onNegativeClick(tag)
                }
            } ?: requireActivity().let { a ->
                if (a is TwoButtonAlertAction) {
                    a.onNegativeClick(tag)
                }
            }
            dismiss()
        }
    }

}

/**
 * The receiver is not used in the body; it only restricts where this builder can be called.
 */
fun TwoButtonAlertAction.twoButtonAlert(
    title: String, content: String,
    pText: String, nText: String
): AlertDialogTwoButtonFragment {
    return AlertDialogTwoButtonFragment().apply {
        arguments = Bundle().apply {
            putString(ARG_TITLE, title)
            putString(ARG_CONTENT, content)
            putString(ARG_P_BUTTON, pText)
            putString(ARG_N_BUTTON, nText)
        }
    }
}
