/*
 * Media result that wraps a source, an optional MIME type and a data source, and is compared by
 * value over all three.
 */
package unnamed

class MediaSourceData(
    val source: MediaSource,
    val mimeType: String?,
    val dataSource: DataSource
) : MediaResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MediaSourceData &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null MIME type adds 0, which keeps hashCode consistent with equals.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
