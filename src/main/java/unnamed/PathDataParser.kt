/*
 * Parses a path-data string of command letters followed by numbers into KeyframeValue nodes. The
 * string is trimmed and scanned for each command letter. The numbers after that letter go into a
 * reusable float buffer, and the command, buffer and count are passed to PathCommands.addNodes.
 * parse keeps one node list and clears it on each call, and the buffer is kept between commands.
 */
package unnamed

class PathDataParser {
    /**
     * Cleared rather than replaced on each parse, so a list returned by getNodes changes when
     * parse runs again.
     */
    private var nodes: ArrayList<KeyframeValue>? = null
    /**
     * Once full, it is replaced by a copy twice as large (64 values become 128), and it is kept
     * for later commands.
     */
    private var values = FloatArray(64)

    fun parse(pathData: String): PathDataParser {
        (nodes?.apply { clear() } ?: ArrayList<KeyframeValue>().also { nodes = it }).apply {
            this@PathDataParser.parseNodes(pathData, this)
        }
        return this
    }

    fun getNodes(): List<KeyframeValue> = nodes ?: emptyList()

    /**
     * Characters at or below ' ' are trimmed from both ends before scanning.
     */
    fun parseNodes(pathData: String, nodes: ArrayList<KeyframeValue> = ArrayList()): ArrayList<KeyframeValue> {
        var start = 0
        var end = pathData.length
        while (start<end && pathData[start]<=' ') {
            start++
        }
        while (end>start && pathData[end - 1]<=' ') {
            end--
        }
        // Kept across commands: a 'z' command reuses the previous count
        var count = 0
        var index = start
        while (index<end) {
            var next = index
            var action = 0.toChar()
            // Skip ahead to the next command letter; 'e' belongs to a number's exponent
            while (true) {
                next = index + 1
                action = pathData[index]
                // OR with 0x20 lower-cases ASCII letters, and the product is at most 0 only within
                // 'a'..'z'. For example, 'M' becomes 109, and (109-97)*(109-122) = -156 ends the
                // scan.
                val lower = action.code or 0x20
                if ((lower - 'a'.code) * (lower - 'z'.code)<=0 && lower!='e'.code) break
                // If the text ends without another letter, the action becomes 0, so no node is
                // added for it.
                if (next>=end) {
                    action = 0.toChar()
                    break
                }
                index = next
            }
            if (action!=0.toChar()) {
                // 'z' and 'Z' take no arguments
                if ((action.code or 0x20)!='z'.code) {
                    count = 0
                    while (true) {
                        while (next<end && pathData[next]<=' ') {
                            next++
                        }
                        // High 32 bits hold the index after the number, low 32 bits the float's bits
                        val result = FloatScanner.nextFloat(pathData, next, end)
                        next = (result ushr 32).toInt()
                        val value = Float.fromBits((result and 0xFFFFFFFFL).toInt())
                        // A NaN value is not stored and ends this command's argument loop.
                        if (!value.isNaN()) {
                            val current = values
                            current[count++] = value
                            if (count>=current.size) {
                                values = FloatArray(count * 2)
                                current.copyInto(values, 0, 0, current.size)
                            }
                        }

                        // Commas between numbers are skipped, along with whitespace.
                        while (next<end && pathData[next]==',') {
                            next++
                        }
                        if (next>=end || value.isNaN()) break
                    }
                }
                PathCommands.addNodes(action, nodes, values, count)
            }
            index = next
        }
        return nodes
    }
}
