/*
 * Requested next state, which VpnController.settled checks whenever a tunnel settles.
 */
package core.vpn.client.app.state

import core.vpn.client.app.model.ConnectionState

object PendingState {
    @JvmField var next: ConnectionState? = null
}
