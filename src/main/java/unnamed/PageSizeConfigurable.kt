/*
 * Lets a component receive a page size; implementations decide its use.
 */
package unnamed

interface PageSizeConfigurable {
    fun setPageSize(pageSize: Int)
}
