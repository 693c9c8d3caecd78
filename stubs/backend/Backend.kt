// Stand-in for the app's backend (REST API, Pusher-protocol socket, payment gateway) for runs and
// tests on this machine. This file: the in-memory state, the admin calls and the start.
package standin.backend

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A point of a service request: the first is the origin, the second the destination. */
data class Place(val latitude: Double, val longitude: Double, val address: String)

/** A bill line as an admin gives it: BASE, DISPLACEMENT, TRAFFIC_ZONE, SERVICE or COMMODITY. */
data class Item(val type: String, val title: String, val price: Long)

internal class Named(val id: Int, val title: String, val machineName: String, val carriable: Boolean = false)

internal class Expert(val id: Int, val mobile: String) {
    var firstName = ""
    var lastName = ""
    var nationalCode = ""
    var iban = ""
    var vehicleId: Int? = null
    var plate = ""
    var serviceTypeIds = listOf<Int>()
    var imageId: String? = null
    var ready = 0
    var notificationKey: String? = null
    var status = "PENDING"
    var location: Place? = null
}

internal class InvoiceLine(val id: Long, val type: String, val title: String, val price: Long)

internal class Invoice(val id: Long, val createdAt: Long, val commissionPercent: Int) {
    var status = "INITIAL_INVOICE"
    var lines = mutableListOf<InvoiceLine>()
    var paymentType = "CASH"
    var paidAt: Long? = null
    val total get() = lines.sumOf { it.price }
    val commission get() = lines.filter { it.type != "COMMODITY" }.sumOf { it.price } * commissionPercent / 100
}

internal class Client(val id: Long, val firstName: String, val lastName: String, val mobile: String)

internal class Request(
    val code: String, val category: Named, val places: List<Place>, val client: Client,
    val vehiclePlate: String, val vehicleDetails: String, val description: String?, val supporter: String,
    val createdAt: Long, val invoice: Invoice,
) {
    var status = "NEW"
    var offeredTo: Int? = null
    var notificationId: String? = null
    var offerExpiresAt = 0L
    var expertId: Int? = null
    var acceptedAt: Long? = null
    var updatedAt = createdAt
    var cancelReason: String? = null
    val events = mutableListOf<Pair<String, Long>>()
}

internal class Txn(val id: Long, val expertId: Int, val reason: String, val amount: Long, val at: Long, val reference: String, val description: String)

internal class Payment(val id: String, val expertId: Int, val amount: Long, val trackingCode: String?) {
    var status = "PENDING"
}

internal class Image(val bytes: ByteArray, val type: String, val description: String)

internal class Refusal(val code: Int, override val message: String) : RuntimeException(message)

internal fun now() = System.currentTimeMillis() / 1000

/** Phones are kept as the app sends them: without the leading 0 (9xxxxxxxxx). */
internal fun phoneKey(phone: String?) = phone.orEmpty().trim().removePrefix("+98").removePrefix("0")

/**
 * Start with [Backend.start]; the REST API is at [apiUrl] (plain HTTP), the socket at wss://127.0.0.1:[wssPort].
 * Before the first TLS use in the JVM, call [installTrustStore] (or pass [trustStoreProperties] as -D options).
 */
class Backend private constructor(port: Int, socketPort: Int, private val verbose: Boolean) {
    internal val lock = Any()
    internal val random = SecureRandom()
    internal val appKey = "standin-app-key"
    private val appSecret = UUID.randomUUID().toString()
    internal val config = linkedMapOf(
        "version_name" to "4", "force_version_name" to "4",
        "reverb_app_id" to "standin", "reverb_app_key" to appKey, "reverb_host" to "127.0.0.1", "reverb_port" to "0",
        "sentry_app_key" to "", "wallet_danger_zone" to "0", "wallet_warning_zone" to "100000",
        "wallet_min_inventory" to "50000", "support_phone" to "02100000000",
        "telegram_address" to "https://t.me/example", "website_url" to "https://example.com",
        "instagram_address" to "https://instagram.com/example",
    )
    /** Commission of the platform, in percent of an invoice total; read when an invoice is made. */
    var commissionPercent = 10
    /** How long an offered request waits for the expert, in seconds. */
    var offerSeconds = 60L
    /** How long a sign-in code stays valid, in seconds. */
    var codeSeconds = 120L
    /** Whether the payment gateway takes payments; while it is down a wallet charge gets no gateway URL. */
    var gatewayOpen = true

    internal val serviceTypes = listOf(
        Named(1, "یدک‌کشی", "towing"), Named(2, "باتری به باتری", "jump_start"), Named(3, "پنچرگیری", "flat_tire"),
        Named(4, "سوخت‌رسانی", "fuel_delivery"), Named(5, "بازکردن قفل", "lockout"),
    )
    internal val vehicles = listOf(
        Named(1, "موتورسیکلت", "motorcycle"), Named(2, "خودروی سواری", "car"),
        Named(3, "یدک‌کش", "tow_truck", true), Named(4, "کفی", "flatbed", true),
    )
    internal val experts = mutableListOf<Expert>()
    internal val codes = HashMap<String, Pair<String, Long>>()
    internal val sentCodes = HashMap<String, String>()
    internal val tokens = HashMap<String, Int>()
    internal val requests = mutableListOf<Request>()
    internal val txns = mutableListOf<Txn>()
    internal val payments = LinkedHashMap<String, Payment>()
    internal val images = HashMap<String, Image>()
    private var seq = 0L
    internal fun next() = ++seq

    private val socket = PusherServer(socketPort, appKey, appSecret, Tls.serverContext(), ::log).startAndWait()
    private val executor: ExecutorService = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/", Api(this@Backend)::handle)
        executor = this@Backend.executor
        start()
    }

    val httpPort: Int = http.address.port
    val wssPort: Int = socket.port
    val baseUrl = "http://127.0.0.1:$httpPort/"
    val apiUrl = "${baseUrl}api/v1/"
    val authUrl = "${baseUrl}broadcasting/auth"
    val trustStorePath: String get() = Tls.trustStore().path
    val trustStorePassword: String get() = Tls.PASSWORD

    init {
        config["reverb_port"] = wssPort.toString()
    }

    /** The JVM settings that make TLS clients trust this stand-in's certificate. */
    fun trustStoreProperties() = mapOf(
        "javax.net.ssl.trustStore" to trustStorePath,
        "javax.net.ssl.trustStorePassword" to trustStorePassword,
        "javax.net.ssl.trustStoreType" to "PKCS12",
    )

    /** Sets [trustStoreProperties] as system properties; call it after start, before the app's first TLS use. */
    fun installTrustStore() = trustStoreProperties().forEach { (k, v) -> System.setProperty(k, v) }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
        socket.stop(1000)
    }

    internal fun log(line: String) = println(line)

    internal fun trace(line: String) {
        if (verbose) println(line)
    }

    internal fun sign(socketId: String, channel: String) = "$appKey:${socket.sign(socketId, channel)}"

    internal fun push(expertId: Int, type: String, title: String, content: String, request: Request?) {
        val data = mapOf(
            "title" to title, "content" to content, "id" to UUID.randomUUID().toString(), "type" to type,
            "data" to listOfNotNull(request?.let { mapOf("tracking_code" to it.code, "status" to it.status) }),
        )
        socket.publish("private-experts.$expertId", type, data)
    }

    internal fun expertByPhone(phone: String) =
        experts.find { it.mobile == phoneKey(phone) } ?: throw Refusal(404, "کارشناس یافت نشد")

    internal fun balance(e: Expert) = txns.filter { it.expertId == e.id }.sumOf { it.amount }

    internal fun addTxn(e: Int, reason: String, amount: Long, reference: String, description: String) {
        txns += Txn(next(), e, reason, amount, now(), reference, description)
    }

    internal fun setStatus(r: Request, status: String) {
        r.status = status
        r.updatedAt = now()
        r.events += status to r.updatedAt
    }

    // ---- admin calls (also under /admin/ over HTTP) ----

    /** The last sign-in code sent to a phone (with or without its leading 0), or null. */
    fun lastCode(phone: String): String? = synchronized(lock) { sentCodes[phoneKey(phone)] }

    /** Approves a signed-up expert: status PENDING -> ACTIVE. */
    fun approveExpert(phone: String): Unit = synchronized(lock) {
        expertByPhone(phone).status = "ACTIVE"
        log("[admin] approved ${phoneKey(phone)}")
    }

    /** Sets any config field of expert/android/config, e.g. "version_name" or "wallet_min_inventory". */
    fun setConfig(key: String, value: String): Unit = synchronized(lock) {
        require(key in config) { "unknown config field $key" }
        config[key] = value
    }

    fun setVersions(versionName: String, forceVersionName: String) {
        setConfig("version_name", versionName)
        setConfig("force_version_name", forceVersionName)
    }

    /**
     * Creates a service request with its base invoice and offers it to an online, approved expert (the one with
     * [phone], or the first free one), pushing the new-request event to that expert. Returns the tracking code.
     * Without [origin] (not known) it lists no coordinates; without [baseItems] it has no invoice until a line is added
     * (an empty invoice list while it is open, none once it has ended).
     */
    fun createServiceRequest(
        phone: String? = null,
        categoryId: Int = 1,
        origin: Place? = DEFAULT_ORIGIN,
        destination: Place? = null,
        baseItems: List<Item> = DEFAULT_ITEMS,
        client: Triple<String, String, String> = DEFAULT_CLIENT,
        vehiclePlate: String = "",
        vehicleDetails: String = "",
        description: String? = null,
    ): String = synchronized(lock) {
        val category = serviceTypes.find { it.id == categoryId } ?: throw Refusal(422, "دسته خدمت نامعتبر است")
        val busy = requests.mapNotNull {
            if (it.status == "EXPERT_PENDING") it.offeredTo.takeIf { _ -> it.notificationId != null && it.offerExpiresAt > now() }
            else it.expertId.takeIf { _ -> it.status in OPEN }
        }.toSet()
        val expert = if (phone != null) expertByPhone(phone).also {
            if (it.ready != 1 || it.status != "ACTIVE") throw Refusal(422, "کارشناس آنلاین نیست")
            if (it.id in busy) throw Refusal(422, "کارشناس درخواست باز دارد")
        } else experts.firstOrNull { it.ready == 1 && it.status == "ACTIVE" && it.id !in busy }
            ?: throw Refusal(422, "کارشناس آنلاینی نیست")
        val invoice = Invoice(next(), now(), commissionPercent)
        baseItems.forEach { invoice.lines += InvoiceLine(next(), it.type, it.title, it.price) }
        val r = Request(
            "EM${100000 + next()}", category, listOfNotNull(origin, destination),
            Client(next(), client.first, client.second, phoneKey(client.third)), vehiclePlate, vehicleDetails, description,
            "پشتیبانی", now(), invoice,
        )
        setStatus(r, "NEW")
        setStatus(r, "EXPERT_PENDING")
        r.offeredTo = expert.id
        r.notificationId = UUID.randomUUID().toString()
        r.offerExpiresAt = now() + offerSeconds
        requests += r
        push(expert.id, NEW_REQUEST, "درخواست جدید", "درخواست امداد جدید: ${category.title}", r)
        log("[admin] request ${r.code} offered to ${expert.mobile}")
        r.code
    }

    /** Cancels a request on the client's or the support's side (by = CLIENT or ADMIN), pushing the event. */
    fun cancelServiceRequest(trackingCode: String, by: String = "CLIENT"): Unit = synchronized(lock) {
        val r = requests.find { it.code == trackingCode } ?: throw Refusal(404, "درخواست یافت نشد")
        if (r.status !in OPEN) throw Refusal(422, "این درخواست قابل لغو نیست")
        val status = if (by == "ADMIN") "CANCEL_BY_ADMIN" else "CANCEL_BY_CLIENT"
        setStatus(r, status)
        r.cancelReason = STATUS_LABELS[status]
        r.notificationId = null
        payments.values.removeIf { it.trackingCode == r.code }
        (r.expertId ?: r.offeredTo)?.let { push(it, CANCELLED, "درخواست ${r.code} لغو شد", STATUS_LABELS[status]!!, r) }
    }

    /** Marks a gateway payment paid: a wallet charge raises the balance, an invoice payment completes the request. */
    fun markPaymentPaid(paymentId: String): Unit = synchronized(lock) {
        val p = payments[paymentId] ?: throw Refusal(404, "پرداخت یافت نشد")
        if (p.status != "PENDING") throw Refusal(422, "این پرداخت قبلا انجام شده است")
        p.status = "PAID"
        val r = p.trackingCode?.let { code -> requests.first { it.code == code } }
        if (r == null) {
            addTxn(p.expertId, "CHARGE_WALLET", p.amount, p.id, "شارژ کیف پول از درگاه")
            push(p.expertId, WALLET_CHARGED, "کیف پول شارژ شد", "مبلغ ${p.amount} تومان به کیف پول افزوده شد", null)
        } else {
            r.invoice.status = "COMPLETED"
            r.invoice.paymentType = "ONLINE"
            r.invoice.paidAt = now()
            setStatus(r, "COMPLETED")
            addTxn(p.expertId, "INVOICE_SETTLEMENT", r.invoice.total - r.invoice.commission, r.code, "تسویه صورتحساب ${r.code}")
            push(p.expertId, PAYMENT_PROCESSED, "پرداخت آنلاین انجام شد", "صورتحساب ${r.code} پرداخت شد", r)
        }
        log("[admin] payment $paymentId paid")
    }

    /** Pays the approved invoice of a request online, as its client would at the gateway. */
    fun payInvoiceOnline(trackingCode: String) = markPaymentPaid(
        synchronized(lock) { payments.values.find { it.trackingCode == trackingCode && it.status == "PENDING" }?.id }
            ?: throw Refusal(422, "صورتحساب در انتظار پرداخت نیست")
    )

    /** Ids of the gateway payments of an expert that are still unpaid, oldest first. */
    fun pendingPayments(phone: String): List<String> = synchronized(lock) {
        val e = expertByPhone(phone)
        payments.values.filter { it.expertId == e.id && it.status == "PENDING" }.map { it.id }
    }

    /** The data of the last client event (e.g. client-driver-location) sent on a channel, or null. */
    fun lastClientEvent(channel: String): String? = socket.lastClientEvent(channel)

    companion object {
        val DEFAULT_ORIGIN = Place(35.6997, 51.3380, "تهران، میدان آزادی")
        val DEFAULT_ITEMS = listOf(Item("BASE", "هزینه پایه", 500_000))
        val DEFAULT_CLIENT = Triple("مشتری", "آزمایشی", "9120000000")
        internal val OPEN = setOf("NEW", "EXPERT_PENDING", "EXPERT_ACCEPTED", "PROCESSING", "PENDING_PAYMENT")
        internal const val NEW_REQUEST = "broadcast.service-request-new-notification"
        internal const val CANCELLED = "broadcast.service-request-cancelled-notification"
        internal const val WALLET_CHARGED = "broadcast.wallet-charged-notification"
        internal const val PAYMENT_PROCESSED = "broadcast.service-request-payment-processed-notification"
        internal val STATUS_LABELS = mapOf(
            "NEW" to "جدید", "EXPERT_PENDING" to "در انتظار کارشناس", "EXPERT_ACCEPTED" to "پذیرفته شده",
            "PROCESSING" to "در حال انجام", "PENDING_PAYMENT" to "در انتظار پرداخت", "COMPLETED" to "تکمیل شده",
            "CANCEL_BY_CLIENT" to "لغو توسط مشتری", "CANCEL_BY_EXPERT" to "لغو توسط کارشناس",
            "CANCEL_BY_ADMIN" to "لغو توسط پشتیبانی",
        )

        /** Starts the HTTP API on [port] and the wss socket on [socketPort] (0 = a free port). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, socketPort: Int = 0, verbose: Boolean = false) = Backend(port, socketPort, verbose)
    }
}

/** Args: [http port] [wss port] (0 or none = a free port). Prints the ports, the trust store and the codes it sends. */
fun main(args: Array<String>) {
    val b = Backend.start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 0, verbose = true)
    println("[backend] api   ${b.apiUrl}")
    println("[backend] auth  ${b.authUrl}")
    println("[backend] wss   wss://127.0.0.1:${b.wssPort} key ${b.appKey}")
    println("[backend] trust " + b.trustStoreProperties().entries.joinToString(" ") { "-D${it.key}=${it.value}" })
    println("[backend] admin ${b.baseUrl}admin/...")
    Runtime.getRuntime().addShutdownHook(Thread { b.stop() })
    Thread.currentThread().join()
}
