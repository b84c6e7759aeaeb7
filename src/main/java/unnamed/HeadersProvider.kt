/*
 * Exposes one RequestHeaders value, which implementers supply as a property.
 */
package unnamed

interface HeadersProvider {
    val headers: RequestHeaders
}
