/*
 * One shared activity slot, null until set, which controllers cast to home_controller.
 */
package core.vpn.client.app.control

import android.app.Activity

object ActivityHolder {
    @JvmField var activity: Activity? = null
}
