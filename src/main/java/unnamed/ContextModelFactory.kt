/*
 * Builds a FontWeightAdjustingInterceptor around the font weight adjustment resolved from the
 * context.
 */
package unnamed

import android.content.Context

fun create(context: Context): FontWeightAdjustingInterceptor {
    val fontWeightAdjustment = FontWeightResolver.resolve(context)
    return FontWeightAdjustingInterceptor(fontWeightAdjustment)
}
