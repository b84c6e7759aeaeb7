/*
 * Offers one hook that receives the database; its default body does nothing.
 */
package unnamed

interface DatabaseCallback {

    fun onConfigure(db: SqlDatabase) {}
}
