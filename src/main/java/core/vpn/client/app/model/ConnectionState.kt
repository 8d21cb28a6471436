/*
 * Phases used both for the shown state and for PendingState.next.
 */
package core.vpn.client.app.model

enum class ConnectionState { connected, connecting, unconnected, stoping, reconnecting }
