// Stand-in for the mobile-ads SDK (an ad service, not served): requests go nowhere and no ad is served.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdView(context: Context) : FrameLayout(context) {
    fun loadAd() {}
}

class AdLoader(context: Context, listener: (UnifiedNativeAd) -> Unit) {
    fun loadAd() {}
}
