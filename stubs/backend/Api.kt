// Stand-in for the app's backend (REST API, Pusher-protocol socket, payment gateway) for runs and
// tests on this machine. This file: the HTTP routes (api/v1, broadcasting/auth, storage, gateway, admin).
package standin.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.text.Charsets.ISO_8859_1
import kotlin.text.Charsets.UTF_8

internal class Part(val name: String, val filename: String?, val type: String?, val data: ByteArray)

internal class Call(ex: HttpExchange) {
    val method: String = ex.requestMethod
    val path: String = ex.requestURI.rawPath.trimStart('/')
    val query = urlDecoded(ex.requestURI.rawQuery)
    val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
    lateinit var expert: Expert
    private val body = ex.requestBody.readBytes()
    private val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
    val parts = if (type.startsWith("multipart/")) multipart(body, type) else emptyList()
    val json: JsonObject = runCatching { JsonParser.parseString(String(body, UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
    val form = when {
        type.startsWith("multipart/") -> parts.filter { it.filename == null }.associate { it.name to String(it.data, UTF_8) }
        type.startsWith("application/x-www-form-urlencoded") -> urlDecoded(String(body, UTF_8))
        else -> emptyMap()
    }

    fun field(name: String): String? = form[name]
        ?: json[name]?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
}

internal fun urlDecoded(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
    .associate { URLDecoder.decode(it.substringBefore('='), UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), UTF_8) }

internal fun multipart(body: ByteArray, type: String): List<Part> {
    val boundary = type.substringAfter("boundary=", "").substringBefore(';').trim('"')
    if (boundary.isEmpty()) return emptyList()
    return String(body, ISO_8859_1).split("--$boundary").drop(1).filterNot { it.startsWith("--") }.mapNotNull { chunk ->
        val head = chunk.substringBefore("\r\n\r\n").lines()
        val disposition = head.firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
        Part(
            name,
            Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
            head.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim(),
            chunk.substringAfter("\r\n\r\n", "").removeSuffix("\r\n").toByteArray(ISO_8859_1),
        )
    }
}

internal class Api(private val b: Backend) {
    private class Raw(val code: Int, val type: String, val bytes: ByteArray)
    private class Route(val method: String, pattern: String, val auth: Boolean, val run: Call.(List<String>) -> Any) {
        val regex = Regex(pattern.replace("{}", "([^/]+)"))
    }

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val routes = mutableListOf<Route>()
    private val zone = ZoneId.systemDefault()
    private val day = DateTimeFormatter.ofPattern("y-M-d")

    private fun on(method: String, pattern: String, auth: Boolean = true, run: Call.(List<String>) -> Any) {
        routes += Route(method, pattern, auth, run)
    }

    fun handle(ex: HttpExchange) {
        val out = try {
            val call = Call(ex)
            synchronized(b.lock) { dispatch(call) }
        } catch (r: Refusal) {
            reply(r.code, mapOf("message" to r.message))
        } catch (e: Exception) {
            reply(if (e is IllegalArgumentException || e is IllegalStateException) 422 else 500, mapOf("message" to "${e.message}"))
        }
        b.trace("[http] ${ex.requestMethod} ${ex.requestURI} ${out.code}")
        ex.responseHeaders.add("Content-Type", out.type)
        ex.sendResponseHeaders(out.code, if (out.bytes.isEmpty()) -1 else out.bytes.size.toLong())
        ex.responseBody.use { it.write(out.bytes) }
    }

    private fun dispatch(c: Call): Raw {
        for (r in routes) {
            val m = r.regex.matchEntire(c.path)?.takeIf { r.method == c.method } ?: continue
            if (r.auth) c.expert = c.token?.let { b.tokens[it] }?.let { id -> b.experts.first { it.id == id } }
                ?: throw Refusal(401, "Unauthenticated.")
            val result = r.run(c, m.groupValues.drop(1).map { URLDecoder.decode(it, UTF_8) })
            return result as? Raw ?: reply(200, result)
        }
        throw Refusal(404, "مسیر یافت نشد")
    }

    private fun reply(code: Int, body: Any) = Raw(code, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    private fun ok(data: Any?, message: String = "عملیات با موفقیت انجام شد") = mapOf("data" to data, "message" to message, "errors" to null)

    // ---- JSON shapes the app reads ----

    private fun type(n: Named) = mapOf(
        "id" to n.id, "title" to n.title, "machine_name" to n.machineName, "description" to null,
        "status" to "ACTIVE", "status_label" to "فعال",
    )

    private fun vehicle(n: Named) = mapOf(
        "id" to n.id, "title" to n.title, "machine_name" to n.machineName, "is_carriable" to n.carriable,
        "description" to "", "icon" to mapOf("id" to null, "url" to null),
    )

    private fun image(id: String?) = mapOf("id" to id, "url" to id?.let { "${b.baseUrl}storage/$it" })
    private fun location(p: Place?) = p?.let { mapOf("latitude" to it.latitude, "longitude" to it.longitude, "address" to it.address) }
    private fun typesOf(e: Expert) = e.serviceTypeIds.mapNotNull { id -> b.serviceTypes.find { it.id == id } }.map(::type)
    private fun expertOf(id: Int?) = id?.let { b.experts.find { e -> e.id == it } }

    private fun profile(e: Expert, token: String) = mapOf(
        "user" to mapOf("id" to e.id, "first_name" to e.firstName, "last_name" to e.lastName, "mobile" to e.mobile),
        "meta" to mapOf(
            "national_code" to e.nationalCode,
            "expert_group" to mapOf("id" to 1, "machine_name" to "default", "title" to "عمومی", "commission_percentage" to "${b.commissionPercent}"),
            "iban" to e.iban,
            "profile_image" to e.imageId?.let(::image),
            "vehicle_plate" to e.plate,
            "rescue_vehicle_model" to b.vehicles.find { it.id == e.vehicleId }?.let(::vehicle),
            "availability_status" to if (e.ready == 1) "ONLINE" else "OFFLINE",
            "availability_status_label" to if (e.ready == 1) "آنلاین" else "آفلاین",
            "ready_to_service" to e.ready,
            "status" to e.status,
            "status_label" to if (e.status == "ACTIVE") "فعال" else "در انتظار تایید",
            "service_types" to typesOf(e),
            "wallet_balance" to b.balance(e).toString(),
            "withdrawal_balance" to maxOf(0L, b.balance(e)),
            "last_location" to e.location?.let { mapOf("latitude" to it.latitude, "longitude" to it.longitude) },
            "notifications" to mapOf("service_requests" to offers(e).map {
                mapOf("id" to it.notificationId, "data" to mapOf("details" to details(it), "expires_at" to it.offerExpiresAt))
            }),
            "processing_service_request" to processing(e)?.let(::details),
        ),
        "token" to token,
    )

    private fun offers(e: Expert) = b.requests.filter {
        it.offeredTo == e.id && it.notificationId != null && it.status == "EXPERT_PENDING" && it.offerExpiresAt > now()
    }

    private fun processing(e: Expert) =
        b.requests.lastOrNull { it.expertId == e.id && it.status in setOf("EXPERT_ACCEPTED", "PROCESSING", "PENDING_PAYMENT") }

    /** Seconds to the origin at 40 km/h from the expert's last location (0 when unknown). */
    private fun eta(r: Request): Int {
        val from = expertOf(r.expertId ?: r.offeredTo)?.location ?: return 0
        val to = r.places.firstOrNull() ?: return 0
        val meters = 111_195 * hypot(to.latitude - from.latitude, (to.longitude - from.longitude) * cos(Math.toRadians(to.latitude)))
        return (meters / (40 / 3.6)).toInt()
    }

    private fun invoice(i: Invoice) = mapOf(
        "id" to i.id, "invoice_number" to "INV-${i.id}", "total_price" to i.total, "payable_price" to i.total,
        "status" to i.status, "status_label" to INVOICE_LABELS[i.status], "payment_type" to i.paymentType,
        "payment_type_label" to if (i.paymentType == "ONLINE") "آنلاین" else "نقدی", "paid_at" to i.paidAt,
        "refundable" to false, "create_at" to i.createdAt, "platform_commission" to i.commission,
        "commission_percent" to i.commissionPercent,
        "items" to i.lines.map {
            mapOf(
                "id" to it.id, "title" to it.title, "description" to null, "type" to it.type, "quantity" to 1,
                "unit" to null, "unit_price" to it.price, "total_price" to it.price,
            )
        },
    )

    private fun details(r: Request): Map<String, Any?> {
        val e = expertOf(r.expertId)
        return mapOf(
            "tracking_code" to r.code, "service_category" to type(r.category),
            "client" to mapOf("id" to r.client.id, "first_name" to r.client.firstName, "last_name" to r.client.lastName, "mobile" to r.client.mobile),
            "expert" to e?.let {
                mapOf(
                    "id" to it.id, "first_name" to it.firstName, "last_name" to it.lastName, "mobile" to it.mobile,
                    "profile_image" to image(it.imageId), "service_types" to typesOf(it), "vehicle_plate" to it.plate,
                    "last_location" to location(it.location),
                )
            },
            "supporter" to mapOf("first_name" to r.supporter, "last_name" to ""),
            "rescue_vehicles" to listOfNotNull(b.vehicles.find { it.id == e?.vehicleId }?.let(::vehicle)),
            "status" to r.status, "status_label" to Backend.STATUS_LABELS[r.status],
            "close_reason" to null, "cancel_reason" to r.cancelReason,
            "vehicle_plate" to r.vehiclePlate, "vehicle_details" to r.vehicleDetails, "vehicle_id" to 0,
            "description" to (r.description ?: ""), "coordinates" to r.places.map(::location), "flaws" to emptyList<Any>(),
            // No lines yet: an open request lists no invoice, one that ended without a bill has none (null).
            "invoice" to when {
                r.invoice.lines.isNotEmpty() -> listOf(invoice(r.invoice))
                r.status in Backend.OPEN -> emptyList()
                else -> null
            },
            "estimated_arrival" to eta(r),
            "created_at" to r.createdAt, "updated_at" to r.updatedAt, "accepted_at" to r.acceptedAt,
            "events" to r.events.map { (s, at) -> mapOf("status" to s, "status_label" to Backend.STATUS_LABELS[s], "created_at" to at) },
            "extra_data" to emptyList<Any>(),
        )
    }

    private fun transaction(t: Txn): Map<String, Any?> {
        val e = expertOf(t.expertId)!!
        return mapOf(
            "user_type" to "EXPERT", "user_type_label" to "کارشناس", "user_id" to e.id,
            "user_first_name" to e.firstName, "user_last_name" to e.lastName,
            "causer" to if (t.reason == "CHARGE_WALLET") "EXPERT" else "SYSTEM",
            "type" to if (t.amount >= 0) "DEPOSIT" else "WITHDRAW", "amount" to t.amount.toString(),
            "transaction_date" to DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(t.at).atZone(zone)),
            "confirmed" to true, "transaction_reason" to t.reason, "transaction_reason_label" to REASON_LABELS[t.reason],
            "reference_value" to t.reference, "description" to t.description,
        )
    }

    /** A page in the app's list envelope: perPage (<= 0 = all, default 15), page (from 1). */
    private fun <T> Call.page(all: List<T>, render: (T) -> Any?): Map<String, Any?> {
        val per = query["perPage"]?.trim()?.toIntOrNull()?.let { if (it <= 0) maxOf(all.size, 1) else it } ?: 15
        val last = maxOf(1, (all.size + per - 1) / per)
        val current = query["page"]?.trim()?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val slice = all.drop((current - 1) * per).take(per)
        val base = b.baseUrl + path
        fun url(p: Int) = if (p in 1..last) "$base?page=$p" else null
        val from = if (slice.isEmpty()) null else (current - 1) * per + 1
        return mapOf(
            "data" to slice.map(render),
            "links" to mapOf("first" to url(1), "last" to url(last), "prev" to url(current - 1), "next" to url(current + 1)),
            "meta" to mapOf(
                "current_page" to current, "from" to from, "last_page" to last,
                "links" to listOf(mapOf("url" to url(current - 1), "label" to "« قبلی", "active" to false)) +
                    (1..last).map { mapOf("url" to url(it), "label" to "$it", "active" to (it == current)) } +
                    listOf(mapOf("url" to url(current + 1), "label" to "بعدی »", "active" to false)),
                "path" to base, "per_page" to per, "to" to from?.let { it + slice.size - 1 }, "total" to all.size,
            ),
        )
    }

    /** created_at "from,to" in yyyy-M-d, both days included, either side may be empty. */
    private fun inRange(at: Long, range: String?): Boolean {
        if (range.isNullOrBlank()) return true
        val (from, to) = range.split(',').plus("").take(2).map { s ->
            s.trim().takeIf { it.isNotEmpty() }?.let {
                runCatching { LocalDate.parse(it, day) }.getOrElse { throw Refusal(422, "تاریخ نامعتبر است: $s") }
            }
        }
        val d = Instant.ofEpochSecond(at).atZone(zone).toLocalDate()
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))
    }

    private fun <T> Call.sorted(items: List<T>) = if (query["sortedBy"] == "asc") items else items.reversed()

    private fun request(e: Expert, code: String) = b.requests.find { it.code == code && (it.expertId == e.id || it.offeredTo == e.id) }
        ?: throw Refusal(404, "درخواست یافت نشد")

    private fun owned(e: Expert, code: String, vararg statuses: String) = request(e, code).also {
        if (it.expertId != e.id || it.status !in statuses) throw Refusal(422, "این کار در وضعیت «${Backend.STATUS_LABELS[it.status]}» ممکن نیست")
    }

    private fun Call.sendCode(): Any {
        val phone = phoneKey(field("username"))
        if (!Regex("9\\d{9}").matches(phone)) throw Refusal(422, "شماره موبایل معتبر نیست")
        val code = "%04d".format(b.random.nextInt(10_000))
        val expires = now() + b.codeSeconds
        b.codes[phone] = code to expires
        b.sentCodes[phone] = code
        b.log("[sms] 0$phone $code")
        return ok(mapOf("otp_expire_at" to expires.toString()), "کد تایید ارسال شد")
    }

    /** Checks every field present first, then applies them all, so a refusal changes nothing. */
    private fun Call.updateProfile(): Any {
        val e = expert
        val j = json
        val changes = mutableListOf<() -> Unit>()
        fun str(k: String) = j[k]?.takeUnless { it.isJsonNull }?.asString?.trim()
        fun <T> set(value: T?, valid: (T) -> Boolean, message: String, apply: (T) -> Unit) = value?.let {
            if (!valid(it)) throw Refusal(422, message)
            changes += { apply(it) }
        }
        set(str("first_name"), String::isNotEmpty, "نام را وارد کنید") { e.firstName = it }
        set(str("last_name"), String::isNotEmpty, "نام خانوادگی را وارد کنید") { e.lastName = it }
        set(str("national_code"), Regex("\\d{10}")::matches, "کد ملی معتبر نیست") { e.nationalCode = it }
        set(str("iban"), { Regex("\\d{24}").matches(it.removePrefix("IR")) }, "شماره شبا معتبر نیست") { e.iban = it }
        set(j["rescue_vehicle_id"]?.takeUnless { it.isJsonNull }?.asInt, { id -> b.vehicles.any { it.id == id } }, "نوع خودرو معتبر نیست") {
            e.vehicleId = it
        }
        set(str("vehicle_plate"), String::isNotEmpty, "پلاک را وارد کنید") { e.plate = it }
        set(j["service_type_ids"]?.takeIf { it.isJsonArray }?.asJsonArray?.map(JsonElement::getAsInt), { ids ->
            ids.isNotEmpty() && ids.all { id -> b.serviceTypes.any { it.id == id } }
        }, "نوع خدمت معتبر نیست") { e.serviceTypeIds = it.distinct() }
        set(str("profile_image"), { it in b.images }, "تصویر یافت نشد") { e.imageId = it }
        set(str("notification_key"), { true }, "") { e.notificationKey = it }
        j["ready_to_service"]?.takeUnless { it.isJsonNull }?.asDouble?.let {
            if (it >= 1 && e.status != "ACTIVE") throw Refusal(403, "حساب شما هنوز تایید نشده است")
            changes += { e.ready = if (it >= 1) 1 else 0 }
        }
        changes.forEach { it() }
        return ok(profile(e, token!!), "پروفایل به‌روز شد")
    }

    private fun Call.upsertItems(code: String, invoiceId: String): Any {
        val r = owned(expert, code, "PROCESSING")
        val inv = r.invoice
        if (invoiceId.toDoubleOrNull()?.toLong() != inv.id) throw Refusal(404, "صورتحساب یافت نشد")
        if (inv.status !in setOf("INITIAL_INVOICE", "DRAFT")) throw Refusal(422, "صورتحساب قابل ویرایش نیست")
        val given = json["items"]?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { el -> el.asJsonObject.entrySet().associate { it.key to it.value.asString } }
            ?: form.mapNotNull { (k, v) -> Regex("""items\[(\d+)]\[(\w+)]""").matchEntire(k)?.let { Triple(it.groupValues[1].toInt(), it.groupValues[2], v) } }
                .groupBy({ it.first }, { it.second to it.third }).toSortedMap().values.map { it.toMap() }
        val old = inv.lines.filter { it.type !in BASE_TYPES }.toMutableList()
        val lines = given.map { g ->
            val type = g["type"].orEmpty()
            val title = g["title"].orEmpty().trim()
            val price = g["price"]?.trim()?.toLongOrNull()
            if (type !in setOf("SERVICE", "COMMODITY") || title.isEmpty() || price == null || price < 0) {
                throw Refusal(422, "قلم صورتحساب نامعتبر است")
            }
            val same = old.firstOrNull { it.type == type && it.title == title }?.also { old.remove(it) }
            InvoiceLine(same?.id ?: b.next(), type, title, price)
        }
        inv.lines = (inv.lines.filter { it.type in BASE_TYPES } + lines).toMutableList()
        inv.status = "DRAFT"
        r.updatedAt = now()
        return ok(invoice(inv), "صورتحساب ذخیره شد")
    }

    private fun statistics(e: Expert): Any {
        val today = LocalDate.now(zone)
        val done = b.requests.filter { it.expertId == e.id && it.status == "COMPLETED" }
        val week = (6 downTo 0).map { n ->
            val d = today.minusDays(n.toLong())
            val rs = done.filter { Instant.ofEpochSecond(it.createdAt).atZone(zone).toLocalDate() == d }
            mapOf(
                "date" to d.toString(), "service_categories" to rs.map { type(it.category) }.distinct(),
                "total_services" to rs.size, "total_amount" to rs.sumOf { it.invoice.total },
            )
        }
        val total = listOf(mapOf(
            "expert_id" to e.id, "total_services" to week.sumOf { it["total_services"] as Int },
            "total_amount" to week.sumOf { it["total_amount"] as Long }.toString(),
        ))
        return ok(mapOf("weekly_statistics" to week, "total_statistics" to total))
    }

    private fun gateway(id: String): Raw {
        val p = b.payments[id] ?: throw Refusal(404, "پرداخت یافت نشد")
        val state = if (p.status == "PAID") "پرداخت شده (paid)" else "پرداخت نشده (unpaid)"
        val html = """<!doctype html><html lang="fa" dir="rtl"><head><meta charset="utf-8"><title>درگاه پرداخت</title></head>
            |<body><h1>درگاه پرداخت آزمایشی</h1><p>شناسه: $id</p><p>مبلغ: ${p.amount} تومان</p><p>وضعیت: $state</p>
            |<p><a href="https://carservice.example/increaseBalanceScreen">بازگشت به برنامه</a></p></body></html>""".trimMargin()
        return Raw(200, "text/html; charset=utf-8", html.toByteArray())
    }

    init {
        val x = "api/v1/expert/"
        on("POST", "${x}verify-request", auth = false) { sendCode() }
        on("POST", "${x}resend", auth = false) { sendCode() }
        on("POST", "${x}verify", auth = false) {
            val phone = phoneKey(field("username"))
            val (code, expires) = b.codes[phone] ?: throw Refusal(422, "ابتدا کد تایید را درخواست کنید")
            if (field("credential_key")?.trim() != code) throw Refusal(422, "کد تایید اشتباه است")
            if (expires < now()) throw Refusal(422, "کد تایید منقضی شده است")
            b.codes.remove(phone)
            val e = b.experts.find { it.mobile == phone } ?: Expert(b.experts.size + 1, phone).also { b.experts += it }
            val token = "${e.id}|" + (1..40).map { "abcdefghijklmnopqrstuvwxyz0123456789"[b.random.nextInt(36)] }.joinToString("")
            b.tokens[token] = e.id
            ok(profile(e, token), "ورود با موفقیت انجام شد")
        }
        on("POST", "${x}logout") { b.tokens.remove(token); ok(emptyMap<String, Any>(), "خروج انجام شد") }
        on("GET", "${x}profile") { ok(profile(expert, token!!)) }
        on("PUT", "${x}profile") { updateProfile() }
        on("GET", "${x}android/config", auth = false) { ok(b.config) }
        on("POST", "${x}expert-locations") {
            val lat = field("latitude")?.toDoubleOrNull()
            val lng = field("longitude")?.toDoubleOrNull()
            if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) throw Refusal(422, "موقعیت نامعتبر است")
            expert.location = Place(lat, lng, "")
            ok(profile(expert, token!!))
        }
        on("GET", "${x}service-types") { page(b.serviceTypes, ::type) }
        on("GET", "${x}rescue-vehicles") { page(b.vehicles, ::vehicle) }
        on("GET", "${x}service-request/status-list") {
            ok(REPORT_TYPES.map { mapOf("label" to Backend.STATUS_LABELS[it], "value" to it) })
        }
        on("GET", "${x}wallets/transactions-reason-list") {
            ok(REASON_LABELS.map { (k, v) -> mapOf("label" to v, "value" to k) })
        }
        on("GET", "${x}service-request") {
            val status = query["status"].orEmpty()
            val search = query["search"].orEmpty().trim()
            page(sorted(b.requests.filter {
                it.expertId == expert.id && (status.isEmpty() || it.status == status) &&
                    it.code.contains(search, true) && inRange(it.createdAt, query["created_at"])
            }), ::details)
        }
        on("GET", "${x}service-request/accept/{}") { (code) ->
            val r = request(expert, code)
            if (r.offeredTo != expert.id || r.notificationId == null || r.status != "EXPERT_PENDING") throw Refusal(422, "این درخواست دیگر در دسترس نیست")
            if (r.offerExpiresAt <= now()) throw Refusal(422, "مهلت پذیرش درخواست تمام شده است")
            if (processing(expert) != null) throw Refusal(422, "شما یک درخواست باز دارید")
            r.expertId = expert.id
            r.acceptedAt = now()
            r.notificationId = null
            b.setStatus(r, "EXPERT_ACCEPTED")
            ok(details(r), "درخواست پذیرفته شد")
        }
        on("GET", "${x}service-request/arrive/{}") { (code) ->
            ok(details(owned(expert, code, "EXPERT_ACCEPTED").also { b.setStatus(it, "PROCESSING") }), "رسیدن به مبدا ثبت شد")
        }
        on("GET", "${x}service-request/cancel/{}") { (code) ->
            val r = owned(expert, code, "EXPERT_ACCEPTED", "PROCESSING")
            b.setStatus(r, "CANCEL_BY_EXPERT")
            r.cancelReason = Backend.STATUS_LABELS["CANCEL_BY_EXPERT"]
            ok(details(r), "درخواست لغو شد")
        }
        on("GET", "${x}service-request/{}") { (code) -> ok(details(request(expert, code))) }
        on("GET", "${x}service-request/{}/confirmed-get-cash") { (code) ->
            val r = owned(expert, code, "PENDING_PAYMENT")
            r.invoice.status = "COMPLETED"
            r.invoice.paymentType = "CASH"
            r.invoice.paidAt = now()
            b.payments.values.removeIf { it.trackingCode == code }
            b.setStatus(r, "COMPLETED")
            if (r.invoice.commission > 0) b.addTxn(expert.id, "SYSTEM_COMMISSION", -r.invoice.commission, code, "کمیسیون سامانه برای $code")
            ok(details(r), "دریافت وجه نقد ثبت شد")
        }
        on("POST", "${x}service-request/{}/invoices/{}/items") { (code, id) -> upsertItems(code, id) }
        on("GET", "${x}service-request/{}/invoices/{}/approved") { (code, id) ->
            val r = owned(expert, code, "PROCESSING")
            if (id.toDoubleOrNull()?.toLong() != r.invoice.id) throw Refusal(404, "صورتحساب یافت نشد")
            if (r.invoice.status !in setOf("INITIAL_INVOICE", "DRAFT")) throw Refusal(422, "صورتحساب قابل تایید نیست")
            r.invoice.status = "PENDING_PAYMENT"
            b.setStatus(r, "PENDING_PAYMENT")
            val payment = "P${b.next()}"
            b.payments[payment] = Payment(payment, expert.id, r.invoice.total, code)
            ok(invoice(r.invoice), "صورتحساب ثبت نهایی شد")
        }
        on("DELETE", "${x}notifications/{}") { (id) ->
            val r = b.requests.find { it.notificationId == id && it.offeredTo == expert.id } ?: throw Refusal(404, "اعلان یافت نشد")
            r.notificationId = null
            r.offeredTo = null
            b.setStatus(r, "NEW")
            ok(details(r), "درخواست رد شد")
        }
        on("POST", "${x}images") {
            val part = parts.find { it.name == "image" && it.filename != null } ?: throw Refusal(422, "تصویر ارسال نشده است")
            if (part.data.isEmpty() || part.data.size > 2_000_000) throw Refusal(422, "اندازه تصویر مجاز نیست")
            val id = "${b.next()}"
            b.images[id] = Image(part.data, part.type?.takeUnless { "*" in it } ?: "image/jpeg", field("description").orEmpty())
            ok(image(id), "تصویر بارگذاری شد")
        }
        on("GET", "${x}wallet/transactions") {
            val reason = query["transaction_reason"].orEmpty()
            val search = query["search"].orEmpty().trim()
            page(sorted(b.txns.filter {
                it.expertId == expert.id && (reason.isEmpty() || it.reason == reason) &&
                    it.reference.contains(search, true) && inRange(it.at, query["created_at"])
            }), ::transaction)
        }
        on("POST", "${x}payments/charge-wallet") {
            val amount = field("amount")?.trim()?.takeIf { Regex("\\d{1,12}").matches(it) }?.toLong()
            if (amount == null || amount <= 0) throw Refusal(422, "مبلغ نامعتبر است")
            if (!b.gatewayOpen) return@on ok(mapOf("gateway_url" to null), "درگاه پرداخت در دسترس نیست")
            val id = "P${b.next()}"
            b.payments[id] = Payment(id, expert.id, amount, null)
            ok(mapOf("gateway_url" to "${b.baseUrl}gateway/$id"))
        }
        on("GET", "${x}statistics-summery") { statistics(expert) }

        on("POST", "broadcasting/auth") {
            val channel = field("channel_name").orEmpty()
            val socketId = field("socket_id").orEmpty()
            val code = channel.removePrefix("private-live-location.")
            val allowed = channel == "private-experts.${expert.id}" ||
                (channel.startsWith("private-live-location.") && b.requests.any { it.code == code && it.expertId == expert.id && it.status in Backend.OPEN })
            if (!allowed || socketId.isEmpty()) throw Refusal(403, "دسترسی به این کانال مجاز نیست")
            mapOf("auth" to b.sign(socketId, channel))
        }
        on("GET", "storage/{}", auth = false) { (id) ->
            b.images[id]?.let { Raw(200, it.type, it.bytes) } ?: throw Refusal(404, "تصویر یافت نشد")
        }
        on("GET", "gateway/{}", auth = false) { (id) -> gateway(id) }

        on("GET", "admin/codes/{}", auth = false) { (phone) ->
            ok(mapOf("phone" to phoneKey(phone), "code" to (b.lastCode(phone) ?: throw Refusal(404, "کدی ارسال نشده است"))))
        }
        on("POST", "admin/experts/{}/approve", auth = false) { (phone) ->
            b.approveExpert(phone)
            ok(mapOf("mobile" to phoneKey(phone), "status" to "ACTIVE"))
        }
        on("POST", "admin/config", auth = false) {
            (form + json.entrySet().associate { it.key to it.value.asString }).forEach { (k, v) ->
                when (k) {
                    "commission_percent" -> b.commissionPercent = v.toInt()
                    "offer_seconds" -> b.offerSeconds = v.toLong()
                    "code_seconds" -> b.codeSeconds = v.toLong()
                    else -> b.setConfig(k, v)
                }
            }
            ok(b.config)
        }
        on("POST", "admin/service-requests", auth = false) {
            fun place(k: String) = json[k]?.takeIf { it.isJsonObject }?.asJsonObject?.let {
                Place(it["latitude"].asDouble, it["longitude"].asDouble, it["address"]?.asString.orEmpty())
            }
            val client = json["client"]?.takeIf { it.isJsonObject }?.asJsonObject
            val code = b.createServiceRequest(
                phone = field("phone"),
                categoryId = field("category_id")?.toInt() ?: 1,
                origin = place("origin") ?: Backend.DEFAULT_ORIGIN,
                destination = place("destination"),
                baseItems = json["items"]?.takeIf { it.isJsonArray }?.asJsonArray?.map {
                    val o = it.asJsonObject
                    Item(o["type"]?.asString ?: "BASE", o["title"].asString, o["price"].asLong)
                } ?: Backend.DEFAULT_ITEMS,
                client = client?.let {
                    Triple(it["first_name"].asString, it["last_name"].asString, it["mobile"].asString)
                } ?: Backend.DEFAULT_CLIENT,
                vehiclePlate = field("vehicle_plate").orEmpty(),
                vehicleDetails = field("vehicle_details").orEmpty(),
                description = field("description"),
            )
            ok(details(b.requests.first { it.code == code }), "درخواست ایجاد شد")
        }
        on("POST", "admin/service-requests/{}/cancel", auth = false) { (code) ->
            b.cancelServiceRequest(code, field("by") ?: "CLIENT")
            ok(details(b.requests.first { it.code == code }))
        }
        on("POST", "admin/service-requests/{}/pay-online", auth = false) { (code) ->
            b.payInvoiceOnline(code)
            ok(details(b.requests.first { it.code == code }))
        }
        on("GET", "admin/payments", auth = false) {
            ok(b.payments.values.map {
                mapOf("id" to it.id, "expert_id" to it.expertId, "amount" to it.amount, "tracking_code" to it.trackingCode, "status" to it.status)
            })
        }
        on("POST", "admin/payments/{}/paid", auth = false) { (id) ->
            b.markPaymentPaid(id)
            ok(mapOf("id" to id, "status" to "PAID"))
        }
        on("GET", "admin/client-events/{}", auth = false) { (channel) ->
            ok(b.lastClientEvent(channel) ?: throw Refusal(404, "رویدادی نیست"))
        }
    }

    companion object {
        val BASE_TYPES = setOf("BASE", "DISPLACEMENT", "TRAFFIC_ZONE")
        val REPORT_TYPES = listOf("COMPLETED", "CANCEL_BY_CLIENT", "CANCEL_BY_EXPERT", "CANCEL_BY_ADMIN")
        val INVOICE_LABELS = mapOf(
            "INITIAL_INVOICE" to "پیش‌فاکتور", "DRAFT" to "پیش‌نویس", "PENDING_PAYMENT" to "در انتظار پرداخت", "COMPLETED" to "پرداخت شده",
        )
        val REASON_LABELS = linkedMapOf(
            "CHARGE_WALLET" to "شارژ کیف پول", "MANUAL_CHARGE_WALLET" to "شارژ دستی کیف پول",
            "MANUAL_DISCHARGE_WALLET" to "برداشت دستی از کیف پول", "SYSTEM_COMMISSION" to "کمیسیون سامانه",
            "INVOICE_SETTLEMENT" to "تسویه صورتحساب", "REFUND" to "بازگشت وجه",
        )
    }
}
