/*
 * Receives fused-location callbacks for ImageSaveDialogFragment. The first result is written into
 * the fragment's mCurrentLocation, and the callback unregisters itself through the fragment's
 * client so that only one fix is taken. It then closes the shared progress dialog.
 */
package com.tortalix.ghrffwrapper.rffViews.images

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.rba.ui.dialog.MaterialDialog

class GetLocationListener(
    private val fragment: ImageSaveDialogFragment,
    private val progressDialog: MaterialDialog
) : LocationCallback()
{

    override fun onLocationResult(locationResult: LocationResult) {
        fragment.mCurrentLocation = locationResult.lastLocation
        fragment.mLocationClient?.removeLocationUpdates(this)
        progressDialog.dismiss()
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        if (!locationAvailability.isLocationAvailable) {
            progressDialog.dismiss()
        }
    }
}
