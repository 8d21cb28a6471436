/*
 * Fixed status and share-type strings, plus share strings left empty until AppActions.prepareShare
 * fills them.
 */
package core.vpn.client.app.model

object AppTexts {
    const val connectedText = "Connected"
    const val connectingText = "Connecting…"
    const val disconnectedText = "Connect"
    const val stoppingText = "Stopping…"
    const val shareType = "text/plain"
    @JvmField var shareTitle = ""
    @JvmField var shareSubject = ""
    @JvmField var shareMessage = ""
}
