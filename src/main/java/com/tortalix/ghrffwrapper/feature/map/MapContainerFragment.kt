/*
 * Builds the map screen from stored mine-map data. onViewCreated attaches both list adapters and
 * adds a SupportMapFragment when the arguments ask for one. It then loads geofences, equipment
 * with their last-known states, the geo configuration and the icons in one coroutine. Only after
 * all of these loads does it request the map, so onMapReady draws from loaded data. Row taps come
 * back through the selection listener into showDetails, which hides the lists and puts a details
 * fragment in flDetails; closeDetails, handed to each details fragment, reverses that. zoom moves
 * the camera only once onMapReady has stored the map.
 */
package com.tortalix.ghrffwrapper.feature.map

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.db.mineMap.RepoMineMap
import com.tortalix.ghrffwrapper.data.db.task.DataSourceGoogleMapImpHelper
import com.tortalix.ghrffwrapper.data.models.CbEquipmentState
import com.tortalix.ghrffwrapper.data.models.CbGeoConfiguration
import com.tortalix.ghrffwrapper.data.models.CbGeoFence
import com.tortalix.ghrffwrapper.data.models.CbLocationDefinition
import com.tortalix.ghrffwrapper.data.models.getDefinition
import com.tortalix.ghrffwrapper.data.models.latLng
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentData
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentsAdapter
import com.tortalix.ghrffwrapper.feature.map.equipmentDetails.EquipmentsDetailsFragment
import com.tortalix.ghrffwrapper.feature.map.googleMap.GoogleCustomWindow
import com.tortalix.ghrffwrapper.feature.map.googleMap.OPMarker
import com.tortalix.ghrffwrapper.feature.map.locationAndEquipment.EquipmentOrLocationSelectListener
import com.tortalix.ghrffwrapper.feature.map.locationAndEquipment.LocationAdapter
import com.tortalix.ghrffwrapper.feature.map.locationDetails.LocationDetailsFragment
import com.torrivo.couchbasecoremodels.CbBlob
import kotlinx.coroutines.launch

/**
 * The map screen: the geofences' locations and the equipment in two lists and, with a Google map,
 * as markers over the offline tiles; a tap on a row shows its details. Without Play services the
 * map never becomes ready and the rest of the screen works on its own.
 */
class MapContainerFragment() : MapBaseFragment(),
    EquipmentOrLocationSelectListener, OnMapReadyCallback {

    // In the arguments, and the empty constructor kept, so the system can recreate this fragment
    constructor(isGoogleMapType: Boolean) : this() {
        arguments = bundleOf(GOOGLE_MAP_TYPE to isGoogleMapType)
    }

    /**
     * Read on each access. requireArguments throws if the fragment was made without the Boolean
     * constructor's arguments.
     */
    private val isGoogleMapType get() = requireArguments().getBoolean(GOOGLE_MAP_TYPE)

    private val mapHelper by lazy { DataSourceGoogleMapImpHelper() }
    /**
     * Both adapters report taps to this fragment's onSelected and onEquipmentSelected.
     */
    private val locationAdapter = LocationAdapter(this)
    private val equipmentsAdapter = EquipmentsAdapter(this)

    /**
     * Empty until the coroutine in onViewCreated fills them. onMapReady, onSelected and zoom read
     * them, so a tap before loading finds no equipment or fence.
     */
    private var geoFences: List<CbGeoFence> = emptyList()
    private var equipmentStates: List<CbEquipmentState> = emptyList()
    private var geoConfiguration: CbGeoConfiguration? = null
    private var equipmentIcons: List<CbBlob>? = null
    /**
     * Null until onMapReady; zoom does nothing while it is null.
     */
    private var googleMap: GoogleMap? = null

    /** The details panes' back: closes the details and shows the lists again. */
    private val closeDetails = object : BackPressListener {
        override fun onBackPress() {
            // Removes only what flDetails holds. With no details shown, just the lists' visibility
            // is restored.
            childFragmentManager.findFragmentById(R.id.flDetails)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
            view?.findViewById<View>(R.id.llLists)?.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_map_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvLocations).adapter = locationAdapter
        view.findViewById<RecyclerView>(R.id.rvEquipments).adapter = equipmentsAdapter
        // commitNow puts the map fragment in flMap at once so findFragmentById can see it later.
        // Without the Google map type, flMap stays empty and no map is requested.
        if (isGoogleMapType) childFragmentManager.beginTransaction().replace(R.id.flMap, SupportMapFragment.newInstance()).commitNow()

        // Tied to the view's lifecycle, so the loads are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null list from the helper counts as empty.
            geoFences = mapHelper.getGeoFenceList() ?: emptyList()
            // Each equipment with its last-known state, or with none when the server has none for it
            val states = RepoMineMap().getLastKnownEquipmentStates()
            equipmentStates = (mapHelper.getEquipmentList() ?: emptyList()).map { equipment ->
                states.firstOrNull { it.equipment?.id == equipment._id } ?: CbEquipmentState(equipment.getDefinition())
            }
            locationAdapter.submitList(geoFences.map { MineMapData(cbLocation = it.location) })
            // Example: types Truck, Truck, Loader give a Truck header, two Truck rows, a Loader
            // header and one row. groupBy keeps first-seen order, and equipment without a type
            // goes under an empty header.
            equipmentsAdapter.submitList(equipmentStates.groupBy { it.equipment?.equipmentType ?: "" }
                .flatMap { (type, list) ->
                    listOf(EquipmentData(type, type = EquipmentData.PARENT)) +
                            list.map { EquipmentData(type, MineMapData(cbEquDefinition = it), EquipmentData.CHILD) }
                })
            // These two are needed only by onMapReady, which is requested after they are set.
            geoConfiguration = mapHelper.getGeoConfiguration()
            equipmentIcons = mapHelper.getEquipmentIcons()
            (childFragmentManager.findFragmentById(R.id.flMap) as? SupportMapFragment)?.getMapAsync(this@MapContainerFragment)
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Without a configuration, no tiles are loaded, but markers are still added.
        geoConfiguration?.let { map.loadTiles(it) }
        geoFences.forEach { fence ->
            val position = fence.geometry?.latLng ?: return@forEach
            map.addMarker(MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromBitmap(writeOnDrawable(null, fence.location?.locationName))))
        }
        // Each equipment is placed at its location's fence. Equipment with no location, no
        // matching fence or no fence geometry gets no marker.
        equipmentStates.forEach { state ->
            val position = locationFence(state.location)?.geometry?.latLng ?: return@forEach
            // Icons are matched by name prefix: type Truck matches Truck.png but not Trucks.png.
            val icon = equipmentIcons?.firstOrNull { it.name.startsWith("${state.equipment?.equipmentType}.") }
                ?.data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            map.addMarker(MarkerOptions().position(position).title(state.equipment?.equipment))?.tag =
                OPMarker(markerName = state.equipment?.equipment, currentState = state.state?.name, icon = icon)
        }
        // The window adapter shows the marker it was made with, so it is set for the tapped one
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? OPMarker)?.let { map.setInfoWindowAdapter(GoogleCustomWindow(requireContext(), it)) }
            // Returning false keeps the map's default handling, which centres the marker and opens
            // its info window.
            false
        }
    }

    /**
     * A location without an id matches no fence.
     */
    private fun locationFence(location: CbLocationDefinition?) =
        geoFences.firstOrNull { location?.id != null && it.location?.id == location.id }

    override fun onSelected(data: MineMapData) {
        val location = data.cbLocation ?: return
        // Example: EX1 and EX2 recorded at this location give "EX1, EX2"; no equipment gives an
        // empty string.
        val equipmentAt = equipmentStates.filter { it.location?.id == location.id }
            .mapNotNull { it.equipment?.equipment }.joinToString(", ")
        showDetails(LocationDetailsFragment.newInstance(location, equipmentAt, closeDetails))
        zoom(location)
    }

    override fun onEquipmentSelected(data: MineMapData?) {
        val state = data?.cbEquDefinition ?: return
        // A missing RTLS status is shown as an empty string.
        showDetails(EquipmentsDetailsFragment.newInstance(state, state.rtlsStatus ?: "", closeDetails))
        zoom(state.location)
    }

    private fun showDetails(fragment: Fragment) {
        // requireView throws if the view is already gone.
        requireView().findViewById<View>(R.id.llLists).visibility = View.GONE
        childFragmentManager.beginTransaction().replace(R.id.flDetails, fragment).commit()
    }

    /** Closes the details and shows the lists again. */
    override fun reset() {
        closeDetails.onBackPress()
    }

    /** Centres the map on a location's geofence. */
    override fun zoom(data: Any?) {
        // Only a CbLocationDefinition whose fence has geometry moves the camera. Anything else, or
        // no map yet, does nothing.
        val position = locationFence(data as? CbLocationDefinition)?.geometry?.latLng ?: return
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(position))
    }

    interface BackPressListener {
        fun onBackPress()
    }

    companion object {
        private const val GOOGLE_MAP_TYPE = "isGoogleMapType"
    }
}
