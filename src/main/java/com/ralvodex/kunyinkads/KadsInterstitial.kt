/*
 * Full-screen activity that shows the newest native ad from the application's list. onCreate sets
 * the layout, shows the loading panel and hides the detail panel, then calls populateNativeAd.
 * That method binds the headline, body, call-to-action, icon and first image to the ad view, then
 * swaps the two panels. If the list is empty, the activity finishes at once. Every view lookup
 * goes through findCachedView, which stores findViewById results by id. Back presses do nothing,
 * so leaving is left to the close button's listener.
 */
package com.ralvodex.kunyinkads

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class KadsInterstitial : AppCompatActivity() {
    lateinit var kapps: Kapps
    /**
     * Created lazily by findCachedView and maps view ids to found views; a null entry is looked up
     * again on the next call.
     */
    var viewCache: HashMap<Int, View?>? = null
    fun populateNativeAd() {
        val nativeAds: ArrayList<UnifiedNativeAd> = kapps.nativeAds()
        if (nativeAds.size == 0) {
            finish()
            return
        }
        // Takes the last element, so with three ads loaded it shows index 2.
        val nativeAd: UnifiedNativeAd = nativeAds.get(nativeAds.size - 1)
        val adView: UnifiedNativeAdView =
            findCachedView(R.id.ads_native) as UnifiedNativeAdView
        // The button is registered as the call-to-action view before setNativeAd, so that the ad
        // view treats it as that asset.
        adView.setCallToActionView(findCachedView(R.id.ads_btn) as Button)
        adView.setNativeAd(nativeAd)
        val title: TextView = findCachedView(R.id.ads_title) as TextView
        title.setText(nativeAd.headline)
        (findCachedView(R.id.ads_subtitle) as TextView).setText(nativeAd.body)
        (findCachedView(R.id.ads_btn) as Button).setText(nativeAd.callToAction)
        // When there is no icon, the icon view is hidden instead of being left empty.
        if (nativeAd.icon != null) {
            (findCachedView(R.id.ads_icon) as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
        } else {
            val adsIcon: ImageView = findCachedView(R.id.ads_icon) as ImageView
            adsIcon.setVisibility(View.GONE)
        }
        // Only the first image is used; with no images, the image view keeps its layout default.
        if (nativeAd.images.size > 0) {
            (findCachedView(R.id.ads_img) as ImageView).setImageDrawable(nativeAd.images.get(0).drawable)
        }
        (findCachedView(R.id.ads_loading) as RelativeLayout).setVisibility(View.GONE)
        (findCachedView(R.id.ads_detail) as LinearLayout).setVisibility(View.VISIBLE)
        (findCachedView(R.id.ads_close) as Button).setOnClickListener(CloseClickListener(this))
    }

    /**
     * Empty override, so the back button has no effect on this screen.
     */
    override fun onBackPressed() {
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(viewId)
        // A cache miss, or a stored null, falls back to findViewById and records the result.
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!!.put(viewId, view)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        kapps = getApplication() as Kapps
        // The layout must be set before the lookups below, because findViewById finds nothing
        // until then.
        setContentView(R.layout.kads_inter)
        (findCachedView(R.id.ads_loading) as RelativeLayout).setVisibility(View.VISIBLE)
        (findCachedView(R.id.ads_detail) as LinearLayout).setVisibility(View.GONE)
        populateNativeAd()
    }
}
