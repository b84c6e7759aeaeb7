/*
 * Resolves a themed color resource and converts it to a Long color.
 */
package unnamed

import androidx.core.graphics.toColorLong

import android.content.Context

object ColorResolver {
    fun resolveColor(context: Context, id: Int): Long {
        return context.resources.getColor(id, context.theme).toColorLong()
    }
}
