// Stand-in for the mobile-ads SDK's native ad types (an ad service, not served).
package com.google.android.gms.ads.formats

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAd {
    class Image(val drawable: Drawable)
}

class UnifiedNativeAd(val headline: String, val body: String, val callToAction: String, val icon: NativeAd.Image?, val images: List<NativeAd.Image>)

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setNativeAd(ad: UnifiedNativeAd) {}
    fun setCallToActionView(view: View) {}
}
