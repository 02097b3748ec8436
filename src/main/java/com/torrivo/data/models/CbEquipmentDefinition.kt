/*
 * Pairs a required id with optional equipment and equipmentType strings.
 */
package com.torrivo.data.models

data class CbEquipmentDefinition(
	var _id: String,
	var equipment: String? = null,
	var equipmentType: String? = null
)
