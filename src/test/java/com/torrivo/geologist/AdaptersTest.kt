package com.torrivo.geologist

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.torrivo.geologist.features.files.adapter.FileFilterAdapter
import com.torrivo.geologist.features.location.locationList.LocationData
import com.torrivo.geologist.features.location.locationList.LocationListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show(adapter: RecyclerView.Adapter<*>, submit: () -> Unit) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        submit()
        shadowOf(getMainLooper()).idle()
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    @Test
    fun locationListShowsEachLocationAndOpensTheTappedOne() {
        var opened: LocationData? = null
        val adapter = LocationListAdapter { opened = it }
        val list = show(adapter) {
            adapter.submitList(listOf(
                LocationData("l1", "Ramp 1", "Drilling", "12.5", "Gold", "2021-03-01"),
                LocationData("l2", "Ramp 2", null, null, "Copper", null),
            ))
        }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Ramp 2", row.findViewById<TextView>(R.id.tvLocationName).text.toString())
        assertEquals("Copper", row.findViewById<TextView>(R.id.tvLastMaterial).text.toString())

        row.performClick()
        assertEquals("l2", opened?.id)
    }

    @Test
    fun tagFilterTapTogglesTheTagInTheSelection() {
        val adapter = FileFilterAdapter().apply { mSelectedList = mutableListOf("assay") }
        val list = show(adapter) { adapter.submitList(listOf("assay", "geology")) }
        val chip = { position: Int -> list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Chip>(R.id.chip) }
        assertEquals(true, chip(0).isChecked)

        chip(1).performClick()
        chip(0).performClick()

        assertEquals(listOf("geology"), adapter.mSelectedList)
    }
}
