/*
 * Abstract row query that maps rows with a given mapper, plus a change listener.
 */
package unnamed

abstract class MappedRowQuery<RowType:Any>(
    mapper: (RowReader) -> RowType
): BaseRowQuery<RowType>(mapper){

    interface MappedRowQueryListener {
        fun onChanged()
    }
}
