/*
 * Stand-in for the CalveVik store server, which is outside this project: a small HTTP server on
 * 127.0.0.1 (a free port) that serves the store API from the sample data in stubs/data.
 *   GET /api/apps        every data/apps/<id>.json, in file-name order, as one JSON array
 *   GET /api/apps/{id}   data/apps/{id}.json, or 404 when there is none
 *   GET /<path>          data/files/<path>: APKs, icons, screenshots; 404 when missing
 * "{host}" in the JSON becomes this server's host:port, so absolute URLs in the data point back at
 * it. The tests and the start run it and point the app at baseUrl (system property calvevik.baseUrl).
 */
package com.calvevik.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class StoreStandIn(
    private val dataDir: File = File(System.getProperty("calvevik.stubData", "../stubs/data"))
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val host = "127.0.0.1:${server.address.port}"
    private val apps = File(dataDir, "apps")
    private val files = File(dataDir, "files").canonicalFile

    /** The address the app takes as its store server. */
    val baseUrl = "http://$host/"

    init {
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
        server.start()
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val id = path.removePrefix("/api/apps/")
        val file = when {
            path.startsWith("/api/apps/") && id.matches(Regex("[A-Za-z0-9_-]+")) -> File(apps, "$id.json")
            path.startsWith("/api/") -> null
            else -> File(files, path).canonicalFile.takeIf { it.path.startsWith(files.path + File.separator) }
        }
        val body = when {
            exchange.requestMethod != "GET" -> null
            path == "/api/apps" -> catalog().joinToString(",", "[", "]") { json(it) }.toByteArray()
            file == null || !file.isFile -> null
            file.extension == "json" -> json(file).toByteArray()
            else -> file.readBytes()
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        val type = if (path.startsWith("/api/")) "application/json; charset=utf-8" else "application/octet-stream"
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun catalog() = apps.listFiles { f -> f.extension == "json" }.orEmpty().sortedBy { it.name }

    private fun json(file: File) = file.readText().replace("{host}", host)

    override fun close() = server.stop(0)
}
