@file:JvmName("CbMaterialKt")

package com.torrivo.data.models

/**
 * Arguments are positional and must follow the constructor order: id, category, name.
 * materialGrade is left null.
 */
fun CbMaterial.getDefinition(): CbMaterialDefinition = CbMaterialDefinition(
    _id,
    materialCategory,
    materialName
)
