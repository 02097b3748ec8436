/*
 * Finds the first configured shift that contains the current moment. Each shift's colon-separated
 * start and end times are set on today's date. A start hour above the end hour marks a shift that
 * crosses midnight, so the start moves back a day or the end moves forward a day. Returns null
 * when no shift matches.
 */
package com.torrivo.data.common.shift

import com.torrivo.data.models.CbCompanyConfiguration
import com.torrivo.data_engine.utilites.getTimeInServerFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getShiftDetails(companyConfig: CbCompanyConfiguration): ShiftDetails? {
    companyConfig.shifts?.forEach { e ->
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        val split1 = e.startTime?.split(":")
        val split2 = e.endTime?.split(":")

        // A null time counts as 00:00:00; fewer than three parts, or parts that are not numbers,
        // throw.
        val fromHour = split1?.get(0)?.toInt() ?: 0
        val fromMin = split1?.get(1)?.toInt() ?: 0
        val fromSec = split1?.get(2)?.toInt() ?: 0

        val toHr = split2?.get(0)?.toInt() ?: 0
        val toMm = split2?.get(1)?.toInt() ?: 0
        val toSec = split2?.get(2)?.toInt() ?: 0

        val currCal = Calendar.getInstance()
        val currentTime = dateFormat.parse(dateFormat.format(currCal.time))
        currCal.set(Calendar.HOUR_OF_DAY, fromHour)
        currCal.set(Calendar.MINUTE, fromMin)
        currCal.set(Calendar.SECOND, fromSec)
        val startTime = dateFormat.parse(dateFormat.format(currCal.time))

        // Shift spanning midnight: it started on the previous day
        if (fromHour > toHr && currentTime != null && currentTime.before(startTime)) {
            // Example: for a 22:00:00 to 06:00:00 shift at 02:00, the start becomes yesterday
            // 22:00 and the end stays today 06:00.
            currCal.add(Calendar.DATE, -1)
        }
        val fromTime = dateFormat.parse(dateFormat.format(currCal.time))

        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, toHr)
        cal.set(Calendar.MINUTE, toMm)
        cal.set(Calendar.SECOND, toSec)
        val toTime = dateFormat.parse(dateFormat.format(cal.time))

        // Shift spanning midnight: it ends on the next day
        if (fromHour > toHr && currentTime != null && currentTime.after(toTime)) {
            cal.add(Calendar.DATE, 1)
        }
        val toTime2 = dateFormat.parse(dateFormat.format(cal.time))


        val format = SimpleDateFormat(SHIFT_DATE_FORMAT, Locale.getDefault())
        // Both bounds are exclusive, so a moment exactly at the start or end matches nothing.
        if (currentTime != null && currentTime.after(fromTime) && currentTime.before(toTime2)) {
            // shiftDate comes from the start, so for an overnight shift it can name the previous
            // day.
            return ShiftDetails(shiftName = e.shiftName, shiftStartDate = fromTime.getTimeInServerFormat(), shiftEndDate = toTime2.getTimeInServerFormat(), shiftDate = format.format(fromTime))
        }
    }
    return null
}
private const val SHIFT_DATE_FORMAT = "yyyy-MM-dd"
