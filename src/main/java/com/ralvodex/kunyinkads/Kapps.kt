/*
 * Application holding one banner loader, returned by both ads and bannerLoader(), and a list to
 * which each native ad delivered after creation is appended, newest last.
 */
package com.ralvodex.kunyinkads

import android.app.Application
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd

class Kapps : Application() {
    @JvmField val ads = BannerLoader()
    private val nativeAds = ArrayList<UnifiedNativeAd>()

    override fun onCreate() {
        super.onCreate()
        AdLoader(this) { nativeAds.add(it) }.loadAd()
    }

    fun bannerLoader() = ads

    fun nativeAds() = nativeAds
}
