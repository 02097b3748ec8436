package com.torrivo.data_engine.utilites

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the server writes them: yyyy-MM-dd'T'HH:mm:ss.SSS'Z', in UTC.
 */
private fun serverFormat(timeZone: String = "UTC") =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }

fun getCurrentDateInServerFormat(): String = Date().getTimeInServerFormat()

fun Date.getTimeInServerFormat(): String = serverFormat().format(this)

/**
 * Reads the string in serverTimeZone, and shifts the result so that formatting it in the device's
 * zone shows the wall time in timeZone. Null when the string is not in the server format.
 */
fun String.toDate(timeZone: String = TimeZone.getDefault().id, serverTimeZone: String = "UTC"): Date? {
    val date = try {
        serverFormat(serverTimeZone).parse(this)
    } catch (e: ParseException) {
        null
    } ?: return null
    val shift = TimeZone.getTimeZone(timeZone).getOffset(date.time) - TimeZone.getDefault().getOffset(date.time)
    return Date(date.time + shift)
}
