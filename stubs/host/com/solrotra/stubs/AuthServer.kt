// Stand-in for the app's server, which cannot be had here. POST /api/auth/google checks the Google
// ID token in form field idToken (an unsigned JWT) and opens a session for it.
package com.solrotra.stubs

import com.sun.net.httpserver.HttpServer

import org.json.JSONObject

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID

object AuthServer {

    /** Starts on this machine's loopback address; port 0 takes any free port. */
    fun start(port: Int = 0): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/api/auth/google") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            val token = form.split('&').map { it.split('=', limit = 2) }
                .firstOrNull { it.size == 2 && it[0] == "idToken" }?.let { URLDecoder.decode(it[1], "UTF-8") }
            val profile = if (exchange.requestMethod == "POST") checkToken(token) else null
            if (profile == null) {
                exchange.sendResponseHeaders(401, -1)
            } else {
                val body = profile.toString().toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.responseHeaders.add("Set-Cookie", "session=${UUID.randomUUID()}; Path=/; HttpOnly")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        server.start()
        return server
    }

    /** The profile that a well-formed, unexpired token names, or null. */
    fun checkToken(token: String?): JSONObject? {
        val parts = token?.split('.') ?: return null
        if (parts.size != 3) return null
        val payload = try {
            JSONObject(String(Base64.getUrlDecoder().decode(parts[1])))
        } catch (e: Exception) {
            return null
        }
        if (!payload.has("email") || payload.optLong("exp") <= System.currentTimeMillis() / 1000) return null
        return JSONObject()
            .put("name", payload.optString("name"))
            .put("email", payload.getString("email"))
            .put("picture", payload.optString("picture"))
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8080)
        println("Server stand-in on http://127.0.0.1:${server.address.port}")
    }
}
