package com.torrivo.geologist

import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.tortalix.ghrffwrapper.data.models.CbEquipmentDefinition
import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.tortalix.ghrffwrapper.data.models.EquipmentState
import com.tortalix.ghrffwrapper.feature.map.MineMapData
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentData
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentsAdapter
import com.tortalix.ghrffwrapper.feature.map.locationAndEquipment.EquipmentOrLocationSelectListener
import com.torrivo.geologist.features.files.adapter.FileFilterAdapter
import com.torrivo.geologist.features.location.locationList.LocationData
import com.torrivo.geologist.features.location.locationList.LocationListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    @Test
    fun aRecycledEquipmentRowShowsNoDotForAStateWithoutColour() {
        val adapter = EquipmentsAdapter(object : EquipmentOrLocationSelectListener {
            override fun onSelected(data: MineMapData) {}
            override fun onEquipmentSelected(data: MineMapData?) {}
        })
        val row = { state: EquipmentState -> EquipmentData("LOADER", MineMapData(cbEquDefinition = CbEquipmentState(CbEquipmentDefinition(equipment = "LD-02"), state)), EquipmentData.CHILD) }
        val list = show(adapter) { adapter.submitList(listOf(row(EquipmentState("IDLE", "#F9A825")))) }
        val holder = list.findViewHolderForAdapterPosition(0) as EquipmentsAdapter.Holder

        holder.bind(row(EquipmentState("UNKNOWN", null)))

        assertNull(holder.itemView.findViewById<TextView>(R.id.tvString).compoundDrawables[0])
    }
}
