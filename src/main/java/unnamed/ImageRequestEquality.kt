/*
 * Supplies an EqualityComparator that compares Coil ImageRequest values by a fixed list of their
 * properties rather than by the request's own equals. It also folds the same properties into a
 * hash, so requests it finds equal get equal hashes. When the two values are not both
 * ImageRequests, it falls back to identity or plain equals and to the value's own hashCode.
 */
package unnamed

import coil.request.ImageRequest

val keyer: EqualityComparator = object : EqualityComparator {
    override fun equals(self: Any?, other: Any?): Boolean {
        return when {
            // Identity comes first, which also makes two nulls equal.
            self === other -> true
            self is ImageRequest && other is ImageRequest -> {
                // Any property compared here must also be compared in the list below it, and
                // hashCode may only use properties from this list; otherwise two requests judged
                // equal could hash differently.
                self.context == other.context &&
                self.data == other.data &&
                self.placeholderMemoryCacheKey == other.placeholderMemoryCacheKey &&
                self.memoryCacheKey == other.memoryCacheKey &&
                self.diskCacheKey == other.diskCacheKey &&
                self.bitmapConfig == other.bitmapConfig &&
                self.colorSpace == other.colorSpace &&
                self.transformations == other.transformations &&
                self.headers == other.headers &&
                self.allowConversionToBitmap == other.allowConversionToBitmap &&
                self.allowHardware == other.allowHardware &&
                self.allowRgb565 == other.allowRgb565 &&
                self.premultipliedAlpha == other.premultipliedAlpha &&
                self.memoryCachePolicy == other.memoryCachePolicy &&
                self.diskCachePolicy == other.diskCachePolicy &&
                self.networkCachePolicy == other.networkCachePolicy &&
                self.sizeResolver == other.sizeResolver &&
                self.scale == other.scale &&
                self.precision == other.precision &&
                self.parameters == other.parameters
            }
            else -> self == other
        }
    }

    override fun hashCode(self: Any?): Int {
        // Non-requests use their own hashCode, and null hashes to 0, which matches the
        // plain-equals fallback in equals.
        if (self !is ImageRequest) return self?.hashCode() ?: 0
        // Folds the properties in the same order as equals with the usual multiply-by-31 step, and
        // Int overflow simply wraps. For example, a context hash of 2 and a data hash of 5 give 31
        // * 2 + 5 = 67. Absent cache keys and an absent colorSpace each add 0.
        var result = self.context.hashCode()
        result = 31 * result + self.data.hashCode()
        result = 31 * result + (self.placeholderMemoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (self.memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (self.diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + self.bitmapConfig.hashCode()
        result = 31 * result + (self.colorSpace?.hashCode() ?: 0)
        result = 31 * result + self.transformations.hashCode()
        result = 31 * result + self.headers.hashCode()
        result = 31 * result + self.allowConversionToBitmap.hashCode()
        result = 31 * result + self.allowHardware.hashCode()
        result = 31 * result + self.allowRgb565.hashCode()
        result = 31 * result + self.premultipliedAlpha.hashCode()
        result = 31 * result + self.memoryCachePolicy.hashCode()
        result = 31 * result + self.diskCachePolicy.hashCode()
        result = 31 * result + self.networkCachePolicy.hashCode()
        result = 31 * result + self.sizeResolver.hashCode()
        result = 31 * result + self.scale.hashCode()
        result = 31 * result + self.precision.hashCode()
        result = 31 * result + self.parameters.hashCode()
        return result
    }
}
