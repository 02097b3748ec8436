package com.torrivo.data.models

/**
 * Builds the reduced location form that CbLocationUpdates stores under its location key.
 */
fun CbLocation.getDefinition(): CbLocationDefinition {
    return CbLocationDefinition(this._id, this.locationName, this.locationType, this.status, this.beaconId, this.alwaysAvailable)
}
