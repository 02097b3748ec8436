package com.tortalix.ghrffwrapper.data.models

import com.google.gson.annotations.SerializedName

/**
 * An equipment's last-known state, as one entry of EquipmentLastKnownDataList.equipments.
 */
data class CbEquipmentState(
    @SerializedName("equipment") var equipment: CbEquipmentDefinition? = null,
    @SerializedName("state") var state: EquipmentState? = null,
    @SerializedName("location") var location: CbLocationDefinition? = null,
    @SerializedName("rtlsStatus") var rtlsStatus: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null
)

/** The equipment's state and the colour it is shown in, e.g. "#2E7D32". */
data class EquipmentState(
    @SerializedName("name") var name: String? = null,
    @SerializedName("color") var color: String? = null
)
