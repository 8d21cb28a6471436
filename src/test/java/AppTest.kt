/*
 * Robolectric tests that drive the app through the home activity, its drawer and the other pages.
 * Host supplies local echo servers at the configured VPN addresses, a speed-test server, and
 * runUntil, which starts queued services and advances the main looper until a condition holds.
 * opened() is how most tests check what was started.
 */
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.*
import android.widget.*
import com.google.android.gms.ads.formats.*
import com.google.android.material.navigation.NavigationView
import com.lekamix.vpn.R
import com.ralvodex.kunyinkads.*
import com.valtavo.richlabs.application.activity.MainActivity
import com.valtavo.richlabs.application.helperManager.OnClearFromRecentService
import com.valtavo.richlabs.application.intro.SplashActivity
import com.valtavo.richlabs.application.speedmeter.activity.*
import com.valtavo.richlabs.application.speedmeter.service.DataService
import core.vpn.client.app.control.AppActions
import core.vpn.client.app.model.ConnectionState.*
import e.*
import host.Host
import java.time.Duration
import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.tls.HeldCertificate
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val servers = app.resources.getStringArray(R.array.server_addresses)
    private val home by lazy { Host.launch() }
    private val button by lazy { home.findViewById<Button>(R.id.connect_base1)!! }

    // Drains started activities, then services, naming each by its short class name, else its data
    // URI, else its action ("null" when it has none); calling it also discards earlier starts.
    private fun opened() = generateSequence { shadowOf(app).nextStartedActivity ?: shadowOf(app).nextStartedService }
        .joinToString { it.component?.className?.substringAfterLast('.') ?: it.data?.toString() ?: "${it.action}" }

    // Waits, for at most runUntil's 500 rounds, until the home screen's state equals the given
    // one.
    private fun settle(state: Any) = Host.runUntil { home.connectionUi.state == state }

    private fun tap(state: Any) = button.performClick().also { settle(state) }

    private fun select(item: Int) = home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view)!!.menu.findItem(item))

    // setup() takes the activity through create, start, resume and visible.
    private fun <T : Activity> open(type: Class<T>) = Robolectric.buildActivity(type).setup().get()

    private fun text(page: Activity) = shadowOf(page.window.decorView).innerText()

    /** Also the start. */
    @Test
    fun start() = Host.vpnServer(servers[0]).use {
        Host.vpnServer(servers[1]).use {
            val speed = Host.speedServer(app.getString(R.string.speed_test_url))
            // Cleared before launch; the expected starts end with DataService.
            DataService.isRunning = false
            // Also prints the screen text and saves a PNG of it.
            Host.show(home.window.decorView)
            speed.stop(0)
            assertEquals("Connect Local A 1", "${button.text} ${home.locationInfo.text} ${home.findViewById<ViewGroup>(R.id.banner)!!.childCount}")
            assertEquals("SplashActivity, null, package:com.lekamix.vpn, OnClearFromRecentService, DataService", opened())
        }
    }

    @Test
    fun connectDisconnectAndTapsWhileSettling() {
        // With no server listening at servers[0], a click must fall back to unconnected.
        tap(unconnected)
        Host.vpnServer(servers[0]).use {
            button.performClick()
            assertEquals("Connecting…", button.text)
            settle(connected)
            opened()
            button.performClick()
            // A click while connected shows the stopping text and opens the interstitial, as
            // ConnectionView.disconnect does.
            assertEquals("Stopping… KadsInterstitial", "${button.text} ${opened()}")
            // Clicks made while a state is settling must still end in the asserted states.
            tap(connected)
            tap(unconnected)
            button.performClick()
            tap(unconnected)
            tap(connected)
            // Removing the task stops the tunnel through OnClearFromRecentService.
            Robolectric.buildService(OnClearFromRecentService::class.java).get().onTaskRemoved(null)
            settle(unconnected)
            tap(connected)
            // The quit item must stop the tunnel and finish home.
            select(R.id.nav_quit)
            settle(unconnected)
            assertTrue(home.isFinishing)
        }
    }

    @Test
    fun chosenServerIsShownStoredAndUsed() = Host.vpnServer(servers[1]).use {
        // The selector dialog is posted after a delay, hence the wait for it.
        home.serverSelector.performClick()
        Host.runUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("Local B", home.locationInfo.text)
        // Only servers[1] listens, so connecting proves the picked index was used, and the fresh
        // launch proves it was stored.
        tap(connected)
        tap(unconnected)
        assertEquals("Local B", Host.launch().locationInfo.text)
    }

    @Test
    fun drawerItemsOpenTheirPages() {
        assertFalse(home.isFinishing)
        opened()
        AppActions.shared = false
        select(R.id.nav_share)
        select(R.id.nav_share)
        // The chooser's wrapped intent carries share_message followed by the package name.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals(app.getString(R.string.share_message) + app.packageName, share)
        for (item in listOf(R.id.nav_rate, R.id.ic_menu_privacy, R.id.month, R.id.speedtest, R.id.speedtestresult, R.id.browser)) select(item)
        // Starts are read newest first, so this list runs in reverse of the selection order.
        assertEquals("MainActivity, SpeedTestResult, SpeedTestActivity, HomeActivity, https://example.com/privacy, market://details?id=com.lekamix.vpn", opened())
        assertTrue(home.isFinishing)
    }

    @Test
    fun monthlyUsageAddsEachInterval() {
        // The baseline is 1000; the ticks then see 3000, 500 and 800, adding 2000, nothing and
        // 300, so 2300 bytes show as 2.30 kB.
        ShadowTrafficStats.setTotalRxBytes(1000)
        Robolectric.buildService(DataService::class.java).create()
        for (total in listOf(3000, 500, 800)) {
            ShadowTrafficStats.setTotalRxBytes(total)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        assertEquals("This month: 2.30 kB", text(open(HomeActivity::class.java)))
    }

    @Test
    fun speedTestsAreStoredNewestFirst() {
        assertEquals("No speed tests yet", text(open(SpeedTestResult::class.java)))
        // Opens a test page and waits until its text leaves "Testing".
        fun test() = open(SpeedTestActivity::class.java).let { page -> Host.runUntil { text(page) != "Testing" }; text(page) }
        val server = Host.speedServer(app.getString(R.string.speed_test_url))
        val speeds = listOf(test(), test())
        server.stop(0)
        // With the server stopped, the test fails, and the failure must not be stored.
        assertEquals("Speed test failed", test())
        // The stored lines, each after its date and two spaces, must list the two speeds newest
        // first.
        assertEquals(speeds.reversed(), text(open(SpeedTestResult::class.java)).trim().lines().map { it.substringAfter("  ") })
    }

    @Test
    fun browserLoadsAddressesAndGoesBackHome() {
        val browser = open(MainActivity::class.java)
        browser.address.setText("example.com/one")
        browser.address.onEditorAction(0)
        val web = shadowOf(browser.webView)
        web.setCanGoBack(true)
        browser.onBackPressed()
        web.setCanGoBack(false)
        browser.onBackPressed()
        assertEquals("http://example.com/one 1 true home_controller", "${web.lastLoadedUrl} ${web.goBackInvocations} ${browser.isFinishing} ${opened()}")
    }

    @Test
    fun introPagesThenItIsRemembered() {
        // The first pass backs out of the intro and the second clicks through all four pages. Only
        // the completed run may stop home from asking for the intro with request code 200.
        for (done in listOf(false, true)) {
            val home = Host.launch()
            val started = shadowOf(home).nextStartedActivityForResult
            assertEquals(200, started.requestCode)
            val intro = Robolectric.buildActivity(SplashActivity::class.java, started.intent).setup().get()
            var pages = ""
            while (done && !intro.isFinishing) {
                pages += "${text(intro)} ${intro.findViewById<ViewGroup>(R.id.banner)!!.childCount}, "
                intro.findViewById<View>(android.R.id.button1)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            if (done) assertEquals("Next Welcome Tap to connect. 0, Next Private Stay private. 1, Next Fast Test speed. 1, Done Ready Pick a server. 1, ", pages) else intro.onBackPressed()
            shadowOf(home).receiveResult(started.intent, shadowOf(intro).resultCode, null)
        }
        assertNotEquals(200, shadowOf(Host.launch()).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun interstitialShowsTheNewestAd() {
        // With no native ads, the interstitial finishes at once.
        assertTrue(open(KadsInterstitial::class.java).isFinishing)
        (app as Kapps).nativeAds().add(UnifiedNativeAd("Old", "Plain", "Open", null, emptyList()))
        app.nativeAds().add(UnifiedNativeAd("New", "Newest", "Install", null, emptyList()))
        val page = open(KadsInterstitial::class.java)
        // The last ad added is shown, and the icon view must be View.GONE (8).
        assertEquals("Close New Newest Install 8", text(page) + " " + page.findViewById<View>(R.id.ads_icon)!!.visibility)
        // Back must not close the page; only the close view does.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.ads_close)!!.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun certificateChainIsCleanedOrKept() {
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val leaf = HeldCertificate.Builder().signedBy(root).build().certificate
        // The chain holds the leaf signed by root, an unrelated certificate, then root. Cleaning
        // against root keeps only leaf and root, and with no cleaner the chain comes back as
        // given.
        val chain = listOf(leaf, HeldCertificate.Builder().build().certificate, root.certificate)
        assertEquals(listOf(leaf, root.certificate), CleanedChain(CertificatePinner(CertificateChainCleaner.get(root.certificate)), chain, "host")())
        assertEquals(chain, CleanedChain(CertificatePinner(null), chain, "host")())
    }
}
