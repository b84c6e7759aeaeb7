/*
 * Pretty-printing ValueWriter that tracks nesting depth and writes newlines with configured
 * indentation.
 */
package unnamed

class PrettyJsonWriter(writer: JsonSink, private val json: Json3) : ValueWriter(writer) {
    private var indentLevel = 0
    override fun reset() {
        setFirst(true)
        ++indentLevel
    }

    /**
     * Writes a newline, then prettyPrintIndent repeated indentLevel times, so twice at level 2.
     */
    override fun beginObject() {
        setFirst(false)
        writeRaw("\n")
        for (i in 0 until indentLevel) writeRaw(json.configuration.prettyPrintIndent)
    }

    /**
     * Skips the line break while the first flag is still set, as it is after reset.
     */
    override fun beginArray() {
        if (isFirst()) {
            setFirst(false)
        } else {
            beginObject()
        }
    }

    override fun onStart() {
        writeChar(' ')
    }

    override fun onEnd() {
        --indentLevel
    }
}
