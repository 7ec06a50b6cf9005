package org.brirelia

import android.os.Looper
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import org.robolectric.Shadows.shadowOf

/** The tests' HTTP peer on this machine: it records each request and answers status and answer. */
class LocalServer(port: Int = 0) : AutoCloseable {
    class Received(val method: String, val uri: String, val headers: Headers, val body: String)

    val received = LinkedBlockingQueue<Received>()
    var status = 200
    var answer = "{}"
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            received.add(Received(exchange.requestMethod, exchange.requestURI.toString(), exchange.requestHeaders,
                exchange.requestBody.readBytes().decodeToString()))
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    val url get() = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}

/** Runs the main looper, where Volley hands its answers over, until condition holds. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
