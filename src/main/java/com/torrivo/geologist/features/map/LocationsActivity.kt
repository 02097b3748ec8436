package com.torrivo.geologist.features.map

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torrivo.geologist.GHFirebaseMessagingService
import com.torrivo.geologist.common.alerts.SingleButtonAlertAction
import com.torrivo.geologist.common.alerts.singleButtonAlert
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.tortalix.ghrffwrapper.RFFFormRender
import com.torrivo.geologist.R
import com.torrivo.geologist.common.base.FragmentNavigation
import com.torrivo.geologist.common.base.ViewModelFactory
import com.torrivo.geologist.features.header.HeaderFragment
import com.torrivo.geologist.features.tiles.TileDownLoadViewModel
import kotlinx.coroutines.launch

//hosts the nav_locations graph between the header and the footer, with the one options menu that each screen shows from
class LocationsActivity : AppCompatActivity(), HeaderFragment.HeaderInterface {

    //shared with the header, which shows the tile download
    private val tileViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory { TileDownLoadViewModel(application) }).get(TileDownLoadViewModel::class.java)
    }

    private val navHost get() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locations)
    }

    //a push message that comes while the app is in front (GHFirebaseMessagingService), shown as an alert
    private val notificationReceiver = object : BroadcastReceiver(), SingleButtonAlertAction {
        override fun onReceive(context: Context, intent: Intent) {
            singleButtonAlert(
                intent.getStringExtra(GHFirebaseMessagingService.NOTIFICATION_TITLE) ?: getString(R.string.app_name),
                intent.getStringExtra(GHFirebaseMessagingService.NOTIFICATION_MESSAGE) ?: "",
                getString(R.string.okay)
            ).show(supportFragmentManager, GHFirebaseMessagingService.BROADCAST_NOTIFICATION)
        }
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(notificationReceiver, IntentFilter(GHFirebaseMessagingService.BROADCAST_NOTIFICATION))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    //the screen on top may hold back navigation, e.g. to ask before discarding what was entered
    private fun canNavigateBack() =
        (navHost.childFragmentManager.primaryNavigationFragment as? FragmentNavigation)?.canNavigateBack() ?: true

    override fun onSupportNavigateUp(): Boolean {
        if (canNavigateBack()) navHost.navController.navigateUp()
        return true
    }

    override fun onBackPressed() {
        if (canNavigateBack()) super.onBackPressed()
    }

    override fun openSettings() {
        navHost.navController.navigate(R.id.toSettings)
    }

    //the map screen over the current one, once the equipment's last-known states are in; back closes it
    override fun openMap() {
        lifecycleScope.launch {
            tileViewModel.getSetLastKnownEquipment(this)
            val map = RFFFormRender.instance().getMapFragment(true)
            supportFragmentManager.beginTransaction().add(R.id.navHostFragment, map)
                .setPrimaryNavigationFragment(map).addToBackStack(null).commit()
        }
    }
}
