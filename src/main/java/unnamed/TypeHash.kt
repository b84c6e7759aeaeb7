/*
 * Folds the serial name, the type-parameter array's content hash, and per-node name and kind
 * hashes into one Int using the 31-multiplier scheme.
 */
package unnamed

internal fun SerialDescriptor.computeTypeHash(typeParams: Array<SerialDescriptor>): Int {
    var result = serialName.hashCode()
    result = result * 31 + typeParams.contentHashCode()
    val nodes = iterateNodes(this)
    var elementsHashCode = 1
    nodes.forEach {
        // A null serial name or kind adds 0, so every node still shifts the hash by one position.
        elementsHashCode = elementsHashCode * 31 + (it.serialName?.hashCode() ?: 0)
    }
    var descriptorKindsHashCode = 1
    nodes.forEach {
        descriptorKindsHashCode = descriptorKindsHashCode * 31 + (it.kind?.hashCode() ?: 0)
    }
    result = result * 31 + elementsHashCode
    result = result * 31 + descriptorKindsHashCode
    return result
}
