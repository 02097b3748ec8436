package stubs.host

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zze
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Stand-in for the Google Maps renderer, which lives in Play services and which the host lacks.
 * Play services' own SupportMapFragment, GoogleMap and option classes run as they are; the map's
 * delegates behind them draw nothing and keep each call they are given, by name and arguments, in
 * [calls], the wrapped camera updates and bitmaps unwrapped.
 */
@Implements(SupportMapFragment::class)
class ShadowSupportMapFragment {

    companion object {
        /** The calls made on the last map handed out and its parts, oldest first: the name, then the arguments. */
        val calls = mutableListOf<List<Any?>>()

        private fun <T> renderer(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val call = listOf(method.name) + (args ?: emptyArray()).map { if (it is IObjectWrapper) ObjectWrapper.unwrap(it) else it }
            calls += call
            when (method.returnType) {
                IObjectWrapper::class.java -> ObjectWrapper.wrap(call)
                java.lang.Boolean.TYPE -> false
                java.lang.Float.TYPE -> 0f
                Integer.TYPE -> 0
                else -> if (method.returnType.isInterface) renderer(method.returnType) else null
            }
        })
    }

    /** Hands the map to the callback, as the renderer does once it is ready. */
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(renderer(ICameraUpdateFactoryDelegate::class.java))
        BitmapDescriptorFactory.zza(renderer(zze::class.java))
        calls.clear()
        Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(renderer(IGoogleMapDelegate::class.java))) }
    }
}
