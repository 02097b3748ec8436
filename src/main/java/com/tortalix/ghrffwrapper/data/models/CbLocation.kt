package com.tortalix.ghrffwrapper.data.models

/**
 * Positional arguments must match the CbLocationDefinition constructor order exactly.
 */
fun CbLocation.getDefinition() : CbLocationDefinition {
    return CbLocationDefinition(_id, locationName, locationType, status, beaconId, alwaysAvailable)
}
