package com.tortalix.ghrffwrapper.feature.map

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.tortalix.ghrffwrapper.R
import com.tortalix.ghrffwrapper.data.models.CbGeoConfiguration
import com.tortalix.ghrffwrapper.feature.map.googleMap.CustomMapTileProvider

open class MapBaseFragment: Fragment() {

    companion object {
        /** * The maximum this custom map can zoom in.  */
        const val MAX_ZOOM = 15f

        /** * The minimum this custom map can zoom out.  */
        const val MIN_ZOOM = 10f

    }

    /**
     * Sets up this map for the custom tiles: buildings and zoom buttons off, one overlay per
     * provider, then camera position and zoom limits from config.
     */
    fun GoogleMap.loadTiles(config: CbGeoConfiguration) {
        isBuildingsEnabled = false
        val settings: UiSettings = uiSettings
        settings.isZoomControlsEnabled = false

        // tiles
        for (tileProvider in CustomMapTileProvider.allTileProviders()) {
            val options =
                TileOverlayOptions().tileProvider(tileProvider)
            addTileOverlay(options)
        }

        // set initial map position
        config.mapTile?.origin?.run {
            // origin holds longitude first, so [lng, lat] = [-0.12, 51.5] becomes LatLng(51.5,
            // -0.12).
            this@loadTiles.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        this[1],
                        this[0]
                    ), config.mapTile!!.defaultZoom!!.toFloat()
                )
            )
        }
        setMaxZoomPreference(config.mapTile?.maxZoom?.toFloat()!!)
        setMinZoomPreference(config.mapTile!!.minZoom!!.toFloat())
    }

    /**
     * Renders the custom marker layout with the given names and image into a bitmap.
     */
    @SuppressLint("InflateParams")
    fun writeOnDrawable(
        bitmap: Bitmap? = null,
        locationName:String? = null,
        materialName:String? = null,
    ): Bitmap? {
        // Inflate the marker layout
        val popupView: ConstraintLayout = layoutInflater.inflate(
            R.layout.layout_custom_marker,
            null,
            false
        ) as ConstraintLayout
        val lblMarkerName: TextView = popupView.findViewById(R.id.tvMarkerName)
        lblMarkerName.text = locationName
        val lblMaterialName: TextView = popupView.findViewById(R.id.tvMaterialName)
        lblMaterialName.text = materialName
        // With no bitmap, the marker keeps the image set in its layout.
        bitmap?.let {
            val ivMarker: AppCompatImageView = popupView.findViewById(R.id.ivMarker)
            ivMarker.setImageBitmap(bitmap)
        }
        // Measured once the names and image are in. UNSPECIFIED with size 0 lets the layout take
        // its natural size rather than one set by a parent.
        popupView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popupView.layout(0, 0, popupView.measuredWidth, popupView.measuredHeight)
        // The returned bitmap is the view's drawing cache, and the return type allows null.
        popupView.isDrawingCacheEnabled = true
        popupView.buildDrawingCache()

        return popupView.drawingCache
    }

    /**
     * No-op by default; subclasses override to clear their own state.
     */
    open fun reset(){}

    /**
     * No-op by default; data is untyped so each subclass decides what it accepts.
     */
    open fun zoom(data: Any?) {
    }

}
