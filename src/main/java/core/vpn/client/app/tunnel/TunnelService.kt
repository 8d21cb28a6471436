/*
 * Each start command runs one tunnel on a worker thread. It connects, establishes the interface,
 * reports up, and relays until something throws, then reports down and stops. The main thread sees
 * the tunnel through the static current handle and the volatile up flag, closes it with stop(),
 * and gets each change posted back by settle.
 */
package core.vpn.client.app.tunnel

import android.content.Intent
import android.net.VpnService
import android.os.*
import java.io.*
import java.net.*
import kotlin.concurrent.thread

/** Relays the interface's packets over TCP to the server, each after its 2-byte length. */
class TunnelService : VpnService() {
    @Volatile var up = false
    private var socket: Socket? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        current = this
        // The extra must look like "host:5000"; a missing extra, or one without a colon, throws
        // here.
        val (host, port) = intent!!.getStringExtra("server")!!.split(":")
        thread {
            // The socket is stored before connect, so stop() can close it while connect still
            // waits; runCatching absorbs the exception that ends relay.
            runCatching { Socket().also { socket = it }.use { relay(it, InetSocketAddress(host, port.toInt())) } }
            settle(false)
            stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun relay(socket: Socket, server: SocketAddress) {
        socket.connect(server, 5000)
        protect(socket)
        val input = DataInputStream(socket.getInputStream())
        val output = DataOutputStream(socket.getOutputStream())
        val tun = Builder().addAddress(InetAddress.getByName("10.0.0.2"), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0).establish()!!
        ParcelFileDescriptor.AutoCloseInputStream(tun).use { fromTun ->
            settle(true)
            val toTun = FileOutputStream(tun.fileDescriptor)
            // Interface reads are at most 32767 bytes, so each length fits the 2-byte prefix.
            val packet = ByteArray(32767)
            while (true) {
                var length = fromTun.read(packet)
                if (length > 0) {
                    output.writeShort(length)
                    output.write(packet, 0, length)
                } else if (input.available() > 0) {
                    length = input.readUnsignedShort()
                    input.readFully(packet, 0, length)
                    toTun.write(packet, 0, length)
                } else Thread.sleep(100)
            }
        }
    }

    private fun settle(up: Boolean) {
        this.up = up
        Handler(Looper.getMainLooper()).post { VpnController.settled(up) }
    }

    fun stop() = socket?.close()

    companion object {
        @Volatile var current: TunnelService? = null
    }
}
