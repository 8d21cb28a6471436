/*
 * Actions for the home screen. Each function reaches the screen by casting
 * ActivityHolder.activity, so it fails unless that holds a home_controller.
 */
package core.vpn.client.app.control

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.preference.PreferenceManager
import com.lekamix.vpn.R
import com.valtavo.richlabs.application.homeManager.home_controller
import core.vpn.client.app.model.AppTexts
import core.vpn.client.app.model.ConnectionState.unconnected
import core.vpn.client.app.tunnel.VpnController

object AppActions {
    @JvmField var shared = false

    private val home get() = ActivityHolder.activity as home_controller

    /**
     * The dialog appears after the delay on the main looper. A pick stores its index under
     * "server", which VpnController.server() reads, so server_names must line up with
     * server_addresses. A running tunnel is not restarted.
     */
    fun openServerList(delay: Long) = Handler(home.mainLooper).postDelayed({
        val names = home.resources.getStringArray(R.array.server_names)
        AlertDialog.Builder(home).setItems(names) { _, i ->
            PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("server", i).apply()
            home.setLocationInfo(names[i])
        }.show()
    }, delay)

    fun onConnectClicked() {
        val ui = home.connectionUi
        // Only the unconnected state starts the tunnel; toggleConnection and the animation run on
        // every click.
        if (ui.state == unconnected) VpnController.start()
        home.toggleConnection()
        ui.animator.start()
    }

    fun prepareShare() {
        AppTexts.shareTitle = home.getString(R.string.share_title)
        AppTexts.shareSubject = home.getString(R.string.share_subject)
        AppTexts.shareMessage = home.getString(R.string.share_message)
    }

    fun rate() = view("market://details?id=" + home.packageName)

    fun openPrivacyPolicy() = view(home.getString(R.string.privacy_url))

    fun quit() {
        VpnController.stop()
        home.finishAffinity()
    }

    private fun view(uri: String) = home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}
