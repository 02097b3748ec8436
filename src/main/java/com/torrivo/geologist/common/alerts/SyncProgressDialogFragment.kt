/*
 * Drives a sync progress dialog from status events sent by a view model shared across the
 * R.id.companyCode navigation graph. Each SYNCING event calls visible() on the in-progress panel
 * and gone() on the failure panel. An OFFLINE event does the reverse and stops replication. An
 * IDLE event dismisses the dialog. The failure panel's buttons either restart the pull through the
 * view model or stop it and close the dialog.
 */
package com.torrivo.geologist.common.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.navigation.navGraphViewModels

import com.google.android.material.button.MaterialButton
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper.DESyncStatus
import com.torrivo.geologist.R
import com.torrivo.geologist.common.gone
import com.torrivo.geologist.common.visible
import com.torrivo.geologist.common.base.ViewModelFactory

class SyncProgressDialogFragment : DialogFragment() {
    /**
     * navGraphViewModels gives every destination in that graph the same instance while the graph
     * is on the back stack, so the company stored by startReplication is still there for a retry.
     */
    private val syncProgressViewModel: SyncProgressViewModel by navGraphViewModels(R.id.companyCode) {
        ViewModelFactory {
            SyncProgressViewModel(
                requireActivity().application
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sync_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons are looked up inside the plSyncFailed panel, not the root view.
        requireView().findViewById<View>(R.id.plSyncFailed)
            .findViewById<MaterialButton>(R.id.btnSyncFailureTryAgain)
            .setOnClickListener {
                syncProgressViewModel.retryReplication()
            }
        requireView().findViewById<View>(R.id.plSyncFailed)
            .findViewById<MaterialButton>(R.id.btnCancel)
            .setOnClickListener {
                // Replication is stopped before dismiss so the pull does not keep running after
                // the dialog closes.
                syncProgressViewModel.stopReplication()
                dismiss()
            }

        syncProgressViewModel.syncStatus.observe(viewLifecycleOwner) {
            val syncState = it.message
            when (syncState) {
                DESyncStatus.SYNCING -> {
                    requireView().findViewById<View>(R.id.plSyncInProgress).visible()
                    requireView().findViewById<View>(R.id.plSyncFailed).gone()
                }
                DESyncStatus.OFFLINE -> {
                    requireView().findViewById<View>(R.id.plSyncFailed).visible()
                    requireView().findViewById<View>(R.id.plSyncInProgress).gone()
                    // OFFLINE arrives for both failed and offline callbacks, so replication is
                    // halted and the retry button has to call startReplication again.
                    syncProgressViewModel.stopReplication()
                }
                DESyncStatus.IDLE -> {
                    // IDLE is set only by syncCompleted, so a finished pull closes the dialog by
                    // itself.
                    dismiss()
                }
                else -> {}
            }
        }
    }
}
