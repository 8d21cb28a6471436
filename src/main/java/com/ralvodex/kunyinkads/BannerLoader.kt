/*
 * Adds a new ad view to a container and requests its ad; showBanner requires a ViewGroup.
 */
package com.ralvodex.kunyinkads

import android.view.*
import com.google.android.gms.ads.AdView

class BannerLoader {
    fun load(container: ViewGroup) = container.addView(AdView(container.context).apply { loadAd() })

    fun showBanner(container: View) = load(container as ViewGroup)
}
