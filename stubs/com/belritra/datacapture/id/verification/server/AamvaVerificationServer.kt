// Stand-in for the remote barcode verification service that AamvaBarcodeVerifier calls: a small
// HTTP server on this machine's loopback address. It reads the raw AAMVA barcode text of each
// request and answers whether the decoded fields sent with it agree with that text.
package com.belritra.datacapture.id.verification.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale

/**
 * Listens on the loopback address at [port] (0: any free port) once started. Requests are POSTed
 * to [url] as `{"rawData": "<AAMVA text>", "decodedFields": {...}}`; the answer is
 * `{"allChecksPassed": .., "resultDescription": ..}`.
 */
class AamvaVerificationServer(port: Int = 0) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext(PATH) { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    /**
     * The endpoint to put in the verifier's setting.
     */
    val url: String
        get() = "http://localhost:${server.address.port}$PATH"

    fun start(): AamvaVerificationServer = apply { server.start() }

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") {
            exchange.sendResponseHeaders(405, -1)
            return
        }
        val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val elements = parseElements(request.optString("rawData"))
        val disagreeing = if (elements.isEmpty()) {
            null
        } else {
            disagreeingFields(request.optJSONObject("decodedFields") ?: JSONObject(), elements)
        }
        val body = JSONObject()
            .put("allChecksPassed", disagreeing?.isEmpty() == true)
            .put(
                "resultDescription",
                when {
                    disagreeing == null -> "No AAMVA barcode data was sent."
                    disagreeing.isEmpty() -> "All decoded fields agree with the barcode."
                    else -> "Decoded fields that do not agree with the barcode: ${disagreeing.joinToString()}."
                }
            )
            .toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /**
     * The sent fields that the barcode does not hold or holds with another value.
     */
    private fun disagreeingFields(fields: JSONObject, elements: Map<String, String>): List<String> {
        // Canadian barcodes write dates CCYYMMDD, US ones MMDDCCYY.
        val canadian = elements["DCG"] == "CAN"
        val barcodeValues: Map<String, Any?> = mapOf(
            "issuingCountryIso" to elements["DCG"],
            "issuingJurisdictionIso" to elements["DAJ"],
            "documentNumber" to elements["DAQ"],
            "fullName" to fullName(elements)?.let(::nameComponents),
            "dateOfBirth" to elements["DBB"]?.let { date(it, canadian) },
            "dateOfExpiry" to elements["DBA"]?.let { date(it, canadian) },
            "dateOfIssue" to elements["DBD"]?.let { date(it, canadian) }
        )
        return barcodeValues.keys.filter { fields.has(it) }.filter { field ->
            val sent: Any? = when (field) {
                "fullName" -> nameComponents(fields.getString(field))
                in DATE_FIELDS -> fields.getJSONObject(field).let {
                    Triple(it.getInt("year"), it.getInt("month"), it.getInt("day"))
                }
                else -> fields.getString(field)
            }
            sent != barcodeValues[field]
        }
    }

    /**
     * The element values by element ID (e.g. "DAQ" to the document number), read from the lines of
     * the text. The header ("ANSI ", the issuer number, the versions, the number of entries and
     * the subfile designators) may run straight into the first subfile, which starts with its type
     * ("DL" or "ID") before its first element.
     */
    private fun parseElements(raw: String): Map<String, String> {
        val elements = HashMap<String, String>()
        raw.split('\n', '\r').forEach { line ->
            val data = HEADER.find(line)?.groupValues?.get(1) ?: line
            val element = SUBFILE_START.matchEntire(data)?.groupValues?.get(1) ?: data
            ELEMENT.matchEntire(element)?.let {
                elements.putIfAbsent(it.groupValues[1], it.groupValues[2].trim())
            }
        }
        return elements
    }

    /**
     * First, middle and last name; the older single name element when there is no last name.
     */
    private fun fullName(elements: Map<String, String>): String? =
        if (elements["DCS"] == null) {
            elements["DAA"]
        } else {
            listOfNotNull(elements["DAC"], elements["DAD"], elements["DCS"]).joinToString(" ")
        }

    private fun nameComponents(name: String): List<String> =
        name.uppercase(Locale.ROOT).split(' ', ',').filter { it.isNotEmpty() }.sorted()

    private fun date(value: String, canadian: Boolean): Triple<Int, Int, Int>? {
        if (!DATE.matches(value)) return null
        return if (canadian) {
            Triple(value.substring(0, 4).toInt(), value.substring(4, 6).toInt(), value.substring(6, 8).toInt())
        } else {
            Triple(value.substring(4, 8).toInt(), value.substring(0, 2).toInt(), value.substring(2, 4).toInt())
        }
    }

    private companion object {
        const val PATH = "/aamva/verify"
        val DATE_FIELDS = setOf("dateOfBirth", "dateOfExpiry", "dateOfIssue")
        val HEADER = Regex("""ANSI \d+(?:[A-Z]{2}\d{8})+(.*)""")
        val SUBFILE_START = Regex("""(?:DL|ID)([A-Z]{3}.*)""")
        val ELEMENT = Regex("""([A-Z]{3})(.*)""")
        val DATE = Regex("""\d{8}""")
    }
}

/**
 * Starts the server on the port given as the first argument (default: any free port) and prints
 * the setting that points the verifier at it. It runs until the process is stopped.
 */
fun main(args: Array<String>) {
    val server = AamvaVerificationServer(args.firstOrNull()?.toInt() ?: 0).start()
    println("AAMVA barcode verification server listening.")
    println("-Ddatacapture.aamva.verification.url=${server.url}")
}
