package com.torrivo.geologist.common

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for runtime permissions on behalf of a fragment, which hands the answer back through
 * handleRequestPermissionResult.
 */
class PermissionManager(private val fragment: Fragment) {

    enum class PERMISSION(val permission: String) {
        CAMERA(Manifest.permission.CAMERA),
        STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    interface PermissionsRequestListener {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    private var pending: Pair<Array<PERMISSION>, PermissionsRequestListener>? = null

    private fun Array<PERMISSION>.allGranted() = all {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it.permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(permissions: Array<PERMISSION>, listener: PermissionsRequestListener) {
        if (permissions.allGranted()) {
            listener.onPermissionGranted()
        } else {
            pending = permissions to listener
            fragment.requestPermissions(permissions.map { it.permission }.toTypedArray(), REQUEST_CODE)
        }
    }

    fun handleRequestPermissionResult(requestCode: Int) {
        if (requestCode != REQUEST_CODE) return
        pending?.let { (permissions, listener) ->
            pending = null
            if (permissions.allGranted()) listener.onPermissionGranted() else listener.onPermissionDenied()
        }
    }

    companion object {
        private const val REQUEST_CODE = 300
    }
}
