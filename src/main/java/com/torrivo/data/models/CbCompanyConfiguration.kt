/*
 * Models the company configuration document; Shift and DateDisplayFormats are plain JSON objects
 * nested inside it, not documents of their own, so they carry no id or type. Key names sit in
 * companion constants so other code can refer to the same spelling.
 */
package com.torrivo.data.models

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.base.CbBaseModel

/**
 * The company's configuration: its time zone, its shifts ("HH:mm:ss" windows), how many days of
 * history a device keeps, and the date formats to display.
 */
data class CbCompanyConfiguration(
    @SerializedName(TIMEZONE)
    var timezone: String? = null,
    @SerializedName(DEVICE_HISTORY_DURATION)
    var deviceHistoryDuration: Int? = null,
    @SerializedName(SHIFTS)
    var shifts: List<Shift>? = null,
    @SerializedName(DATE_DISPLAY_FORMATS)
    var dateDisplayFormats: DateDisplayFormats? = null
) : CbBaseModel() {

    /**
     * Start and end times stay as strings; nothing here parses them or checks their order.
     */
    data class Shift(
        @SerializedName("shiftName") var shiftName: String? = null,
        @SerializedName("startTime") var startTime: String? = null,
        @SerializedName("endTime") var endTime: String? = null
    )

    data class DateDisplayFormats(
        @SerializedName("date") var date: String? = null,
        @SerializedName("time") var time: String? = null,
        @SerializedName("dateAndTime") var dateAndTime: String? = null
    )

    init {
        /**
         * Runs on every construction, so a new configuration always carries TYPE.
         */
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_company_configuration"
        const val TIMEZONE = "timezone"
        const val DEVICE_HISTORY_DURATION = "deviceHistoryDuration"
        const val SHIFTS = "shifts"
        const val DATE_DISPLAY_FORMATS = "dateDisplayFormats"
    }
}
