/*
 * Carries filter choices between screens as a Parcelable: the selected values and the full option
 * list, tagged with an id that defaults to a fresh random UUID.
 */
package com.torrivo.geologist.features.files.fragment

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class FilterArgs(val randomId: String = UUID.randomUUID().toString(),
                      val selected: List<String>,
                      var total: List<String>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(randomId)
        parcel.writeStringList(selected)
        parcel.writeStringList(total)
    }

    companion object CREATOR : Parcelable.Creator<FilterArgs> {
        /**
         * Reads fields back in the order writeToParcel wrote them: id, selected, then total. The
         * !! throws if any of them was written as null.
         */
        override fun createFromParcel(parcel: Parcel): FilterArgs = FilterArgs.let {
            FilterArgs(parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<FilterArgs?> = arrayOfNulls(size)
    }
}
