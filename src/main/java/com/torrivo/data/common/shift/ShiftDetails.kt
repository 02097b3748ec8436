/*
 * Describes the current shift by name, start, end and calendar date.
 */
package com.torrivo.data.common.shift

data class ShiftDetails(val shiftName: String? = null,
                        val shiftStartDate: String? = null,
                        val shiftEndDate: String? = null,
                        val shiftDate: String? = null)
