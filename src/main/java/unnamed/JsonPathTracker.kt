/*
 * Keeps a stack of descriptors and map keys during decoding and renders it as a path string that
 * starts with $.
 */
package unnamed

internal class JsonPathTracker {
    private var values = arrayOfNulls<Any>(8)
    /**
     * Per-level index: -1 means none, -2 marks a level holding a pending key, and other values are
     * element positions.
     */
    private var indices = IntArray(8) { -1 }
    private var top = -1

    private fun grow() {
        val newSize = top * 2
        values = values.copyOf(newSize)
        indices = indices.copyOf(newSize)
    }

    fun buildPath(): String {
        val sb = StringBuilder()
        sb.append("\$")
        for (i in 0..top) {
            when (val value = values[i]) {
                is unnamed.SerialDescriptor -> {
                    // When the descriptor kind equals UiState.Success, any index except -1 is
                    // written as [n]. Otherwise a non-negative index is written as .name.
                    if (value.kind == unnamed.UiState.Success) {
                        if (indices[i] != -1) {
                            sb.append("[").append(indices[i]).append("]")
                        }
                    } else {
                        if (indices[i] >= 0) {
                            sb.append(".").append(value.getElementName(indices[i]))
                        }
                    }
                }
                else -> {
                    // Key levels print as ['key'], and a key replaced by the sentinel prints
                    // nothing.
                    if (value !== NullSentinel) {
                        sb.append("[").append("'").append(value).append("'").append("]")
                    }
                }
            }
        }
        return sb.toString()
    }

    fun pop() {
        // A pending key level is cleared and dropped together with the level beneath it.
        if (indices[top] == -2) {
            indices[top] = -1
            top -= 1
        }
        if (top != -1) {
            top -= 1
        }
    }

    fun pushDescriptor(sd: unnamed.SerialDescriptor) {
        top += 1
        if (top == values.size) {
            grow()
        }
        values[top] = sd
    }

    fun replaceWithNull() {
        if (indices[top] == -2) { // Check if there is a pending key marker (-2)
            values[top] = NullSentinel
        }
    }

    fun pushKey(key: Any?) {
        // A new key overwrites a pending key at the top instead of pushing another level.
        if (indices[top] != -2) { // there is no pending key marker (-2)
            top += 1

            if (top == values.size) {
                grow()
            }
        }

        values[top] = key
        indices[top] = -2
    }

    fun setIndex(index: Int) {
        indices[top] = index
    }

    override fun toString(): String {
        return buildPath()
    }

    private object NullSentinel
}
