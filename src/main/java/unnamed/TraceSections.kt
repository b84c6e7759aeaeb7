package unnamed

import android.os.Trace

/**
 * Utils to provides instrumental trace sections
 */
object TraceSections {

    /**
     * Returns no token; endTrace ends the most recently begun section.
     */
    fun beginTrace(name: String): Any? {
        Trace.beginSection(name)
        return null
    }

    fun endTrace(token: Any?) = Trace.endSection()
}
