/*
 * Holds the home screen's connection widgets and their state. It sets up a looping two-frame
 * animation on one view, server picking from the flag button, and the switch to a stopping look.
 */
package core.vpn.client.app.control

import android.content.Intent
import android.graphics.drawable.*
import android.view.View
import android.widget.TextView
import com.lekamix.vpn.R
import com.ralvodex.kunyinkads.*
import core.vpn.client.app.model.AppTexts
import core.vpn.client.app.model.ConnectionState

class ConnectionView(
    val adsApp: Kapps, @JvmField val statusText: TextView, animatorView: View,
    @JvmField val progressView: View, flagButton: View, val locationInfo: TextView
) {
    @JvmField var state: ConnectionState? = null
    @JvmField val animator = AnimationDrawable()

    init {
        animator.addFrame(ColorDrawable(0), 400)
        animator.addFrame(ColorDrawable(0xFFFFC107.toInt()), 400)
        animatorView.background = animator
        flagButton.setOnClickListener { AppActions.openServerList(400L) }
    }

    fun setLocationInfo(text: String) {
        locationInfo.text = text
    }

    /**
     * Only changes the display and the state and opens the interstitial; the tunnel is not stopped
     * here. Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
     */
    fun disconnect() {
        statusText.text = AppTexts.stoppingText
        statusText.setBackgroundResource(R.drawable.btn_shape_orange)
        progressView.animate().alpha(1f)
        state = ConnectionState.stoping
        animator.start()
        adsApp.startActivity(Intent(adsApp, KadsInterstitial::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
