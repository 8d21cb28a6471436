/*
 * Shows the stored server's name on home; the index from VpnController.server() must fall within
 * R.array.server_names, or this throws.
 */
package core.vpn.client.app.startup

import com.lekamix.vpn.R
import com.valtavo.richlabs.application.homeManager.home_controller
import core.vpn.client.app.control.ActivityHolder
import core.vpn.client.app.tunnel.VpnController

object Startup {
    fun run() {
        val home = ActivityHolder.activity as home_controller
        home.setLocationInfo(home.resources.getStringArray(R.array.server_names)[VpnController.server()])
    }
}
