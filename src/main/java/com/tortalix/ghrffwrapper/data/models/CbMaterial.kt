package com.tortalix.ghrffwrapper.data.models

/**
 * Positional arguments must match the CbMaterialDefinition constructor order exactly.
 */
fun CbMaterial.getDefinition() : CbMaterialDefinition {
    return CbMaterialDefinition(_id, materialCategory, materialName, factors)
}
