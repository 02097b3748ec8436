/*
 * Formats server date strings for display using a company configuration. init must run before any
 * display call, because the time zone is read lazily from that configuration on first use and then
 * kept. Each of the three display methods parses the input with toDate, passing the configured
 * zone and "UTC", then reformats it in the device's default zone and locale. The pattern comes
 * from the configuration, or falls back to "yyyy-MM-dd HH:mm" when none is set.
 */
package com.torrivo.geologist.common

import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data_engine.utilites.toDate
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * Set by init; each display method reads dateDisplayFormats from it on every call.
     */
    private lateinit var config: CbCompanyConfiguration
    /**
     * Computed once, on first access, so calling init again later does not change the zone used;
     * the !! throws if the configuration has no timezone.
     */
    private val timeZone: String by lazy { config.timezone!! }

    fun init(config: CbCompanyConfiguration) {
        this.config = config
    }

    /**
     * Uses the date pattern. A null input returns null; an input that fails to parse, or any
     * exception (including config not yet set by init), returns the original string unchanged.
     */
    fun getDateToDisplay(date: String?): String? {
        var outputDate: String? = null
        try {
            if (date != null) {
                val inputDate = date.toDate(timeZone, "UTC")
                if (inputDate != null) {
                    outputDate =
                        SimpleDateFormat(
                            this.config.dateDisplayFormats?.date ?: DATE_SERVER_FORMAT,
                            Locale.getDefault()
                        ).apply { timeZone = TimeZone.getDefault() }
                            .format(
                                inputDate
                            )
                }
            }
        } catch (e: Exception) {
            e.toString()
            e.printStackTrace()
        }
        // Falls back to the raw input so callers always get something printable for non-null
        // input.
        return outputDate ?: date
    }

    /**
     * Same flow as getDateToDisplay but with the configured time pattern; missing pattern gives
     * the full "yyyy-MM-dd HH:mm" form, not just a time.
     */
    fun getTimeToDisplay(date: String?): String? {
        var outputDate: String? = null
        try {
            if (date != null) {
                val inputDate = date.toDate(timeZone, "UTC")
                if (inputDate != null) {
                    outputDate =
                        SimpleDateFormat(
                            this.config.dateDisplayFormats?.time ?: DATE_SERVER_FORMAT,
                            Locale.getDefault()
                        ).apply { timeZone = TimeZone.getDefault() }
                            .format(
                                inputDate
                            )
                }
            }
        } catch (e: Exception) {
            e.toString()
            e.printStackTrace()
        }
        return outputDate ?: date
    }

    /**
     * Same flow with the configured combined date-and-time pattern.
     */
    fun getDateAndTimeToDisplay(date: String?): String? {
        var outputDate: String? = null
        try {
            if (date != null) {
                val inputDate = date.toDate(timeZone, "UTC")
                if (inputDate != null) {
                    outputDate =
                        SimpleDateFormat(
                            this.config.dateDisplayFormats?.dateAndTime ?: DATE_SERVER_FORMAT,
                            Locale.getDefault()
                        ).apply { timeZone = TimeZone.getDefault() }
                            .format(
                                inputDate
                            )
                }
            }
        } catch (e: Exception) {
            e.toString()
            e.printStackTrace()
        }
        return outputDate ?: date
    }

    private const val DATE_SERVER_FORMAT = "yyyy-MM-dd HH:mm"
    /**
     * Day-only pattern, public for use by callers outside this object.
     */
    const val SHIFT_DATE_FORMAT = "yyyy-MM-dd"
}
