// Stand-in for the vendor's servers: client, resource and auth APIs, address look-ups and the SOCKS5 server, on 127.0.0.1.
package vendorstub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.nekohasekai.sagernet.ktx.logic.common.AppConfig
import io.nekohasekai.sagernet.utils.ZMCommUtil
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.concurrent.thread

class VendorServer(private val dataDir: File = File("stubs/data")) {
    private class User(val username: String, val password: String, val email: String, val ip_nums: Int)
    private class Line(
        val sn: String, val country: String, val state: String, val city: String, val postal: String, val isp: String,
        val ip: String, val continent: String, val server_region: String, val server: String,
        val socks_user: String, val socks_pass: String,
    )
    private class Account(val username: String, val password: String)
    private class AppVersion(
        val version_no: Int, val show_version: String, val desc: String, val force_official_flag: Boolean, val down_path: String,
    )

    private val gson = Gson()
    private fun <T> read(name: String, type: Class<T>): T = File(dataDir, name).reader().use { gson.fromJson(it, type) }

    private val users = read("users.json", Array<User>::class.java).toList()
    private val lines = read("lines.json", Array<Line>::class.java).toList()
    private val accounts = read("socks_accounts.json", Array<Account>::class.java).toList()
    private val config = read("config.json", JsonObject::class.java)
    private val areas = read("areas.json", JsonArray::class.java)
    private val ipinfo = read("ipinfo.json", Array<JsonObject>::class.java).toList()
    private val version = read("app_version.json", AppVersion::class.java)
    private val apk = File(dataDir, version.down_path.substringAfterLast('/'))

    val refused: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply {
        addAll(read("refused_ips.json", Array<String>::class.java))
    }
    private val feedbackList = CopyOnWriteArrayList<Map<String, String>>()
    val feedbacks: List<Map<String, String>> get() = feedbackList
    private val eventList = CopyOnWriteArrayList<String>()
    val events: List<String> get() = eventList
    private val sessions = ConcurrentHashMap<String, User>()
    /** Paths whose next request gets an HTML error page with the given status (a test sets them). */
    val errorPages: MutableMap<String, Int> = ConcurrentHashMap()

    private val local = InetAddress.getByName("127.0.0.1")
    private val http = HttpServer.create(InetSocketAddress(local, 0), 0)
    private val socks = ServerSocket(0, 50, local)
    private val pool = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
    val socksPort: Int get() = socks.localPort
    val baseUrl: String get() = "http://${local.hostAddress}:${http.address.port}/"

    fun start(): VendorServer {
        http.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                runCatching { send(ex, 500, e.toString().toByteArray(), "text/plain") }
            } finally {
                ex.close()
            }
        }
        http.executor = pool
        // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it
        thread(isDaemon = true) { http.start() }.join()
        thread(isDaemon = true, name = "vendor-socks") {
            while (true) {
                val s = runCatching { socks.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { s.use { runCatching { socksSession(it) } } }
            }
        }
        return this
    }

    fun pointAppConfigAtMe() {
        AppConfig.CLIENT_URL = baseUrl
        AppConfig.RES_URL = baseUrl
        AppConfig.AUTH_URL = baseUrl
        AppConfig.MY_IP_URL = baseUrl + "myip"
        AppConfig.IP_INFO_URL = baseUrl
    }

    fun stop() {
        http.stop(0)
        socks.close()
        pool.shutdownNow()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val caller = ex.remoteAddress.address.hostAddress
        errorPages.remove(path)?.let { return send(ex, it, "<html><body>Service unavailable</body></html>".toByteArray(), "text/html") }
        val form = ex.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
        fun f(key: String) = form[key].orEmpty()
        val reply: Any? = when (path) {
            "api/check_ip" -> if (caller in refused) mapOf("code" to 1, "msg" to "Your IP address $caller is not allowed to use this service")
                else mapOf("code" to 0, "msg" to "ok")
            "api/login" -> login(f("username"), f("password"), caller)
            "api/config" -> mapOf("code" to 0, "ret_data" to config)
            "i/get_area_list" -> mapOf("code" to 0, "data" to areas)
            "api/app_version" -> appVersion(f("version"))
            version.down_path -> return send(ex, 200, apk.readBytes(), "application/vnd.android.package-archive")
            "api/get_ip_balance" -> sessions[ex.requestHeaders.getFirst("session-id").orEmpty()]
                ?.let { mapOf("code" to 0, "ret_data" to mapOf("ip_num" to it.ip_nums)) }
                ?: mapOf("code" to 401, "msg" to "Session expired, please log in again")
            "i/get_line_list" -> lineList(form)
            "get_continents_list" -> return send(ex, 200, ZMCommUtil.mdEncrypt(gson.toJson(mapOf("code" to 0, "msg" to "",
                "data" to lines.map { it.server_region }.distinct().map {
                    mapOf("ip" to local.hostAddress, "port" to http.address.port.toString(), "continents" to it)
                }))).toByteArray(), "text/plain")
            "auth_ip" -> authIp(form)
            "api/feedback" -> if (f("content").isBlank()) mapOf("code" to 1, "msg" to "Please enter your feedback") else {
                feedbackList.add(mapOf("name" to f("name"), "email" to f("email"), "content" to f("content")))
                mapOf("code" to 0, "msg" to "success")
            }
            "api/buried_point" -> mapOf("code" to 0).also { eventList.add(f("event")) }
            "myip" -> mapOf("ip" to caller)
            else -> Regex("([^/]+)/json").matchEntire(path)?.let { ipInfo(it.groupValues[1]) }
        }
        if (reply == null) send(ex, 404, "Not found: /$path".toByteArray(), "text/plain")
        else send(ex, 200, gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
    }

    private fun send(ex: HttpExchange, code: Int, body: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun login(name: String, password: String, caller: String): Any {
        val u = users.find { it.username == name && it.password == password }
            ?: return mapOf("code" to 1001, "msg" to "Incorrect username or password")
        val sessionId = UUID.randomUUID().toString().also { sessions[it] = u }
        return mapOf("code" to 0, "msg" to "success", "ret_data" to mapOf(
            "session_id" to sessionId,
            "pay_desk_url" to baseUrl + "paydesk?user=" + URLEncoder.encode(u.username, Charsets.UTF_8),
            "ip" to caller,
            "info" to mapOf("email" to u.email, "ip_nums" to u.ip_nums, "pwd" to ZMCommUtil.mdEncrypt(password), "username" to u.username),
        ))
    }

    private fun appVersion(sent: String): Any {
        if (version.version_no <= (sent.trim().toIntOrNull() ?: 0)) return mapOf("code" to 2, "msg" to "Already the latest version")
        return mapOf("code" to 0, "msg" to "", "data" to mapOf(
            "desc" to version.desc, "show_version" to version.show_version, "down_url" to baseUrl + version.down_path,
            "force_official_flag" to version.force_official_flag, "size" to String.format(Locale.ROOT, "%.1fKB", apk.length() / 1024.0),
            "version_no" to version.version_no,
        ))
    }

    private fun decrypt(s: String?) = runCatching { ZMCommUtil.mdDecrypt(s.orEmpty()) }.getOrNull()

    private fun lineList(f: Map<String, String>): Any {
        val name = decrypt(f["user"])
        val pwd = decrypt(f["pwd"])
        if (users.none { it.username == name && it.password == pwd }) return mapOf("code" to 1, "msg" to "Invalid user")
        fun match(key: String, value: String) = f[key].isNullOrEmpty() || f[key].equals(value, ignoreCase = true)
        val low = ipv4(f["startip"].orEmpty().ifEmpty { "0.0.0.0" }) ?: Long.MAX_VALUE
        val high = ipv4(f["endip"].orEmpty().ifEmpty { "255.255.255.255" }) ?: -1L
        val num = f["num"]?.toIntOrNull()?.coerceAtLeast(0) ?: lines.size
        val found = lines.filter {
            match("country", it.country) && match("state", it.state) && match("city", it.city) &&
                match("postal", it.postal) && match("isp", it.isp) && (ipv4(it.ip) ?: -1L) in low..high
        }
        return mapOf("code" to 0, "data" to found.take(num).map {
            mapOf("city" to it.city, "continent" to it.continent, "country" to it.country, "ip" to it.ip, "isp" to it.isp,
                "postal" to it.postal, "server" to ZMCommUtil.mdEncrypt(it.server), "server_region" to it.server_region,
                "sn" to ZMCommUtil.mdEncrypt(it.sn), "state" to it.state)
        })
    }

    private fun authIp(f: Map<String, String>): Any {
        val u = sessions[f["session_id"].orEmpty()]
        if (u == null || u.username != f["username"]) return mapOf("code" to 401, "msg" to "Session expired")
        if (u.password != f["pwd"]) return mapOf("code" to 1001, "msg" to "Incorrect username or password")
        val line = lines.find { it.sn == f["sn"] } ?: return mapOf("code" to 404, "msg" to "Line not found")
        return mapOf("code" to 0, "msg" to "", "data" to mapOf(
            "username" to line.socks_user, "password" to line.socks_pass, "ip" to local.hostAddress, "port" to socksPort.toString(),
        ))
    }

    private val reserved = listOf(
        "0.0.0.0/8", "10.0.0.0/8", "100.64.0.0/10", "127.0.0.0/8", "169.254.0.0/16", "172.16.0.0/12", "192.0.0.0/24",
        "192.0.2.0/24", "192.168.0.0/16", "198.18.0.0/15", "198.51.100.0/24", "203.0.113.0/24", "224.0.0.0/4", "240.0.0.0/4",
    )

    private fun ipv4(s: String): Long? {
        if (!Regex("""\d{1,3}(\.\d{1,3}){3}""").matches(s)) return null
        val parts = s.split('.').map { it.toInt() }
        return if (parts.all { it in 0..255 }) parts.fold(0L) { acc, p -> acc * 256 + p } else null
    }

    private fun bogon(ip: Long) = reserved.any {
        val shift = 32 - it.substringAfter('/').toInt()
        ip shr shift == ipv4(it.substringBefore('/'))!! shr shift
    }

    private fun ipInfo(ip: String): Any? {
        val n = ipv4(ip) ?: return null
        val record = ipinfo.find { it["ip"]?.asString == ip }?.deepCopy() ?: JsonObject().apply {
            listOf("ip", "city", "country", "region", "loc", "org", "postal", "timezone", "readme").forEach { addProperty(it, "") }
            addProperty("ip", ip)
        }
        return record.apply { addProperty("bogon", bogon(n)) }
    }

    private fun socksSession(s: Socket) {
        s.soTimeout = 30_000
        val input = DataInputStream(s.getInputStream())
        val out = s.getOutputStream()
        fun bytes(n: Int) = ByteArray(n).also { input.readFully(it) }
        if (input.readUnsignedByte() != 5) return
        if (2.toByte() !in bytes(input.readUnsignedByte())) return out.write(byteArrayOf(5, -1))
        out.write(byteArrayOf(5, 2))
        if (input.readUnsignedByte() != 1) return
        val user = String(bytes(input.readUnsignedByte()), Charsets.UTF_8)
        val pass = String(bytes(input.readUnsignedByte()), Charsets.UTF_8)
        val ok = lines.any { it.socks_user == user && it.socks_pass == pass } ||
            accounts.any { it.username == user && it.password == pass }
        out.write(byteArrayOf(1, (if (ok) 0 else 1).toByte()))
        // Greeting and auth only: any request that follows (CONNECT) is answered "command not supported"
        if (ok && input.read() == 5) out.write(byteArrayOf(5, 7, 0, 1, 0, 0, 0, 0, 0, 0))
    }
}
