/*
 * Contract for any source that supplies a HeadersBuilder on request.
 */
package unnamed

interface HeadersProvider2 {

    fun getHeaders(): HeadersBuilder
}
