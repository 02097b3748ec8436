package com.torrivo.geologist.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Tells its listener whenever the device goes on or off line, while registered.
 */
class NetworkStateReceiver(
    private val context: Context,
    private val listener: NetworkStateListener
) : BroadcastReceiver() {

    interface NetworkStateListener {
        fun onNetworkLost()
        fun onNetworkConnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (context.isNetworkAvailable()) listener.onNetworkConnected() else listener.onNetworkLost()
    }

    /**
     * The sticky connectivity broadcast reports the current state right away.
     */
    fun register() {
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }
}
