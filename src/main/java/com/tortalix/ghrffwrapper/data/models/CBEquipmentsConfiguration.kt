package com.tortalix.ghrffwrapper.data.models

/**
 * The equipment configuration document; its attachments are the equipment icons.
 */
class CBEquipmentsConfiguration : CbBaseModel() {
    init {
        type = "_gh_equipment_configuration"
    }
}
