// Stand-in for the app's backend (REST API, Pusher-protocol socket, payment gateway) for runs and
// tests on this machine. This file: the Pusher-protocol WebSocket broadcaster over TLS and its certificate.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLContext
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.CustomSSLWebSocketServerFactory
import org.java_websocket.server.WebSocketServer

/**
 * One self-made certificate for 127.0.0.1/localhost per JVM, so that stand-ins started one after another in the
 * same JVM stay trusted by the same trust store. The file is a temp file unless the system property
 * standin.backend.truststore names one.
 */
internal object Tls {
    const val PASSWORD = "standin"
    private val held by lazy {
        HeldCertificate.Builder().commonName("localhost")
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build()
    }
    private val context by lazy { HandshakeCertificates.Builder().heldCertificate(held).build().sslContext() }
    private val file by lazy {
        val f = System.getProperty("standin.backend.truststore")?.let(::File)
            ?: File.createTempFile("standin-backend", ".p12").apply { deleteOnExit() }
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("standin-backend", held.certificate)
        f.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        f
    }

    fun serverContext(): SSLContext = context
    fun trustStore(): File = file
}

/** Pusher protocol 7: connection, ping, (private) subscriptions checked by signature, events, client events. */
internal class PusherServer(
    port: Int,
    private val key: String,
    private val secret: String,
    ssl: SSLContext,
    private val log: (String) -> Unit,
) : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
    private val gson = Gson()
    private val members = ConcurrentHashMap<String, MutableSet<WebSocket>>()
    private val lastEvents = ConcurrentHashMap<String, String>()
    private val started = CountDownLatch(1)
    private var failure: Exception? = null

    init {
        // Java-WebSocket's SSL channel stalls in TLS 1.3 handshakes, so the server offers TLS 1.2.
        setWebSocketFactory(CustomSSLWebSocketServerFactory(ssl, arrayOf("TLSv1.2"), null))
        isReuseAddr = true
    }

    fun startAndWait(): PusherServer {
        start()
        check(started.await(10, TimeUnit.SECONDS) && failure == null) { "socket did not start: ${failure?.message}" }
        return this
    }

    fun sign(socketId: String, channel: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
        return mac.doFinal("$socketId:$channel".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun publish(channel: String, event: String, data: Any) {
        val text = frame(event, channel, gson.toJson(data))
        members[channel]?.forEach { it.send(text) }
    }

    fun lastClientEvent(channel: String): String? = lastEvents[channel]

    /** Data travels as a JSON string inside the frame, as Pusher clients expect. */
    private fun frame(event: String, channel: String?, data: String) =
        gson.toJson(linkedMapOf("event" to event, "channel" to channel, "data" to data).filterValues { it != null })

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        if (handshake.resourceDescriptor.substringBefore('?') != "/app/$key") {
            conn.send(frame("pusher:error", null, """{"code":4001,"message":"Unknown app key"}"""))
            conn.close(4001, "Unknown app key")
            return
        }
        val socketId = "${(1..999_999_999).random()}.${(1..999_999_999).random()}"
        conn.setAttachment(socketId)
        conn.send(frame("pusher:connection_established", null, gson.toJson(mapOf("socket_id" to socketId, "activity_timeout" to 120))))
    }

    override fun onMessage(conn: WebSocket, message: String) {
        val msg = runCatching { JsonParser.parseString(message).asJsonObject }.getOrNull() ?: return
        val event = msg["event"]?.takeIf { it.isJsonPrimitive }?.asString ?: return
        val raw: JsonElement? = msg["data"]
        val text = if (raw?.isJsonPrimitive == true) raw.asString else raw?.toString() ?: "{}"
        val data = runCatching { JsonParser.parseString(text) as? JsonObject }.getOrNull() ?: JsonObject()
        when {
            event == "pusher:ping" -> conn.send(frame("pusher:pong", null, "{}"))
            event == "pusher:subscribe" -> subscribe(conn, data["channel"]?.asString ?: "", data["auth"]?.asString)
            event == "pusher:unsubscribe" -> members[data["channel"]?.asString ?: ""]?.remove(conn)
            event.startsWith("client-") -> {
                val channel = msg["channel"]?.asString ?: ""
                val others = members[channel]
                // Only private- channels take client events here. Pusher also takes them on
                // presence- channels, and it limits how many client events a connection may send
                // each second; this stub sets no such limit.
                if (!channel.startsWith("private-") || others == null || conn !in others) {
                    conn.send(frame("pusher:error", null, """{"code":null,"message":"Client event rejected"}"""))
                    return
                }
                lastEvents[channel] = text
                val out = frame(event, channel, text)
                others.filter { it != conn }.forEach { it.send(out) }
            }
        }
    }

    private fun subscribe(conn: WebSocket, channel: String, auth: String?) {
        val socketId = conn.getAttachment<String>()
        // Only private- channels are checked here, so a presence- channel is joined with no auth
        // and no channel_data, and no member events follow. Pusher requires a signed auth for
        // presence channels too, and that signature also covers the channel_data.
        if (channel.startsWith("private-") && auth != "$key:${sign(socketId, channel)}") {
            log("[socket] refused $channel for $socketId")
            conn.send(frame("pusher:error", null, """{"code":4009,"message":"Invalid signature for $channel"}"""))
            return
        }
        members.getOrPut(channel) { ConcurrentHashMap.newKeySet() } += conn
        conn.send(frame("pusher_internal:subscription_succeeded", channel, "{}"))
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
        members.values.forEach { it.remove(conn) }
    }

    override fun onError(conn: WebSocket?, ex: Exception) {
        log("[socket] error: ${ex.message}")
        if (conn == null && started.count > 0) failure = ex.also { started.countDown() }
    }
}
