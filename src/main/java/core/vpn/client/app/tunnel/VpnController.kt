/*
 * Drives the tunnel from the home activity, cast from ActivityHolder.activity on each use. It
 * picks the address by the stored server index, starts or stops TunnelService, and turns each
 * settle report into the shown state.
 */
package core.vpn.client.app.tunnel

import android.content.Intent
import android.net.VpnService
import android.preference.PreferenceManager
import com.lekamix.vpn.R
import com.valtavo.richlabs.application.homeManager.home_controller
import core.vpn.client.app.control.ActivityHolder
import core.vpn.client.app.model.ConnectionState.*
import core.vpn.client.app.state.PendingState

object VpnController {
    private val home get() = ActivityHolder.activity as home_controller

    fun server() = PreferenceManager.getDefaultSharedPreferences(home).getInt("server", 0)

    fun setUp() = VpnService.prepare(home)?.let { home.startActivityForResult(it, 1) }

    fun refresh() = if (TunnelService.current?.up == true) home.showConnected() else home.showUnconnected()

    fun start() {
        val address = home.resources.getStringArray(R.array.server_addresses)[server()]
        home.startService(Intent(home, TunnelService::class.java).putExtra("server", address))
    }

    fun stop() = TunnelService.current?.stop()

    /**
     * If the tunnel comes up after unconnected was requested, it is stopped again. If it goes down
     * during a reconnect, next becomes connected and the tunnel starts afresh, so the following up
     * report shows connected.
     */
    fun settled(up: Boolean) = when {
        up && PendingState.next == unconnected -> stop()
        up -> home.showConnected()
        PendingState.next != reconnecting -> home.showUnconnected()
        else -> {
            PendingState.next = connected
            start()
        }
    }
}
