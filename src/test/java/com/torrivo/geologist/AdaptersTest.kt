/*
 * Checks the app's list adapters and custom views inside a Robolectric AppCompatActivity. show
 * puts an adapter into a RecyclerView and submits data. It then runs the main looper until idle so
 * posted list updates land, and lays the list out at 1000 by 2000 pixels so the rows exist as view
 * holders. Each test then reads bound rows, clicks or edits them, and checks what the callbacks
 * reported.
 */
package com.torrivo.geologist

import android.graphics.Bitmap
import android.os.Looper.getMainLooper
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.torrivo.geologist.common.customViews.colorSeeekBar.RFDrawView
import com.torrivo.geologist.common.customViews.imagePicker.ImagePicker
import com.torrivo.geologist.features.files.adapter.FileFilterAdapter
import com.torrivo.geologist.features.location.addLog.MaterialSampling
import com.torrivo.geologist.features.location.addLog.MaterialSamplingListAdapter
import com.torrivo.geologist.features.location.locationList.LocationData
import com.torrivo.geologist.features.location.locationList.LocationListAdapter
import com.tortalix.ghrffwrapper.data.models.CbEquipmentDefinition
import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.tortalix.ghrffwrapper.data.models.EquipmentState
import com.tortalix.ghrffwrapper.feature.map.MineMapData
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentData
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentsAdapter
import com.tortalix.ghrffwrapper.feature.map.locationAndEquipment.EquipmentOrLocationSelectListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * One activity per test instance, created and moved through setup before any view is built.
     */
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
        // The second row, whose optional fields are null, still shows its name and material.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Ramp 2", row.findViewById<TextView>(R.id.tvLocationName).text.toString())
        assertEquals("Copper", row.findViewById<TextView>(R.id.tvLastMaterial).text.toString())

        row.performClick()
        // A click on the row hands its LocationData to the listener.
        assertEquals("l2", opened?.id)
    }

    @Test
    fun tagFilterTapTogglesTheTagInTheSelection() {
        // The preselected assay makes chip 0 start checked.
        val adapter = FileFilterAdapter().apply { mSelectedList = mutableListOf("assay") }
        val list = show(adapter) { adapter.submitList(listOf("assay", "geology")) }
        val chip = { position: Int -> list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Chip>(R.id.chip) }
        assertEquals(true, chip(0).isChecked)

        // Tapping geology adds it and tapping assay removes it, leaving only geology.
        chip(1).performClick()
        chip(0).performClick()

        assertEquals(listOf("geology"), adapter.mSelectedList)
    }

    @Test
    fun bagRowsScrolledOntoOtherSamplesReportOnlyTheSampleTheyShow() {
        // Forty samples, so scrolling to the end rebinds rows to other samples.
        val samples = List(40) { MaterialSampling(it, "BAG-$it", MaterialSamplingListAdapter.LEFT) }
        val reported = mutableListOf<Int>()
        val adapter = MaterialSamplingListAdapter(onSamplingIdentifierFilled = { sample, _ -> reported += sample.no })
        val list = show(adapter) { adapter.submitList(samples) }
        list.scrollBy(0, 100_000) // the rows scrolled off are bound again to the last samples
        // Rebinding reports nothing and copies no bag number from one sample into another.
        assertEquals(emptyList<Int>(), reported)
        assertEquals(List(40) { "BAG-$it" }, samples.map { it.bagNo })

        list.findViewHolderForAdapterPosition(39)!!.itemView.findViewById<EditText>(R.id.etSampleIdentifier).setText("BAG-X")
        // A real edit on row 39 reports only that sample.
        assertEquals(listOf(39), reported)
    }

    @Test
    fun aTappedImageIsReportedAtItsIndexAfterAnEarlierOneIsRemoved() {
        val picker = ImagePicker<ImagePicker.ImageMeta>(activity).also { activity.setContentView(it) }
        val (first, second, added) = List(3) { ImagePicker.ImageMeta() }
        var tapped: Pair<ImagePicker.ImageMeta, Int>? = null
        picker.setListener(object : ImagePicker.ImagePickerListener<ImagePicker.ImageMeta> {
            // Completes at once with added, so the add runs synchronously.
            override fun onAddImage(onComplete: (ImagePicker.ImageMeta) -> Unit) = onComplete(added)
            override fun imageFormatter(image: ImagePicker.ImageMeta) = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            override fun onImageSelected(image: ImagePicker.ImageMeta, position: Int) { tapped = image to position }
        })
        picker.setImageList(listOf(first, second))
        // The add button calls onAddImage, which appends added, giving first, second, added.
        picker.findViewById<View>(R.id.ivAddImage).performClick()
        // Removing index 0 leaves second at 0 and added at 1, which are the indices the taps must
        // report.
        picker.removeImage(0)
        val tap = { i: Int -> picker.findViewById<ViewGroup>(R.id.llContainer).getChildAt(i).findViewById<View>(R.id.ivImage).performClick(); tapped }
        assertEquals(second to 0, tap(0))
        assertEquals(added to 1, tap(1))
    }

    @Test
    fun aDrawingsSavedStateIsReadBackFromItsParcel() {
        val states = SparseArray<Parcelable>()
        // saveHierarchyState stores the view's state under its id, so the state is found at key 1.
        RFDrawView(activity, null).apply { id = 1 }.saveHierarchyState(states)
        val parcel = Parcel.obtain().apply {
            writeParcelable(states[1], 0)
            // Rewinds so the parcel is read from its start.
            setDataPosition(0)
        }
        // The class loader lets the parcel find RFDrawView.SavedState.
        assertTrue(parcel.readParcelable<Parcelable>(RFDrawView::class.java.classLoader) is RFDrawView.SavedState)
    }

    @Test
    fun aRecycledEquipmentRowShowsNoDotForAStateWithoutColour() {
        val adapter = EquipmentsAdapter(object : EquipmentOrLocationSelectListener {
            override fun onSelected(data: MineMapData) {}
            override fun onEquipmentSelected(data: MineMapData?) {}
        })
        val row = { state: EquipmentState -> EquipmentData("LOADER", MineMapData(cbEquDefinition = CbEquipmentState(CbEquipmentDefinition(equipment = "LD-02"), state)), EquipmentData.CHILD) }
        // First bound to a state with a colour, so the row starts with a dot.
        val list = show(adapter) { adapter.submitList(listOf(row(EquipmentState("IDLE", "#F9A825")))) }
        val holder = list.findViewHolderForAdapterPosition(0) as EquipmentsAdapter.Holder

        // Rebound in place to a state whose colour is null.
        holder.bind(row(EquipmentState("UNKNOWN", null)))

        // Index 0 is the left drawable.
        assertNull(holder.itemView.findViewById<TextView>(R.id.tvString).compoundDrawables[0])
    }
}
