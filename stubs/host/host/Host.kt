// Stand-ins for the host: the VPN interface, the VPN and speed-test servers (where the app's settings
// point), the launcher and its screen, and service starting.
package host

import android.app.Service
import android.graphics.*
import android.net.VpnService
import android.os.*
import android.view.*
import com.sun.net.httpserver.HttpServer
import com.valtavo.richlabs.application.homeManager.home_controller
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import java.io.*
import java.net.*
import java.time.Duration
import kotlin.concurrent.thread

@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * Unlike VpnService.Builder.establish, which creates a VPN interface, this opens /dev/null
     * read-write, so interface reads reach end of file at once and writes are discarded.
     */
    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File("/dev/null"), ParcelFileDescriptor.MODE_READ_WRITE)
}

object Host {
    fun vpnServer(address: String) = address.split(":").let { ServerSocket(it[1].toInt(), 5, InetAddress.getByName(it[0])) }.also {
        thread { runCatching { while (true) it.accept().let { thread { it.use { it.inputStream.transferTo(it.outputStream) } } } } }
    }

    fun speedServer(url: String) = URL(url).let { HttpServer.create(InetSocketAddress(it.host, it.port), 5) }.apply {
        createContext("/") { it.sendResponseHeaders(200, 1L shl 22); it.responseBody.use { it.write(ByteArray(1 shl 22)) } }
        start()
    }

    fun launch() = RuntimeEnvironment.getApplication().run {
        Robolectric.buildActivity(home_controller::class.java, packageManager.getLaunchIntentForPackage(packageName)).setup().get()
    }

    fun runUntil(done: () -> Boolean) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(500) {
            generateSequence { app.nextStartedService }.forEach {
                Robolectric.buildService(Class.forName(it.component!!.className).asSubclass(Service::class.java), it).create().startCommand(0, 0)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    fun show(screen: View) {
        println(shadowOf(screen).innerText())
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
