/*
 * Holds the send and receive times, TLS flag and headers of one HTTP response, built either from a
 * live okhttp Response or by reading a saved entry back. writeTo emits the two times and a 1 or 0
 * TLS flag in hexadecimal, then the header count and one "name: value" line per header; the
 * BufferedSource constructor must read the values back in exactly that order. Cache-Control and
 * Content-Type are derived from the headers only when first accessed.
 */
package unnamed

import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

/** A snapshot of the transport-layer metadata for a single response. */
class CacheEntry {

  val sentRequestMillis: Long

  val receivedResponseMillis: Long

  val responseHeaders: Headers

  val cacheControl: CacheControl
    get() = cacheControlLazy.value

  val contentType: MediaType?
    get() = contentTypeLazy.value

  val tlsPresent: Boolean

  /**
   * LazyThreadSafetyMode.NONE takes no lock, so the parse runs on first access and its result is
   * reused afterwards.
   */
  private val cacheControlLazy = lazy(LazyThreadSafetyMode.NONE) {
    CacheControl.parse(responseHeaders)
  }

  private val contentTypeLazy = lazy(LazyThreadSafetyMode.NONE) {
    // Null when there is no Content-Type header or its value does not parse as a media type.
    responseHeaders["Content-Type"]?.toMediaTypeOrNull()
  }

  /**
   * Reads an entry in the layout written by [writeTo], one value per line: the sent and received
   * timestamps, the TLS flag, the header line count and then the header lines.
   */
  constructor(source: BufferedSource) {
    source.run {
      sentRequestMillis = readUtf8().toLong(16)
      receivedResponseMillis = readUtf8().toLong(16)
      // Any positive hex value counts as TLS present; writeTo only ever writes 1 or 0.
      tlsPresent = readUtf8().toInt(16) > 0
    }
    // The count decides how many following values are read as header lines; for example, a count
    // of 3 adds three headers.
    val responseHeadersLineCount = source.readUtf8().toInt(16)
    val responseHeadersBuilder = Headers.Builder()
    for (i in 0 until responseHeadersLineCount) {
      ConfigurationUtils.addHeaderLine(responseHeadersBuilder, source.readUtf8())
    }
    responseHeaders = responseHeadersBuilder.build()
  }

  constructor(response: Response) {
    sentRequestMillis = response.sentRequestAtMillis
    receivedResponseMillis = response.receivedResponseAtMillis
    // A non-null handshake marks the response as received over TLS.
    tlsPresent = response.handshake != null
    responseHeaders = response.headers
  }

  @Throws(IOException::class)
  fun writeTo(sink: BufferedByteSink) {
    sink.run {
      writeHexadecimalLong(sentRequestMillis)
          .writeByte('\n'.toInt())
      writeHexadecimalLong(receivedResponseMillis)
          .writeByte('\n'.toInt())
      writeHexadecimalLong(if (tlsPresent) 1L else 0L)
          .writeByte('\n'.toInt())
    }
    sink.run {
      // responseHeaders.size counts name/value pairs, so the reader gets exactly this many header
      // lines after the count.
      writeHexadecimalLong(responseHeaders.size.toLong())
          .writeByte('\n'.toInt())
      for (i in 0 until responseHeaders.size) {
        writeUtf8(responseHeaders.name(i))
            .writeUtf8(": ")
            .writeUtf8(responseHeaders.value(i))
            .writeByte('\n'.toInt())
      }
    }
  }
}
